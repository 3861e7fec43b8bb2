// Stand-in for net.minecraft.world.inventory.MerchantResultSlot, which can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

/** The result slot of a trade: taking from it pays the offer and tells the merchant. */
public class MerchantResultSlot extends Slot {
    private final MerchantContainer slots;
    private final Player player;
    private final Merchant merchant;

    public MerchantResultSlot(Player pPlayer, Merchant pMerchant, MerchantContainer pSlots, int pSlot, int pX, int pY) {
        super(pSlots, pSlot, pX, pY);
        this.player = pPlayer;
        this.merchant = pMerchant;
        this.slots = pSlots;
    }

    public boolean m_5857_(ItemStack pStack) {
        return false;
    }

    public void m_142406_(Player pPlayer, ItemStack pStack) {
        MerchantOffer offer = this.slots.m_40025_();
        if (offer != null) {
            ItemStack a = this.slots.m_8020_(0);
            ItemStack b = this.slots.m_8020_(1);
            // Unlike Minecraft, a trade here awards no traded-with-villager stat and gives the
            // merchant none of the offer's experience.
            if (offer.m_45361_(a, b) || offer.m_45361_(b, a)) {
                this.merchant.m_6996_(offer);
                this.slots.m_6836_(0, a);
                this.slots.m_6836_(1, b);
            }
        }
        super.m_142406_(pPlayer, pStack);
    }
}
