// Stand-in for net.minecraft.world.inventory.MerchantMenu, which can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;

/** The trade window: slots 0-1 payment, 2 result, 3-29 the main inventory, 30-38 the hotbar. */
public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final MerchantContainer tradeContainer;

    public MerchantMenu(int pContainerId, Inventory pPlayerInventory) {
        this(pContainerId, pPlayerInventory, null);
    }

    public MerchantMenu(int pContainerId, Inventory pPlayerInventory, Merchant pTrader) {
        super(MenuType.f_39975_, pContainerId);
        this.trader = pTrader;
        this.tradeContainer = new MerchantContainer(pTrader);
        this.m_38897_(new Slot(this.tradeContainer, 0, 136, 37));
        this.m_38897_(new Slot(this.tradeContainer, 1, 162, 37));
        this.m_38897_(new MerchantResultSlot(pPlayerInventory.f_35978_, pTrader, this.tradeContainer, 2, 220, 37));
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.m_38897_(new Slot(pPlayerInventory, j + i * 9 + 9, 108 + j * 18, 84 + i * 18));
            }
        }
        for (int k = 0; k < 9; ++k) {
            this.m_38897_(new Slot(pPlayerInventory, k, 108 + k * 18, 142));
        }
    }

    public boolean m_6875_(Player pPlayer) {
        return this.trader.m_7962_() == pPlayer;
    }

    /** quickMoveStack: the trade slots empty into the inventory */
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        Slot slot = this.f_38839_.get(pIndex);
        // Shift-clicking an inventory slot does nothing here, whereas Minecraft moves it between
        // main inventory and hotbar; the payment slots here also fill from the hotbar end.
        if (pIndex > 2 || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (!this.m_38903_(stack, 3, 39, true)) {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(pPlayer, copy);
        slot.m_6654_();
        return copy;
    }

    /** removed: the payments go back to the player */
    public void m_6877_(Player pPlayer) {
        super.m_6877_(pPlayer);
        this.trader.m_7189_(null);
        // Unlike Minecraft, a dead or disconnected player gets the payments back too rather than
        // having them dropped.
        if (!this.trader.m_183595_()) {
            pPlayer.m_150109_().m_150079_(this.tradeContainer.m_8016_(0));
            pPlayer.m_150109_().m_150079_(this.tradeContainer.m_8016_(1));
        }
    }
}
