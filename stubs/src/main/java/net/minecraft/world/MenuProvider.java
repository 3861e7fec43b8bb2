// Stand-in for net.minecraft.world.MenuProvider, which can't be had here.
package net.minecraft.world;

public class MenuProvider {
}
