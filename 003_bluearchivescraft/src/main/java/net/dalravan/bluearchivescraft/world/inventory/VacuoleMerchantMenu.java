/*
 * Trading menu that places two payment slots and a result slot beside the player's 27 storage
 * slots and 9 hotbar slots. Item movement depends on fixed menu indices: 0 and 1 hold the
 * payments, 2 holds the result, 3–29 are storage and 30–38 are the hotbar. The trade container and
 * the offer list both come from the trader passed in, so reading or setting offers goes straight
 * to the trader. Shift-clicks, auto-filling payments for a chosen offer, and returning unused
 * payments on close all move stacks between these fixed ranges.
 */
package net.dalravan.bluearchivescraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.MerchantContainer;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.dalravan.bluearchivescraft.entity.trading.VacuoleMerchant;

public class VacuoleMerchantMenu extends AbstractContainerMenu {
    /**
     * Source of the offers and of the trading-player check; playTradeSound casts it to Entity, so
     * a trader that is not an Entity must not reach that cast.
     */
    private final Merchant trader;
    private final MerchantContainer tradeContainer;
    private boolean canRestock;

    /**
     * Builds a new VacuoleMerchant from the inventory's player, so this menu never shares a trader
     * with another menu.
     */
    public VacuoleMerchantMenu(int pContainerId, Inventory pPlayerInventory) {
        this(pContainerId, pPlayerInventory, new VacuoleMerchant(pPlayerInventory.f_35978_));
    }

    public VacuoleMerchantMenu(int pContainerId, Inventory pPlayerInventory, Merchant pTrader) {
        super(MenuType.f_39975_, pContainerId);
        this.trader = pTrader;
        this.tradeContainer = new MerchantContainer(pTrader);
        // Slots must be added in this order, because the quick-move and auto-fill code use the
        // resulting indices directly.
        this.m_38897_(new Slot(this.tradeContainer, 0, 136, 37));
        this.m_38897_(new Slot(this.tradeContainer, 1, 162, 37));
        this.m_38897_(new MerchantResultSlot(pPlayerInventory.f_35978_, pTrader, this.tradeContainer, 2, 220, 37));

        for(int i = 0; i < 3; ++i) {
            for(int j = 0; j < 9; ++j) {
                // Menu slot 3 + j + i*9 maps to inventory index j + i*9 + 9. For example i=1, j=0
                // uses inventory index 18, drawn at (108, 102).
                this.m_38897_(new Slot(pPlayerInventory, j + i * 9 + 9, 108 + j * 18, 84 + i * 18));
            }
        }

        for(int k = 0; k < 9; ++k) {
            // Hotbar inventory index k becomes menu slot 30 + k, drawn in a row at y 142.
            this.m_38897_(new Slot(pPlayerInventory, k, 108 + k * 18, 142));
        }
    }

    @Override
    public void m_6199_(Container pInventory) {
        // Updates the trade container before the base handling runs, so the result slot matches
        // the new payments.
        this.tradeContainer.m_40024_();
        super.m_6199_(pInventory);
    }

    public void setSelectionHint(int pSelectionHint) {
        this.tradeContainer.m_40020_(pSelectionHint);
    }

    /**
     * The menu stays valid only while the trader's current trading player is this exact player.
     */
    public boolean m_6875_(Player pPlayer) {
        return this.trader.m_7962_() == pPlayer;
    }

    public void setCanRestock(boolean pCanRestock) {
        this.canRestock = pCanRestock;
    }

    public boolean canRestock() {
        return this.canRestock;
    }

    /**
     * Rejects every stack and slot pair.
     */
    public boolean m_5882_(ItemStack pStack, Slot pSlot) {
        return false;
    }

    /**
     * Routes a shift-click: the result goes to slots 3–38 filling from the end, payments go to
     * 3–38, storage goes to the hotbar, and the hotbar goes to storage. For example, 64 items in
     * slot 5 with room for 20 in the hotbar leaves 44; that differs from 64, so a copy of the
     * original 64 is returned.
     */
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        ItemStack original = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(pIndex);
        if (slot != null && slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            original = slotStack.m_41777_();
            if (pIndex == 2) {
                if (!this.m_38903_(slotStack, 3, 39, true)) {
                    return ItemStack.f_41583_;
                }

                // Passes the remaining and original stacks to the result slot so it can handle the
                // taken amount before the sound plays.
                slot.m_40234_(slotStack, original);
                this.playTradeSound();
            } else if (pIndex != 0 && pIndex != 1) {
                if (pIndex >= 3 && pIndex < 30) {
                    if (!this.m_38903_(slotStack, 30, 39, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (pIndex >= 30 && pIndex < 39 && !this.m_38903_(slotStack, 3, 30, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(slotStack, 3, 39, false)) {
                return ItemStack.f_41583_;
            }

            // An emptied stack is replaced with the empty stack; otherwise the slot is only marked
            // as changed.
            if (slotStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved, so the empty stack is returned.
            if (slotStack.m_41613_() == original.m_41613_()) {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(pPlayer, slotStack);
        }

        return original;
    }

    private void playTradeSound() {
        // The sound plays at the trader's position only when m_183595_ is false.
        if (!this.trader.m_183595_()) {
            Entity entity = (Entity)this.trader;
            entity.f_19853_.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), this.trader.m_7596_(), SoundSource.NEUTRAL, 1.0F, 1.0F, false);
        }

    }

    /**
     * Clears the trader's trading player. Payment items then go back to an alive server player
     * whose m_9232_ is false, or they are dropped by a player who fails that test. An alive player
     * who is not a ServerPlayer gets nothing back here.
     */
    public void m_6877_(Player pPlayer) {
        super.m_6877_(pPlayer);
        this.trader.m_7189_(null);
        if (!this.trader.m_183595_()) {
            if (pPlayer.m_6084_() && (!(pPlayer instanceof ServerPlayer) || !((ServerPlayer)pPlayer).m_9232_())) {
                if (pPlayer instanceof ServerPlayer) {
                    pPlayer.m_150109_().m_150079_(this.tradeContainer.m_8016_(0));
                    pPlayer.m_150109_().m_150079_(this.tradeContainer.m_8016_(1));
                }
            } else {
                ItemStack itemstack = this.tradeContainer.m_8016_(0);
                if (!itemstack.m_41619_()) {
                    pPlayer.m_36176_(itemstack, false);
                }

                itemstack = this.tradeContainer.m_8016_(1);
                if (!itemstack.m_41619_()) {
                    pPlayer.m_36176_(itemstack, false);
                }
            }

        }
    }

    /**
     * Does nothing when the offer index is out of range, for example index 2 with two offers.
     * Current payments go back to slots 3–38 first, and the method returns early if none of a
     * stack could be moved. New costs are pulled in only when both payment slots end up empty.
     */
    public void tryMoveItems(int pCombinationItemSlot) {
        if (this.getOffers().size() > pCombinationItemSlot) {
            ItemStack firstPayment = this.tradeContainer.m_8020_(0);
            if (!firstPayment.m_41619_()) {
                if (!this.m_38903_(firstPayment, 3, 39, true)) {
                    return;
                }

                // Writes the possibly reduced stack back so that any part that did not fit stays
                // in the payment slot.
                this.tradeContainer.m_6836_(0, firstPayment);
            }

            ItemStack secondPayment = this.tradeContainer.m_8020_(1);
            if (!secondPayment.m_41619_()) {
                if (!this.m_38903_(secondPayment, 3, 39, true)) {
                    return;
                }

                this.tradeContainer.m_6836_(1, secondPayment);
            }

            if (this.tradeContainer.m_8020_(0).m_41619_() && this.tradeContainer.m_8020_(1).m_41619_()) {
                ItemStack costA = this.getOffers().get(pCombinationItemSlot).m_45358_();
                this.moveFromInventoryToPaymentSlot(0, costA);
                ItemStack costB = this.getOffers().get(pCombinationItemSlot).m_45364_();
                this.moveFromInventoryToPaymentSlot(1, costB);
            }

        }
    }

    /**
     * Scans slots 3–38 in order and tops up the payment slot to pStack's maximum stack size. For
     * example, with a max of 64, a slot already holding 10 and an inventory stack of 60:
     * moveCount=54, newCount=64, 6 are left behind and the scan stops. An empty pStack moves nothing.
     */
    private void moveFromInventoryToPaymentSlot(int pPaymentSlot, ItemStack pStack) {
        if (!pStack.m_41619_()) {
            for(int i = 3; i < 39; ++i) {
                ItemStack inventoryStack = this.f_38839_.get(i).m_7993_();
                if (!inventoryStack.m_41619_() && ItemStack.m_150942_(pStack, inventoryStack)) {
                    ItemStack paymentStack = this.tradeContainer.m_8020_(pPaymentSlot);
                    int paymentCount = paymentStack.m_41619_() ? 0 : paymentStack.m_41613_();
                    int moveCount = Math.min(pStack.m_41741_() - paymentCount, inventoryStack.m_41613_());
                    // The copy keeps the inventory stack's item and tags; only its count is
                    // replaced by newCount.
                    ItemStack newPayment = inventoryStack.m_41777_();
                    int newCount = paymentCount + moveCount;
                    inventoryStack.m_41774_(moveCount);
                    newPayment.m_41764_(newCount);
                    this.tradeContainer.m_6836_(pPaymentSlot, newPayment);
                    if (newCount >= pStack.m_41741_()) {
                        break;
                    }
                }
            }

        }
    }

    /**
     * Offers are stored only on the trader; the menu keeps no copy of them.
     */
    public void setOffers(MerchantOffers pOffers) {
        this.trader.m_6255_(pOffers);
    }

    public MerchantOffers getOffers() {
        return this.trader.m_6616_();
    }

    public boolean showProgressBar() {
        return false;
    }
}
