// Stand-in for net.minecraft.world.item.trading.Merchant, which can't be had here.
package net.minecraft.world.item.trading;

public interface Merchant {
}
