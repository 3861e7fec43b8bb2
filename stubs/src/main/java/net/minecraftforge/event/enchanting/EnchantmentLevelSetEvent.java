// Stand-in for net.minecraftforge.event.enchanting.EnchantmentLevelSetEvent, which can't be had here.
package net.minecraftforge.event.enchanting;

public class EnchantmentLevelSetEvent {
}
