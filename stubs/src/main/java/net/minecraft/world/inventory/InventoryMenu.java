// Stand-in for net.minecraft.world.inventory.InventoryMenu, which can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The player's own inventory window: its main slots (the crafting grid is not kept here). */
public class InventoryMenu extends AbstractContainerMenu {
    private final Player owner;

    public InventoryMenu(Inventory pPlayerInventory, boolean pActive, Player pOwner) {
        super(null, 0);
        this.owner = pOwner;
        for (int i = 0; i < 36; ++i) {
            this.m_38897_(new Slot(pPlayerInventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
        }
    }

    public boolean m_6875_(Player pPlayer) {
        return pPlayer == this.owner;
    }

    /** quickMoveStack: hotbar to main inventory and back */
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        Slot slot = this.f_38839_.get(pIndex);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (!(pIndex < 9 ? this.m_38903_(stack, 9, 36, false) : this.m_38903_(stack, 0, 9, false))) {
            return ItemStack.f_41583_;
        }
        slot.m_6654_();
        return copy;
    }
}
