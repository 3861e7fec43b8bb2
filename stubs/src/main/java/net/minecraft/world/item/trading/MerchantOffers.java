// Stand-in for net.minecraft.world.item.trading.MerchantOffers, which can't be had here.
package net.minecraft.world.item.trading;

public class MerchantOffers {
}
