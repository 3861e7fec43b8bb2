// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition, which can't be had here.
package net.minecraft.world.level.storage.loot.predicates;

/**
 * Holds the chance only and never rolls it, unlike Minecraft's condition, which tests it against
 * the loot random.
 */
public class LootItemRandomChanceCondition implements LootItemCondition {
    final float probability;

    LootItemRandomChanceCondition(float probability) {
        this.probability = probability;
    }

    public static LootItemCondition.Builder m_81927_(float probability) {
        return () -> new LootItemRandomChanceCondition(probability);
    }
}
