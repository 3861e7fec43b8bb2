/*
 * Draws a Perorod projectile as a flat item sprite that faces the camera, using the item the
 * entity supplies. The constructor fixes a uniform scale and whether the sprite ignores block
 * light. Each frame the render method first skips very young projectiles close to the camera.
 * Otherwise it scales, turns toward the camera, flips half a turn and draws the item in ground
 * display mode, then hands off to the base renderer.
 */
package net.dalravan.bluearchivescraft.client.renderer.effect;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.entity.projectile.Perorod;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class PerorodProjectileRenderer<T extends Perorod & ItemSupplier> extends EntityRenderer<Perorod> {

    private final ItemRenderer itemRenderer;
    private final float scale;
    /**
     * When true, the block-light override reports the maximum of 15, so the sprite is fully lit
     * even in darkness.
     */
    private final boolean fullBright;

    public PerorodProjectileRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.scale = scale;
        this.fullBright = fullBright;
    }

    protected int m_6086_(Perorod entity, BlockPos p_114950_) {
        return this.fullBright ? 15 : super.m_6086_(entity, p_114950_);
    }

    public void m_7392_(Perorod p_114443_, float p_114444_, float p_114445_, PoseStack p_114446_, MultiBufferSource p_114447_, int p_114448_) {
        // Hides the sprite while the entity is under 2 ticks old and within 3.5 blocks of the
        // camera entity; 12.25 is 3.5 squared, matching the squared distance it is compared with.
        if (p_114443_.f_19797_ < 2 && f_114476_.f_114358_.m_90592_().m_20280_(p_114443_) < 12.25D) {
        } else {
            p_114446_.m_85836_();
            p_114446_.m_85841_(this.scale, this.scale, this.scale);
            // Applies the camera orientation so the flat item is billboarded toward the viewer;
            // the following 180 degree turn about Y makes its front side face the camera.
            p_114446_.m_252781_(this.f_114476_.m_253208_());
            p_114446_.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            this.itemRenderer.m_269128_(p_114443_.m_7846_(), ItemDisplayContext.GROUND, p_114448_, OverlayTexture.f_118083_, p_114446_, p_114447_, p_114443_.f_19853_, p_114443_.m_19879_());
            p_114446_.m_85849_();
            // Called after the pose is popped, so whatever the base renderer draws is not scaled
            // or rotated with the sprite.
            super.m_7392_(p_114443_, p_114444_, p_114445_, p_114446_, p_114447_, p_114448_);
        }
    }

    @NotNull
    public ResourceLocation m_5478_(Perorod entity) {
        return TextureAtlas.f_118259_;
    }
}
