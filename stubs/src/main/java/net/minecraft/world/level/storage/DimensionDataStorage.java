// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage, which can't be had here.
package net.minecraft.world.level.storage;

public class DimensionDataStorage {
}
