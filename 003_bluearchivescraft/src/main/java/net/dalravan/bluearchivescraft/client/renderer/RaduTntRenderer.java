/*
 * Draws a colour-tinted block for a RabuTNTEntity and swells it during the last ticks of its fuse.
 * m_7392_ saves the pose, lifts and optionally scales it, offsets the model, and picks a colour
 * from the entity's getColor value. It then calls renderColoredTnt, which draws the block's
 * default-state baked model with that colour. Finally the pose is restored before the superclass
 * render runs.
 */
package net.dalravan.bluearchivescraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.entity.projectile.RabuTNTEntity;

@OnlyIn(Dist.CLIENT)
public class RaduTntRenderer extends EntityRenderer<RabuTNTEntity> {
    public RaduTntRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5F;
    }

    @Override
    public void m_7392_(RabuTNTEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The lift comes before the scale and the corner offset below, so the block grows about
        // its centre rather than a corner.
        poseStack.m_252880_(0.0F, 0.5F, 0.0F);
        int fuse = entity.m_32100_();
        // The swell starts once this fuse measure drops below 10; for example, fuse 5 at
        // partialTicks 0 gives 6, so flash = 1 - 0.6 = 0.4.
        if (fuse - partialTicks + 1.0F < 10.0F) {
            float flash = 1.0F - (fuse - partialTicks + 1.0F) / 10.0F;
            // The clamp only bites when the fuse measure goes negative, which would push flash
            // above 1.
            flash = Mth.m_14036_(flash, 0.0F, 1.0F);
            // Squaring twice raises flash to the fourth power, so 0.4 becomes 0.0256 and the scale
            // stays near 1 until the end, never exceeding 1.3.
            flash *= flash;
            flash *= flash;
            float scale = 1.0F + flash * 0.3F;
            poseStack.m_85841_(scale, scale, scale);
        }
        // Two equal and opposite turns about the same axis bracket the offset, so the net effect
        // is only the offset, applied in the turned frame.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        poseStack.m_252880_(-0.5F, -0.5F, 0.5F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        int color;
        // Values 0, 1 and 2 map to opaque red, blue and yellow, and any other value falls back to
        // 0xFFFFFFFF, which is 1.0 in every channel.
        switch (entity.getColor()) {
            case 0:
                color = 0xFFFF0000;
                break;
            case 1:
                color = 0xFF0000FF;
                break;
            case 2:
                color = 0xFFFFFF00;
                break;
            default:
                color = 0xFFFFFFFF;
                break;
        }
        // 渲染方块，传递颜色
        renderColoredTnt(Blocks.f_50077_.m_49966_(), poseStack, bufferSource, packedLight, color);
        // This must match the push at the top so that super renders with the caller's pose, not
        // the scaled and offset one.
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    // 自定义方块渲染方法，应用颜色
    private void renderColoredTnt(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int colorARGB) {
        // The baked model for the state comes from the block renderer, and the buffer is opened
        // for RenderType.m_110451_().
        BakedModel model = Minecraft.m_91087_().m_91289_().m_110910_(state);
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110451_());

        // 从ARGB中取出颜色分量
        float r = ((colorARGB >> 16) & 0xFF) / 255.0F, g = ((colorARGB >> 8) & 0xFF) / 255.0F, b = (colorARGB & 0xFF) / 255.0F;

        // The model renderer draws with the current pose entry, the caller's packedLight and the
        // OverlayTexture.f_118083_ overlay.
        Minecraft.m_91087_().m_91289_().m_110937_().m_111067_(
                poseStack.m_85850_(), consumer, state, model, r, g, b, packedLight, OverlayTexture.f_118083_);
    }

    @Override
    public ResourceLocation m_5478_(RabuTNTEntity entity) {
        // renderColoredTnt draws the block from its baked model and does not read this location.
        return TextureAtlas.f_118259_;
    }
}
