// Stand-in for net.minecraft.client.renderer.entity.EntityRenderers, which can't be had here.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** The entity renderer providers, by entity type; the host bakes a renderer from each. */
public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> f_174031_ = new HashMap<>();

    static {
        // the game's own types: lightning bolt, item, falling block, painting (drawing does nothing here)
        m_174036_(EntityType.f_20465_, NoopRenderer::new);
        m_174036_(EntityType.f_20461_, NoopRenderer::new);
        m_174036_(EntityType.f_20450_, NoopRenderer::new);
        m_174036_(EntityType.f_20506_, PaintingRenderer::new);
    }

    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        f_174031_.put(type, provider);
    }

    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
        f_174031_.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
        return renderers;
    }
}
