// Stand-in for net.minecraft.client.model.geom.builders.CubeListBuilder, which can't be had here.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

// Keeps each box as {texU, texV, x, y, z, width, height, depth}.
public class CubeListBuilder {
    private final List<float[]> f_171553_ = new ArrayList<>();
    private int f_171554_;
    private int f_171555_;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int texU, int texV) {
        this.f_171554_ = texU;
        this.f_171555_ = texV;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        this.f_171553_.add(new float[]{this.f_171554_, this.f_171555_, x, y, z, width, height, depth});
        return this;
    }
}
