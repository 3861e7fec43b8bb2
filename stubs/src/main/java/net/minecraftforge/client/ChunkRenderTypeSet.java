// Stand-in for net.minecraftforge.client.ChunkRenderTypeSet, which can't be had here.
package net.minecraftforge.client;

import java.util.List;

import net.minecraft.client.renderer.RenderType;

/** The set of chunk render types a block model is drawn in. */
public final class ChunkRenderTypeSet {
    private final List<RenderType> types;

    private ChunkRenderTypeSet(List<RenderType> types) {
        this.types = types;
    }

    public static ChunkRenderTypeSet of(RenderType... types) {
        return new ChunkRenderTypeSet(List.of(types));
    }

    public List<RenderType> asList() {
        return types;
    }
}
