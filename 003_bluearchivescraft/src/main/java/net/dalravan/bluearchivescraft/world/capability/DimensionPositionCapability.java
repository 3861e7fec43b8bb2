/*
 * Holds one block position per dimension key in a HashMap. setPosition overwrites an entry,
 * setPositionIfAbsent keeps an existing one, and getPosition returns the caller's default when a
 * dimension has no entry. getAllPositions hands out the map itself, so edits through it change
 * this object.
 */
package net.dalravan.bluearchivescraft.world.capability;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class DimensionPositionCapability {
    private final Map<ResourceKey<Level>, BlockPos> positionMap = new HashMap<>();

    public BlockPos getPosition(ResourceKey<Level> dimension, BlockPos defaultPosition) {
        return positionMap.getOrDefault(dimension, defaultPosition);
    }

    public void setPosition(ResourceKey<Level> dimension, BlockPos position) {
        positionMap.put(dimension, position);
    }

    public void setPositionIfAbsent(ResourceKey<Level> dimension, BlockPos defaultPosition) {
        positionMap.putIfAbsent(dimension, defaultPosition);
    }

    public Map<ResourceKey<Level>, BlockPos> getAllPositions() {
        return positionMap;
    }
}
