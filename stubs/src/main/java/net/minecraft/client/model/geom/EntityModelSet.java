// Stand-in for net.minecraft.client.model.geom.EntityModelSet, which can't be had here.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraftforge.client.ForgeHooksClient;

/**
 * Bakes model layers from the layer definitions: the game's own (here only the chest's, the one
 * vanilla layer whose parts the project's renderers look up) and those the mods registered. Any
 * other vanilla layer bakes to a part with no children.
 */
public class EntityModelSet {
    public ModelPart m_171103_(ModelLayerLocation layer) {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        roots.put(ModelLayers.f_171275_, chest());
        ForgeHooksClient.loadLayerDefinitions(roots);
        LayerDefinition definition = roots.get(layer);
        return definition != null ? definition.m_171564_() : new ModelPart(Map.of());
    }

    /** ChestRenderer.createSingleBodyLayer */
    private static LayerDefinition chest() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("bottom", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171481_(1.0F, 0.0F, 1.0F, 14.0F, 10.0F, 14.0F), PartPose.f_171404_);
        root.m_171599_("lid", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(1.0F, 0.0F, 0.0F, 14.0F, 5.0F, 14.0F), PartPose.m_171419_(0.0F, 9.0F, 1.0F));
        root.m_171599_("lock", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(7.0F, -1.0F, 15.0F, 2.0F, 4.0F, 1.0F), PartPose.m_171419_(0.0F, 8.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
