// Stand-in for net.minecraft.world.item.ShovelItem, which can't be had here.
package net.minecraft.world.item;

public class ShovelItem extends Item {
    public ShovelItem(Item.Properties properties) {
        super(properties);
    }
}
