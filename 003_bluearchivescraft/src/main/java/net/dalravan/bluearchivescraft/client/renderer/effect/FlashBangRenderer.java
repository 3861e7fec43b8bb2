/*
 * Draws a flash-bang projectile as the item stack returned by getItem, scaled by a
 * constructor-fixed factor, turned toward the camera and flipped 180 degrees. Lighting is
 * optionally full-bright. The same hide-when-young-and-close rule and pose order apply as in the
 * fireball renderer, but no particles are spawned.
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
import net.dalravan.bluearchivescraft.entity.projectile.FlashBangEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class FlashBangRenderer<T extends FlashBangEntity & ItemSupplier> extends EntityRenderer<FlashBangEntity> {
    private final ItemRenderer itemRenderer;
    private final float scale;
    private final boolean fullBright;

    public FlashBangRenderer(EntityRendererProvider.Context context, float renderScale, boolean renderFullBright) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.scale = renderScale;
        this.fullBright = renderFullBright;
    }

    @Override
    protected int m_6086_(FlashBangEntity p_114507_, BlockPos p_114508_) {
        // With fullBright on, light is pinned to 15; otherwise the base class value for that
        // position is used.
        return this.fullBright ? 15 : super.m_6086_(p_114507_, p_114508_);
    }

    @Override
    public void m_7392_(FlashBangEntity p_116122_, float p_116123_, float p_116124_, PoseStack p_116125_, MultiBufferSource p_116126_, int p_116127_) {
        // Skips the draw only while the entity is under 2 ticks old and within 3.5 blocks (12.25
        // squared distance) of the camera's entity.
        if (p_116122_.f_19797_ >= 2 || !(this.f_114476_.f_114358_.m_90592_().m_20280_(p_116122_) < 12.25D)) {
            p_116125_.m_85836_();
            p_116125_.m_85841_(this.scale, this.scale, this.scale);
            p_116125_.m_252781_(this.f_114476_.m_253208_());
            p_116125_.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            this.itemRenderer.m_269128_(p_116122_.getItem(), ItemDisplayContext.GROUND, p_116127_, OverlayTexture.f_118083_, p_116125_, p_116126_, p_116122_.f_19853_, p_116122_.m_19879_());
            // Popped before the superclass call so the scale and rotations do not reach the base
            // renderer.
            p_116125_.m_85849_();
            super.m_7392_(p_116122_, p_116123_, p_116124_, p_116125_, p_116126_, p_116127_);
        }
    }


    @Override
    @NotNull
    public ResourceLocation m_5478_(FlashBangEntity pEntity) {
        return TextureAtlas.f_118259_;
    }
}
