// Stand-in for net.minecraft.client.resources.model.BakedModel, which can't be had here.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

/** A baked block or item model. */
public interface BakedModel {
    /** The render types the model is drawn in (a Forge addition); solid unless a model says otherwise. */
    default ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
        return ChunkRenderTypeSet.of(RenderType.m_110451_());
    }
}
