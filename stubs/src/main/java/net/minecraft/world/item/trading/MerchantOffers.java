// Stand-in for net.minecraft.world.item.trading.MerchantOffers, which can't be had here.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {
}
