/*
 * Keeps one remembered block position per dimension key, overwriting on each set and falling back
 * to a caller-supplied default on lookup.
 */
package net.dalravan.bluearchivescraft.world.manager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * 管理玩家在不同维度中的最后位置
 */
public class PlayerDimensionPositionManager {
    
    private final Map<ResourceKey<Level>, BlockPos> dimensionPositions = new HashMap<>();
    
    /**
     * 设置玩家在指定维度的位置
     */
    public void setPosition(ResourceKey<Level> dimension, BlockPos position) {
        dimensionPositions.put(dimension, position);
    }
    
    /**
     * 获取玩家在指定维度的位置，如果没有记录则返回默认位置
     */
    public BlockPos getPosition(ResourceKey<Level> dimension, BlockPos defaultPosition) {
        // A dimension stored with a null position yields null here, not the default, since HashMap
        // treats the key as present.
        return dimensionPositions.getOrDefault(dimension, defaultPosition);
    }
}
