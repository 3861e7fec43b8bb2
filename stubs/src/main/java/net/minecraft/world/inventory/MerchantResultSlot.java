// Stand-in for net.minecraft.world.inventory.MerchantResultSlot, which can't be had here.
package net.minecraft.world.inventory;

public class MerchantResultSlot {
}
