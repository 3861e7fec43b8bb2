// Stand-in for net.minecraft.world.level.storage.loot.LootPool, which can't be had here.
package net.minecraft.world.level.storage.loot;

public class LootPool {
}
