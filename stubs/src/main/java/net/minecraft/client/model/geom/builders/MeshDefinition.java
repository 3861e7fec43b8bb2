// Stand-in for net.minecraft.client.model.geom.builders.MeshDefinition, which can't be had here.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition f_171574_ = new PartDefinition(CubeListBuilder.m_171558_(), PartPose.f_171404_);

    public PartDefinition m_171576_() {
        return this.f_171574_;
    }
}
