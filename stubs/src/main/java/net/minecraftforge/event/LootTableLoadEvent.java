// Stand-in for net.minecraftforge.event.LootTableLoadEvent, which can't be had here.
package net.minecraftforge.event;

public class LootTableLoadEvent {
}
