// Stand-in for net.minecraft.client.model.geom.EntityModelSet, which can't be had here.
package net.minecraft.client.model.geom;

import java.util.Map;

/** Bakes model layers. Layer definitions are the host's and are not loaded here, so a baked layer has no children. */
public class EntityModelSet {
    public ModelPart m_171103_(ModelLayerLocation layer) {
        return new ModelPart(Map.of());
    }
}
