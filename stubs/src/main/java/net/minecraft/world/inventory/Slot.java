// Stand-in for net.minecraft.world.inventory.Slot, which can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** One place of a container, shown in a menu at (x, y). */
public class Slot {
    protected final Container container;
    private final int slot;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container pContainer, int pSlot, int pX, int pY) {
        this.container = pContainer;
        this.slot = pSlot;
        this.x = pX;
        this.y = pY;
    }

    /** getItem */
    public ItemStack m_7993_() {
        return this.container.m_8020_(this.slot);
    }

    /** hasItem */
    public boolean m_6657_() {
        return !this.m_7993_().m_41619_();
    }

    /** set */
    public void m_5852_(ItemStack pStack) {
        this.container.m_6836_(this.slot, pStack);
        this.m_6654_();
    }

    /** setChanged */
    public void m_6654_() {
        this.container.m_6596_();
    }

    /** mayPlace */
    public boolean m_5857_(ItemStack pStack) {
        return true;
    }

    /** getMaxStackSize */
    public int m_6641_() {
        return 64;
    }

    /** remove */
    public ItemStack m_6201_(int pAmount) {
        return this.container.m_7407_(this.slot, pAmount);
    }

    /** onQuickCraft: what a shift-click moved of the stack, whose copy from before is given */
    public void m_40234_(ItemStack pStack, ItemStack pCopy) {
        int moved = pCopy.m_41613_() - pStack.m_41613_();
        if (moved > 0) {
            this.m_7169_(pCopy, moved);
        }
    }

    /** onQuickCraft */
    protected void m_7169_(ItemStack pStack, int pAmount) {
    }

    /** onTake */
    public void m_142406_(Player pPlayer, ItemStack pStack) {
        this.m_6654_();
    }
}
