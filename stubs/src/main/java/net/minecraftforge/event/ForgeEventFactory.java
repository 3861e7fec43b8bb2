// Stand-in for net.minecraftforge.event.ForgeEventFactory, which can't be had here.
package net.minecraftforge.event;

public class ForgeEventFactory {
}
