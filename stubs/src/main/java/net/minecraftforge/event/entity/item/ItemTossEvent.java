// Stand-in for net.minecraftforge.event.entity.item.ItemTossEvent, which can't be had here.
package net.minecraftforge.event.entity.item;

public class ItemTossEvent {
}
