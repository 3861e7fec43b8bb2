// Stand-in for net.minecraft.world.item.trading.MerchantOffer, which can't be had here.
package net.minecraft.world.item.trading;

public class MerchantOffer {
}
