// Stand-in for net.minecraft.world.level.material.MapColor, which can't be had here.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283811_ = new MapColor();
    public static final MapColor f_283757_ = new MapColor();
}
