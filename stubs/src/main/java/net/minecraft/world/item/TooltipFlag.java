// Stand-in for net.minecraft.world.item.TooltipFlag, which can't be had here.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** NORMAL */
    TooltipFlag.Default f_256752_ = new TooltipFlag.Default(false, false);
    /** ADVANCED */
    TooltipFlag.Default f_256730_ = new TooltipFlag.Default(true, false);

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
    }
}
