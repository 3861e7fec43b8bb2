// Stand-in for net.minecraft.world.inventory.MerchantContainer, which can't be had here.
package net.minecraft.world.inventory;

public class MerchantContainer {
}
