/*
 * Re-renders the entity model through a MaskedVertexConsumer wrapped around the buffer requested
 * for RenderType.m_173242_(). render builds that wrapper and passes it to reRender together with a
 * render type made from RED_MASK_TEXTURE, tinting with alpha 0.8. Because the wrapper only
 * forwards, the vertex data arrives exactly as reRender produces it.
 */
package net.mcreator.binah.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.binah.entity.BinahV2ColoredEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class BinahV2StarryLayer extends GeoRenderLayer<BinahV2ColoredEntity> {

    // Caminho para a textura vermelha que servirá como máscara
    private static final ResourceLocation RED_MASK_TEXTURE =
            new ResourceLocation("binah", "textures/entities/bv2texture_colored.png");

    public BinahV2StarryLayer(GeoRenderer<BinahV2ColoredEntity> entityRenderer) {
        super(entityRenderer);
    }

    /**
     * Two render types appear here: m_173242_ supplies the buffer that receives vertices through
     * maskedBuffer, while m_110473_(RED_MASK_TEXTURE) is what reRender is given as its render type
     * argument.
     */
    @Override
    public void render(PoseStack poseStack, BinahV2ColoredEntity animatable,
                       BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource,
                       VertexConsumer buffer, float partialTicks, int packedLight, int packedOverlay) {

        // Usa END_PORTAL como base para o efeito starry
        VertexConsumer starryBuffer = bufferSource.m_6299_(RenderType.m_173242_());

        // Envolve o buffer starry num consumidor que repassa os vértices sem alteração
        VertexConsumer maskedBuffer = new MaskedVertexConsumer(starryBuffer, RED_MASK_TEXTURE);

        poseStack.m_85836_();

        // Red, green and blue stay at 1 and alpha is 0.8, the same values the black-area layer
        // uses.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable,
                RenderType.m_110473_(RED_MASK_TEXTURE), maskedBuffer,
                partialTicks, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 0.8f);

        poseStack.m_85849_();
    }

    /**
     * Every overridden method hands its arguments to delegate unchanged and returns delegate's
     * result, so vertex data reaches the starry buffer as reRender writes it.
     */
    private static class MaskedVertexConsumer implements VertexConsumer {
        private final VertexConsumer delegate;
        private final ResourceLocation maskTexture;

        public MaskedVertexConsumer(VertexConsumer delegate, ResourceLocation maskTexture) {
            this.delegate = delegate;
            this.maskTexture = maskTexture;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            return delegate.m_5483_(x, y, z);
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            // Colors pass through as given, unlike the black-area layer, which rewrites them by
            // brightness.
            return delegate.m_6122_(red, green, blue, alpha);
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            // Texture coordinates are not animated here.
            return delegate.m_7421_(u, v);
        }

        // Implementa outros métodos simples delegando
        @Override
        public VertexConsumer m_7122_(int u, int v) { return delegate.m_7122_(u, v); }
        @Override
        public VertexConsumer m_7120_(int u, int v) { return delegate.m_7120_(u, v); }
        @Override
        public VertexConsumer m_5601_(float x, float y, float z) { return delegate.m_5601_(x, y, z); }
        @Override
        public void m_5752_() { delegate.m_5752_(); }

        public void m_7404_(int red, int green, int blue, int alpha) {}

        public void m_141991_() {}
    }
}
