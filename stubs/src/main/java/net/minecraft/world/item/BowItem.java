// Stand-in for net.minecraft.world.item.BowItem, which can't be had here.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) {
        super(properties);
    }
}
