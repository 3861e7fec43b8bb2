// Stand-in for net.minecraft.client.model.geom.builders.PartDefinition, which can't be had here.
package net.minecraft.client.model.geom.builders;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final CubeListBuilder f_171577_;
    private final PartPose f_171578_;
    private final Map<String, PartDefinition> f_171579_ = new LinkedHashMap<>();

    PartDefinition(CubeListBuilder cubes, PartPose partPose) {
        this.f_171577_ = cubes;
        this.f_171578_ = partPose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose partPose) {
        PartDefinition child = new PartDefinition(cubes, partPose);
        this.f_171579_.put(name, child);
        return child;
    }

    // Bakes the named children; the cubes are not drawn here, so only the part tree is built.
    public ModelPart m_171583_(int texWidth, int texHeight) {
        Map<String, ModelPart> children = new HashMap<>();
        this.f_171579_.forEach((name, child) -> children.put(name, child.m_171583_(texWidth, texHeight)));
        return new ModelPart(children);
    }
}
