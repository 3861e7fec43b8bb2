// Stand-in for net.minecraft.world.level.Explosion, which can't be had here.
package net.minecraft.world.level;

public class Explosion {
}
