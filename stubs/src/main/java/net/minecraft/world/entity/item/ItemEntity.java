// Stand-in for net.minecraft.world.entity.item.ItemEntity, which can't be had here.
package net.minecraft.world.entity.item;

public class ItemEntity {
}
