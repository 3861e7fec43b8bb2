// Stand-in for net.minecraft.world.level.storage.loot.entries.LootTableReference, which can't be had here.
package net.minecraft.world.level.storage.loot.entries;

public class LootTableReference {
}
