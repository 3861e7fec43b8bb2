/*
 * Injects extra loot pools into vanilla loot tables based on each table's id, and each pool
 * references one of the mod's own loot tables. One routine adds a custom chest table to four
 * specific vanilla chests. The others add a material table to any table under a set of vanilla
 * prefixes, either through a zero-or-one-roll pool or through a pool with a random-chance
 * condition. Tables whose id contains the mod id are skipped in the material routines.
 */
package net.dalravan.bluearchivescraft.world.loottable;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootTableReference;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class LootTableManager {
    public LootTableManager() {
    }

    /**
     * Only ids under the vanilla chests prefix are considered. For example,
     * "minecraft:chests/desert_pyramid" gives "desert_pyramid" and one pool is added, while
     * "minecraft:chests/jungle_temple" falls to the default case and gets nothing.
     */
    public static void lootLoadDungeon(ResourceLocation associatedLootTable, Consumer<LootPool> addPool) {
        String lootTableLocationString = associatedLootTable.toString();
        String chestPrefix = "minecraft:chests/";

        if (lootTableLocationString.startsWith(chestPrefix)) {
            // 提取具体宝箱类型部分
            String chestType = lootTableLocationString.substring(chestPrefix.length());

            switch (chestType) {
                case "simple_dungeon":
                case "desert_pyramid":
                case "spawn_bonus_chest":
                case "stronghold_corridor":
                    addPool.accept(getInjectPool("chests/custom_chest", 1));
                    break;
                default:
                    // 其他宝箱类型不注入
                    break;
            }
        }
    }

    public static void lootLoad(ResourceLocation associatedLootTable, Consumer<LootPool> addPool) {
        String lootTableLocationString = associatedLootTable.toString();

        // The match is on the mod id appearing anywhere in the id, not only in the namespace.
        if (lootTableLocationString.contains("blue_archivescraft")) {
            return;
        }

        if (isValidLootContainer(lootTableLocationString)) {
            addPool.accept(getInjectPool("chests/material", 1));
        }
    }

    /**
     * Only the minecraft namespace is accepted, and each test is a prefix match on the full id
     * string.
     */
    private static boolean isValidLootContainer(String lootTableLocationString) {
        return lootTableLocationString.startsWith("minecraft:chests/") ||
                lootTableLocationString.startsWith("minecraft:archaeology/") ||
                lootTableLocationString.startsWith("minecraft:shipwreck/") ||
                lootTableLocationString.startsWith("minecraft:village/") ||
                lootTableLocationString.startsWith("minecraft:bastion_treasure/") ||
                lootTableLocationString.startsWith("minecraft:end_city/") ||
                lootTableLocationString.startsWith("minecraft:nether_bridge/") ||
                lootTableLocationString.startsWith("minecraft:woodland_mansion/") ||
                lootTableLocationString.startsWith("minecraft:igloo/") ||
                lootTableLocationString.startsWith("minecraft:buried_treasure/") ||
                lootTableLocationString.startsWith("minecraft:ruined_portal/") ||
                lootTableLocationString.startsWith("minecraft:trial_chambers/") ||
                lootTableLocationString.startsWith("minecraft:underwater_ruin/") ||
                lootTableLocationString.startsWith("minecraft:pillager_outpost/") ||
                lootTableLocationString.startsWith("minecraft:ancient_city/");
    }

    /**
     * Builds a pool with one entry that references another table. The roll count is drawn from a
     * uniform range between 0 and 1, so a roll may add nothing.
     */
    public static LootPool getInjectPool(String entryName, int weight) {
        return LootPool.m_79043_()
                .m_79076_(getInjectEntry(entryName, weight))
                .m_165133_(UniformGenerator.m_165780_(0.0F, 1.0F))
                .m_79082_();
    }

    private static LootPoolEntryContainer.Builder<?> getInjectEntry(String name, int weight) {
        // Prepends the mod namespace, so "chests/material" becomes
        // "blue_archivescraft:chests/material". The weight only matters against other entries, and
        // each pool here has one entry.
        ResourceLocation customChestLocation = new ResourceLocation("blue_archivescraft:" + name);
        return LootTableReference.m_79776_(customChestLocation).m_79707_(weight);
    }

    /**
     * Unlike lootLoad, the roll count is left at the builder's default, and a random-chance
     * condition gates the pool. For example, a probability of 0.25 applies the material table on
     * about a quarter of generations.
     */
    public static void lootLoadWithProbability(ResourceLocation associatedLootTable, Consumer<LootPool> addPool, float probability) {
        String lootTableLocationString = associatedLootTable.toString();

        if (lootTableLocationString.contains("blue_archivescraft")) {
            return;
        }

        if (isValidLootContainer(lootTableLocationString)) {
            LootPool pool = LootPool.m_79043_()
                    .m_79076_(getInjectEntry("chests/material", 1))
                    .m_79080_(LootItemRandomChanceCondition.m_81927_(probability))
                    .m_79082_();
            addPool.accept(pool);
        }
    }

}
