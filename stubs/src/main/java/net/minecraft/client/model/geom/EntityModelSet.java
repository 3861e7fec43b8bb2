// Stand-in for net.minecraft.client.model.geom.EntityModelSet, which can't be had here.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.client.ForgeHooksClient;

/**
 * Bakes model layers from the layer definitions the mods registered. The game's own definitions
 * are the host's and are not loaded here, so a vanilla layer bakes to a part with no children.
 */
public class EntityModelSet {
    public ModelPart m_171103_(ModelLayerLocation layer) {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        ForgeHooksClient.loadLayerDefinitions(roots);
        LayerDefinition definition = roots.get(layer);
        return definition != null ? definition.m_171564_() : new ModelPart(Map.of());
    }
}
