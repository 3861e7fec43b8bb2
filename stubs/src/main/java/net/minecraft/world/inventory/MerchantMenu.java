// Stand-in for net.minecraft.world.inventory.MerchantMenu, which can't be had here.
package net.minecraft.world.inventory;

public class MerchantMenu {
}
