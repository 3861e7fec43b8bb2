// Stand-in for net.minecraft.client.renderer.entity.MinecartRenderer, which can't be had here.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Draws minecarts; drawing does nothing here. */
public class MinecartRenderer<T extends Entity> extends EntityRenderer<T> {
    private static final ResourceLocation MINECART_LOCATION = new ResourceLocation("textures/entity/minecart.png");

    /**
     * The layer is ignored here, while the game bakes the minecart model from it.
     */
    public MinecartRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) {
        super(context);
        this.f_114477_ = 0.7F;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return MINECART_LOCATION;
    }
}
