// Stand-in for net.minecraft.world.item.ArmorItem, which can't be had here.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(Item.Properties properties) {
        super(properties);
    }
}
