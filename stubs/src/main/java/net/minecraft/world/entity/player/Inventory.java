// Stand-in for net.minecraft.world.entity.player.Inventory, which can't be had here.
package net.minecraft.world.entity.player;

public class Inventory {
}
