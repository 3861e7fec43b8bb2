// Stand-in for net.minecraft.advancements.critereon.InventoryChangeTrigger, which can't be had here.
package net.minecraft.advancements.critereon;

import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger {
    public static class TriggerInstance {
        private final ItemLike[] items;

        public TriggerInstance(ItemLike... items) {
            this.items = items;
        }
    }
}
