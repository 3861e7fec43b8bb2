package net.dalravan.bluearchivescraft.client.renderer.effect;

import com.mojang.blaze3d.vertex.PoseStack;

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
import net.dalravan.bluearchivescraft.client.renderer.util.LightningLaserRenderer;
import net.dalravan.bluearchivescraft.entity.effect.LaserEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Draws LaserEntity ("rainbow_lighting") as lightning bolts from the shooter's eyes along its view
 * for getLength() blocks. The bolts keep their shape until the entity reseeds f_20859_, once per
 * flash tick.
 */
@OnlyIn(Dist.CLIENT)
public class LaserRenderer extends EntityRenderer<LaserEntity> {

    public LaserRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull LaserEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        LivingEntity shooter = entity.getShooter();
        // Without a resolved shooter there is no start point, so nothing is drawn.
        if (shooter != null) {
            // The pose stack sits at the entity, so both ends are made relative to it.
            Vec3 start = shooter.m_20299_(partialTicks).m_82546_(entity.m_20318_(partialTicks));
            Vec3 end = start.m_82549_(shooter.m_20252_(partialTicks).m_82490_(entity.getLength()));
            LightningLaserRenderer.renderLightningLaser(poseStack, buffer, start, end, entity.f_20859_);
        }
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public boolean m_5523_(@NotNull LaserEntity entity, @NotNull Frustum frustum, double camX, double camY, double camZ) {
        // The beam reaches far beyond the entity's small box, so it is never culled.
        return true;
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull LaserEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
