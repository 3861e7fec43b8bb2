/*
 * Draws a fireball projectile as its supplied item stack, scaled, turned toward the camera and
 * flipped 180 degrees, and scatters particles around it on even ticks. The constructor fixes the
 * scale and the full-bright choice, and the light override and render method read them. Because
 * render runs every frame and several frames share one tick, a weak map keeps, per entity, the
 * last tick that spawned particles.
 */
package net.dalravan.bluearchivescraft.client.renderer.effect;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.entity.projectile.BaFireBallEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class FireBallItemRenderer<T extends BaFireBallEntity & ItemSupplier> extends EntityRenderer<BaFireBallEntity> {
    private final ItemRenderer itemRenderer;
    private final float scale;
    private final boolean fullBright;
    /**
     * Weak keys let entities that are gone be collected without explicit removal; each value is
     * the tick count that last produced particles.
     */
    private final Map<BaFireBallEntity, Integer> particleTicks = new WeakHashMap<>();
    private final Random random = new Random();

    public FireBallItemRenderer(EntityRendererProvider.Context context, float renderScale, boolean renderFullBright) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.scale = renderScale;
        this.fullBright = renderFullBright;
    }

    @Override
    protected int m_6086_(BaFireBallEntity p_114507_, BlockPos p_114508_) {
        return this.fullBright ? 15 : super.m_6086_(p_114507_, p_114508_);
    }

    @Override
    public void m_7392_(BaFireBallEntity p_116122_, float p_116123_, float p_116124_, PoseStack p_116125_, MultiBufferSource p_116126_, int p_116127_) {
        // Hides the projectile while it is younger than 2 ticks and closer than 3.5 blocks (12.25
        // is 3.5 squared, matched against a squared distance) to the camera's entity; after that,
        // or farther away, it always draws.
        if (p_116122_.f_19797_ >= 2 || !(this.f_114476_.f_114358_.m_90592_().m_20280_(p_116122_) < 12.25D)) {
            p_116125_.m_85836_();
            // Order matters: scale first, then the camera-facing rotation, then the 180 degree
            // flip, all before the item is drawn in the ground display context.
            p_116125_.m_85841_(this.scale, this.scale, this.scale);
            p_116125_.m_252781_(this.f_114476_.m_253208_());
            p_116125_.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            this.itemRenderer.m_269128_(p_116122_.m_7846_(), ItemDisplayContext.GROUND, p_116127_, OverlayTexture.f_118083_, p_116125_, p_116126_, p_116122_.f_19853_, p_116122_.m_19879_());

            // This runs once per frame, so the last tick that spawned particles is remembered per
            // entity: 10 particles once per even f_19797_ value.
            if (p_116122_.f_19797_ % 2 == 0 && !Integer.valueOf(p_116122_.f_19797_).equals(this.particleTicks.put(p_116122_, p_116122_.f_19797_))) { // 仅在偶数 tick 生成粒子
                double x = p_116122_.m_20185_();
                double y = p_116122_.m_20186_();
                double z = p_116122_.m_20189_();
                for (int i = 0; i < 10; ++i) { // 每次生成10个粒子
                    // Gaussian offsets with standard deviation 0.1 keep most particles within a
                    // few tenths of a block of the centre, and each starts with zero velocity.
                    double offsetX = this.random.nextGaussian() * 0.1D;
                    double offsetY = this.random.nextGaussian() * 0.1D;
                    double offsetZ = this.random.nextGaussian() * 0.1D;
                    p_116122_.f_19853_.m_7106_(ParticleTypes.f_123744_, x + offsetX, y + offsetY, z + offsetZ, 0.0D, 0.0D, 0.0D);
                }
            }

            // Pop before the superclass call so the base renderer works from the caller's pose,
            // not the scaled and rotated one.
            p_116125_.m_85849_();
            super.m_7392_(p_116122_, p_116123_, p_116124_, p_116125_, p_116126_, p_116127_);
        }
    }


    @Override
    @NotNull
    public ResourceLocation m_5478_(BaFireBallEntity pEntity) {
        return TextureAtlas.f_118259_;
    }
}
