// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem, which can't be had here.
package net.minecraftforge.common;

public class ForgeSpawnEggItem {
}
