// Stand-in for net.minecraft.world.item.HoeItem, which can't be had here.
package net.minecraft.world.item;

public class HoeItem extends Item {
    public HoeItem(Item.Properties properties) {
        super(properties);
    }
}
