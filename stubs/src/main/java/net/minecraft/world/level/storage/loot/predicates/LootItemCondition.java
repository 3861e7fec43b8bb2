// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemCondition, which can't be had here.
package net.minecraft.world.level.storage.loot.predicates;

public interface LootItemCondition {
    interface Builder {
        LootItemCondition m_6409_();
    }
}
