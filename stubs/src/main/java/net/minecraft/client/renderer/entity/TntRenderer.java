// Stand-in for net.minecraft.client.renderer.entity.TntRenderer, which can't be had here.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.PrimedTnt;

/** Draws primed TNT; drawing does nothing here. */
public class TntRenderer extends EntityRenderer<PrimedTnt> {
    public TntRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5F;
    }

    @Override
    public ResourceLocation m_5478_(PrimedTnt entity) {
        return TextureAtlas.f_118259_;
    }
}
