// Stand-in for net.minecraft.world.item.context.UseOnContext, which can't be had here.
package net.minecraft.world.item.context;

public class UseOnContext {
}
