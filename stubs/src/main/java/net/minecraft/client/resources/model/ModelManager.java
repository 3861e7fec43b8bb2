// Stand-in for net.minecraft.client.resources.model.ModelManager, which can't be had here.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

/** Baked models by block state. Model files are the host's and are not loaded here, so each state gets an empty model. */
public class ModelManager {
    private final Map<BlockState, BakedModel> blockModels = new HashMap<>();

    public BakedModel m_119422_(BlockState state) {
        return blockModels.computeIfAbsent(state, s -> new BakedModel() { });
    }
}
