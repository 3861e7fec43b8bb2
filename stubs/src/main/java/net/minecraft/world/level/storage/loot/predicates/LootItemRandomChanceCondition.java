// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition, which can't be had here.
package net.minecraft.world.level.storage.loot.predicates;

public class LootItemRandomChanceCondition {
}
