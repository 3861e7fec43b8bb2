package net.dalravan.bluearchivescraft.client.renderer.effect;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.renderer.type.BARenderTypes;
import net.dalravan.bluearchivescraft.entity.effect.Laser2Entity;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

/**
 * Draws Laser2Entity as a straight beam from the shooter's eyes along its view for getLength()
 * blocks: two coloured quads crossed along the beam. Each reseed, once per flash tick, picks a new
 * width, so the beam flickers.
 */
@OnlyIn(Dist.CLIENT)
public class Laser2Renderer extends EntityRenderer<Laser2Entity> {

    public Laser2Renderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull Laser2Entity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        LivingEntity shooter = entity.getShooter();
        if (shooter != null) {
            // The pose stack sits at the entity, so both ends are made relative to it.
            Vec3 start = shooter.m_20299_(partialTicks).m_82546_(entity.m_20318_(partialTicks));
            Vec3 direction = shooter.m_20252_(partialTicks);
            Vec3 end = start.m_82549_(direction.m_82490_(entity.getLength()));
            float halfWidth = 0.05F + new Random(entity.seed).nextFloat() * 0.1F;
            // side lies across the beam and level; up is across both. A beam straight up or down
            // takes x as its side.
            Vec3 side = direction.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
            side = side.m_82556_() < 1.0E-4D ? new Vec3(1.0D, 0.0D, 0.0D) : side.m_82541_();
            Vec3 up = side.m_82537_(direction).m_82541_();
            VertexConsumer consumer = buffer.m_6299_(BARenderTypes.LASER_RENDER_TYPE);
            Matrix4f matrix = poseStack.m_85850_().m_252922_();
            quad(consumer, matrix, start, end, side.m_82490_(halfWidth));
            quad(consumer, matrix, start, end, up.m_82490_(halfWidth));
        }
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private static void quad(VertexConsumer consumer, Matrix4f matrix, Vec3 start, Vec3 end, Vec3 offset) {
        vertex(consumer, matrix, start.m_82549_(offset));
        vertex(consumer, matrix, end.m_82549_(offset));
        vertex(consumer, matrix, end.m_82546_(offset));
        vertex(consumer, matrix, start.m_82546_(offset));
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Vec3 position) {
        consumer.m_252986_(matrix, (float) position.f_82479_, (float) position.f_82480_, (float) position.f_82481_).m_85950_(1.0F, 0.3F, 0.3F, 0.8F).m_5752_();
    }

    @Override
    public boolean m_5523_(@NotNull Laser2Entity entity, @NotNull Frustum frustum, double camX, double camY, double camZ) {
        // The beam reaches far beyond the entity's small box, so it is never culled.
        return true;
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull Laser2Entity entity) {
        return TextureAtlas.f_118259_;
    }
}
