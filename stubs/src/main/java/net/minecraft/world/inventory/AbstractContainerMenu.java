// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu, which can't be had here.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A window's slots over one or more containers. */
public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    /** containerId */
    public final int f_38840_;
    public final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> pMenuType, int pContainerId) {
        this.menuType = pMenuType;
        this.f_38840_ = pContainerId;
    }

    /** addSlot */
    protected Slot m_38897_(Slot pSlot) {
        pSlot.index = this.f_38839_.size();
        this.f_38839_.add(pSlot);
        return pSlot;
    }

    private ItemStack carried = ItemStack.f_41583_;

    /** getCarried: the stack on the cursor */
    public ItemStack m_142621_() {
        return this.carried;
    }

    /** setCarried */
    public void m_142503_(ItemStack pStack) {
        this.carried = pStack;
    }

    /**
     * clicked, as the server handles a click the player's client sends: here only a PICKUP with
     * nothing carried, which takes the slot's stack (half of it with the right button) onto the cursor.
     */
    public void m_150399_(int pSlotId, int pButton, ClickType pClickType, Player pPlayer) {
        Slot slot = this.f_38839_.get(pSlotId);
        ItemStack there = slot.m_7993_();
        if (pClickType == ClickType.PICKUP && this.carried.m_41619_() && !there.m_41619_()) {
            ItemStack taken = slot.m_6201_(pButton == 0 ? there.m_41613_() : (there.m_41613_() + 1) / 2);
            this.m_142503_(taken);
            slot.m_142406_(pPlayer, taken);
        }
    }

    /** broadcastChanges: the client sees the same slots here, so there is nothing to send */
    public void m_38946_() {
    }

    /** stillValid */
    public abstract boolean m_6875_(Player pPlayer);

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player pPlayer, int pIndex);

    /** slotsChanged */
    public void m_6199_(Container pContainer) {
    }

    /** canTakeItemForPickAll */
    public boolean m_5882_(ItemStack pStack, Slot pSlot) {
        return true;
    }

    /** removed */
    public void m_6877_(Player pPlayer) {
    }

    /**
     * moveItemStackTo: merges the stack into slots [start, end) (backwards when reversed), first onto
     * matching stacks, then into empty slots; true when anything moved.
     */
    protected boolean m_38903_(ItemStack pStack, int pStartIndex, int pEndIndex, boolean pReverseDirection) {
        boolean moved = false;
        if (pStack.m_41753_()) {
            int i = pReverseDirection ? pEndIndex - 1 : pStartIndex;
            while (!pStack.m_41619_() && (pReverseDirection ? i >= pStartIndex : i < pEndIndex)) {
                Slot slot = this.f_38839_.get(i);
                ItemStack there = slot.m_7993_();
                if (!there.m_41619_() && ItemStack.m_150942_(pStack, there)) {
                    int total = there.m_41613_() + pStack.m_41613_();
                    int max = Math.min(slot.m_6641_(), pStack.m_41741_());
                    if (total <= max) {
                        pStack.m_41764_(0);
                        there.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (there.m_41613_() < max) {
                        pStack.m_41774_(max - there.m_41613_());
                        there.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += pReverseDirection ? -1 : 1;
            }
        }
        if (!pStack.m_41619_()) {
            int i = pReverseDirection ? pEndIndex - 1 : pStartIndex;
            while (pReverseDirection ? i >= pStartIndex : i < pEndIndex) {
                Slot slot = this.f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(pStack)) {
                    int max = Math.min(slot.m_6641_(), pStack.m_41741_());
                    slot.m_5852_(pStack.m_41620_(Math.min(pStack.m_41613_(), max)));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += pReverseDirection ? -1 : 1;
            }
        }
        return moved;
    }
}
