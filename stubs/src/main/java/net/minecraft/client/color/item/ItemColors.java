// Stand-in for net.minecraft.client.color.item.ItemColors, which can't be had here.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemColors {
    private final Map<Item, ItemColor> f_92674_ = new HashMap<>();

    public void m_92689_(ItemColor itemColor, Item... items) {
        for (Item item : items) {
            this.f_92674_.put(item, itemColor);
        }
    }
}
