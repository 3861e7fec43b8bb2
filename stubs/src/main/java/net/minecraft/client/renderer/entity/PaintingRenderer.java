// Stand-in for net.minecraft.client.renderer.entity.PaintingRenderer, which can't be had here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.Painting;

/** Draws wall paintings; drawing does nothing here. */
public class PaintingRenderer extends EntityRenderer<Painting> {
    private static final ResourceLocation PAINTING_ATLAS = new ResourceLocation("textures/atlas/paintings.png");

    public PaintingRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Empty here, while the game draws the painting's front and back from the painting atlas
     * sprites.
     */
    @Override
    public void m_7392_(Painting entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    @Override
    public ResourceLocation m_5478_(Painting entity) {
        return PAINTING_ATLAS;
    }
}
