// Stand-in for net.minecraft.world.item.PotionItem, which can't be had here.
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) {
        super(properties);
    }
}
