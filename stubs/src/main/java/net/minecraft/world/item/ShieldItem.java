// Stand-in for net.minecraft.world.item.ShieldItem, which can't be had here.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Item.Properties properties) {
        super(properties);
    }
}
