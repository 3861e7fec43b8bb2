/*
 * Draws the entity's model a second time with a moving effect confined to its dark areas. render
 * fetches the buffer for RenderType.m_173242_(), wraps it in BlackAreaStarryVertexConsumer timed
 * by the entity's f_19797_ plus partialTicks, and hands that wrapper to reRender, so every model
 * vertex passes through it. The wrapper turns dark vertices white, hides the rest, and slides
 * texture coordinates over time.
 */
package net.mcreator.binah.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.binah.entity.BinahV2ColoredEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class BinahV2BlackAreaStarryLayer extends GeoRenderLayer<BinahV2ColoredEntity> {

    public BinahV2BlackAreaStarryLayer(GeoRenderer<BinahV2ColoredEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, BinahV2ColoredEntity animatable,
                       BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource,
                       VertexConsumer buffer, float partialTicks, int packedLight, int packedOverlay) {

        // Vertices re-rendered below reach this buffer through the wrapper, not the incoming
        // buffer argument, which this layer leaves untouched.
        VertexConsumer starryBuffer = bufferSource.m_6299_(RenderType.m_173242_());
        VertexConsumer blackAreaBuffer = new BlackAreaStarryVertexConsumer(starryBuffer, animatable.f_19797_ + partialTicks);

        poseStack.m_85836_();

        // reRender gets red, green and blue of 1 and alpha of 0.8, with the wrapper as its buffer.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable,
                RenderType.m_173242_(), blackAreaBuffer, partialTicks, packedLight,
                packedOverlay, 1.0f, 1.0f, 1.0f, 0.8f);

        poseStack.m_85849_();
    }

    /**
     * time is fixed at construction, so each render call builds a fresh wrapper for that frame.
     */
    private static class BlackAreaStarryVertexConsumer implements VertexConsumer {
        private final VertexConsumer delegate;
        private final float time;

        public BlackAreaStarryVertexConsumer(VertexConsumer delegate, float time) {
            this.delegate = delegate;
            this.time = time;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            return delegate.m_5483_(x, y, z);
        }

        /**
         * The test ignores alpha and sums the three channels: (40, 40, 40) sums to 120 and turns
         * white while keeping its alpha, while (60, 50, 50) sums to 160 and becomes fully
         * transparent black.
         */
        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            // Aplica o efeito starry apenas em vértices de cor escura
            boolean isBlackArea = (red + green + blue) < 150; // Threshold para detectar áreas pretas

            if (isBlackArea) {
                return delegate.m_6122_(255, 255, 255, alpha);
            }

            // Mantém transparente o resto
            return delegate.m_6122_(0, 0, 0, 0);
        }

        /**
         * u sways by at most 0.1 either way, while v grows by 0.01 per tick without bound; at time
         * 100, u gains sin(2) × 0.1 ≈ 0.091 and v gains 1.0.
         */
        @Override
        public VertexConsumer m_7421_(float u, float v) {
            // Animação de shimmer nas coordenadas de textura
            float animatedU = u + (float)Math.sin(time * 0.02) * 0.1f;
            float animatedV = v + time * 0.01f;
            return delegate.m_7421_(animatedU, animatedV);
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
