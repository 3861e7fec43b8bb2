// Stand-in for net.minecraft.client.model.geom.ModelLayerLocation, which can't be had here.
package net.minecraft.client.model.geom;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayerLocation {
    private final ResourceLocation f_171117_;
    private final String f_171118_;

    public ModelLayerLocation(ResourceLocation model, String layer) {
        this.f_171117_ = model;
        this.f_171118_ = layer;
    }


    @Override
    public boolean equals(Object other) {
        return other instanceof ModelLayerLocation location && Objects.equals(this.f_171117_, location.f_171117_) && this.f_171118_.equals(location.f_171118_);
import net.minecraft.resources.ResourceLocation;

/** Names one layer of a model (e.g. minecraft:player#main). */
public final class ModelLayerLocation {
    private final ResourceLocation model;
    private final String layer;

    public ModelLayerLocation(ResourceLocation model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ModelLayerLocation that && model.equals(that.model) && layer.equals(that.layer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.f_171117_, this.f_171118_);
        return 31 * model.hashCode() + layer.hashCode();
    }

    @Override
    public String toString() {
        return this.f_171117_ + "#" + this.f_171118_;
        return model + "#" + layer;
    }
}
