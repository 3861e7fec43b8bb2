// Stand-in for net.minecraft.world.item.TooltipFlag, which can't be had here.
package net.minecraft.world.item;

public class TooltipFlag {
    public static class Default {
    }
}
