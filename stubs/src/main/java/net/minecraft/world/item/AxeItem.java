// Stand-in for net.minecraft.world.item.AxeItem, which can't be had here.
package net.minecraft.world.item;

public class AxeItem extends Item {
    public AxeItem(Item.Properties properties) {
        super(properties);
    }
}
