// Stand-in for net.minecraft.world.inventory.ResultContainer, which can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The one slot showing what a grid makes; taking from it takes the whole stack. */
public class ResultContainer implements Container {
    private ItemStack item = ItemStack.f_41583_;

    public int m_6643_() {
        return 1;
    }

    public boolean m_7983_() {
        return this.item.m_41619_();
    }

    public ItemStack m_8020_(int pSlot) {
        return this.item;
    }

    public ItemStack m_7407_(int pSlot, int pAmount) {
        return this.m_8016_(pSlot);
    }

    public ItemStack m_8016_(int pSlot) {
        ItemStack stack = this.item;
        this.item = ItemStack.f_41583_;
        return stack;
    }

    public void m_6836_(int pSlot, ItemStack pStack) {
        this.item = pStack;
    }

    public void m_6596_() {
    }

    public boolean m_6542_(Player pPlayer) {
        return true;
    }

    public void m_6211_() {
        this.item = ItemStack.f_41583_;
    }
}
