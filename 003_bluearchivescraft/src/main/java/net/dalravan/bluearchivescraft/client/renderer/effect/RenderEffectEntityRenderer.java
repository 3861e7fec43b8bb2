/*
 * Renders an effect entity as a magic circle made of thick lines, handing the geometry to
 * RenderUtil together with the entity so the drawing can depend on its state. The pose is pushed
 * before and popped after the whole render, including the base call. Culling is turned off so the
 * circle is not hidden by a frustum test on the entity's box.
 */
package net.dalravan.bluearchivescraft.client.renderer.effect;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.client.renderer.type.BARenderTypes;
import net.dalravan.bluearchivescraft.client.renderer.util.RenderUtil;
import net.dalravan.bluearchivescraft.entity.effect.RenderEffectEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class RenderEffectEntityRenderer extends EntityRenderer<RenderEffectEntity> {

    public RenderEffectEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(@NotNull RenderEffectEntity renderEffectEntity, float entityYaw, float p_114487_, PoseStack poseStack, @NotNull MultiBufferSource multiBufferSource, int light) {
        poseStack.m_85836_();
        VertexConsumer vertexConsumer = multiBufferSource.m_6299_(BARenderTypes.THICK_LINES);

        // Draws at the entity's origin with no extra transform, so the circle's placement and size
        // are set entirely by RenderUtil.
        RenderUtil.renderMagicCircle(poseStack, vertexConsumer, light, renderEffectEntity);

        super.m_7392_(renderEffectEntity, entityYaw, p_114487_, poseStack, multiBufferSource, light);

        poseStack.m_85849_();
    }


    @Override
    public boolean m_5523_(RenderEffectEntity entity, Frustum p_114492_, double p_114493_, double p_114494_, double p_114495_) {
        // Returning true bypasses the frustum test, since the circle may reach well past the
        // entity's bounding box.
        return true;
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull RenderEffectEntity renderEffectEntity) {
        return new ResourceLocation("");
    }
}
