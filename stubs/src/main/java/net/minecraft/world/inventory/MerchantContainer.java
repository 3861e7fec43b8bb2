// Stand-in for net.minecraft.world.inventory.MerchantContainer, which can't be had here.
package net.minecraft.world.inventory;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/** The trade window's three slots: two payments and the result of the offer they pay for. */
public class MerchantContainer implements Container {
    private final Merchant merchant;
    private final ItemStack[] itemStacks = new ItemStack[3];
    private MerchantOffer activeOffer;
    private int selectionHint;

    public MerchantContainer(Merchant pMerchant) {
        this.merchant = pMerchant;
        Arrays.fill(this.itemStacks, ItemStack.f_41583_);
    }

    public int m_6643_() {
        return this.itemStacks.length;
    }

    public boolean m_7983_() {
        for (ItemStack stack : this.itemStacks) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    public ItemStack m_8020_(int pIndex) {
        return this.itemStacks[pIndex];
    }

    public ItemStack m_7407_(int pIndex, int pCount) {
        ItemStack stack = this.itemStacks[pIndex];
        if (pIndex == 2 && !stack.m_41619_()) {
            ItemStack taken = stack.m_41777_();
            this.itemStacks[pIndex] = ItemStack.f_41583_;
            return taken;
        }
        ItemStack taken = stack.m_41620_(pCount);
        if (pIndex != 2) {
            this.m_40024_();
        }
        return taken;
    }

    public ItemStack m_8016_(int pIndex) {
        ItemStack stack = this.itemStacks[pIndex];
        this.itemStacks[pIndex] = ItemStack.f_41583_;
        return stack;
    }

    public void m_6836_(int pIndex, ItemStack pStack) {
        // Unlike Minecraft's MerchantContainer, a stack stored here keeps its count even above the
        // container's stack limit.
        this.itemStacks[pIndex] = pStack;
        if (pIndex != 2) {
            this.m_40024_();
        }
    }

    public boolean m_6542_(Player pPlayer) {
        return this.merchant.m_7962_() == pPlayer;
    }

    public void m_6596_() {
        this.m_40024_();
    }

    public void m_6211_() {
        Arrays.fill(this.itemStacks, ItemStack.f_41583_);
    }

    /** updateSellItem: puts the result of the first offer the payments satisfy (the hinted one first) */
    public void m_40024_() {
        this.activeOffer = null;
        ItemStack a = this.itemStacks[0];
        ItemStack b = this.itemStacks[1];
        if (a.m_41619_()) {
            a = b;
            b = ItemStack.f_41583_;
        }
        if (a.m_41619_()) {
            this.itemStacks[2] = ItemStack.f_41583_;
            return;
        }
        MerchantOffers offers = this.merchant.m_6616_();
        MerchantOffer found = null;
        if (this.selectionHint >= 0 && this.selectionHint < offers.size() && offers.get(this.selectionHint).m_45355_(a, b)) {
            found = offers.get(this.selectionHint);
        } else {
            for (MerchantOffer offer : offers) {
                if (offer.m_45355_(a, b)) {
                    found = offer;
                    break;
                }
            }
        }
        // Only the payments in slot order are tried; Minecraft also retries with them swapped when
        // no offer fits, and records the offer's experience, which this stub does not.
        if (found == null || found.m_45380_()) {
            this.itemStacks[2] = ItemStack.f_41583_;
        } else {
            this.activeOffer = found;
            this.itemStacks[2] = found.m_45368_().m_41777_();
        }
        this.merchant.m_7713_(this.itemStacks[2]);
    }

    /** getActiveOffer */
    public MerchantOffer m_40025_() {
        return this.activeOffer;
    }

    /** setSelectionHint */
    public void m_40020_(int pSelectionHint) {
        this.selectionHint = pSelectionHint;
        this.m_40024_();
    }
}
