// Stand-in for net.minecraft.world.item.CrossbowItem, which can't be had here.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Item.Properties properties) {
        super(properties);
    }
}
