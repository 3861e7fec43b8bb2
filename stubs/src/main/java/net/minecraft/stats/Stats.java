// Stand-in for net.minecraft.stats.Stats, which can't be had here.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Unlike the game's, these stat types and custom stats are never registered.
 */
public class Stats {
    /** CUSTOM */
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>("custom");
    /** ITEM_USED */
    public static final StatType<Item> f_12982_ = new StatType<>("used");
    /** SLEEP_IN_BED */
    public static final ResourceLocation f_12969_ = new ResourceLocation("minecraft", "sleep_in_bed");
    /** TALKED_TO_VILLAGER */
    public static final ResourceLocation f_12940_ = new ResourceLocation("minecraft", "talked_to_villager");
    /** OPEN_CHEST */
    public static final ResourceLocation f_12968_ = new ResourceLocation("minecraft", "open_chest");
}
