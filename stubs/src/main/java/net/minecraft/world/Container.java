// Stand-in for net.minecraft.world.Container, which can't be had here.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's Container, this stub has no getMaxStackSize default (64 there) and no
 * canPlaceItem default (true there).
 */
public interface Container extends Clearable {
    /** getContainerSize */
    int m_6643_();

    /** isEmpty */
    boolean m_7983_();

    /** getItem */
    ItemStack m_8020_(int pSlot);

    /** removeItem */
    ItemStack m_7407_(int pSlot, int pAmount);

    /** removeItemNoUpdate */
    ItemStack m_8016_(int pSlot);

    /** setItem */
    void m_6836_(int pSlot, ItemStack pStack);

    /** setChanged */
    void m_6596_();

    /** stillValid */
    boolean m_6542_(Player pPlayer);

    /** clearContent */
    void m_6211_();

    /** startOpen */
    default void m_5856_(Player pPlayer) {
    }

    /** stopOpen */
    default void m_5785_(Player pPlayer) {
    }

    /** countItem */
    default int m_18947_(Item pItem) {
        int count = 0;
        for (int i = 0; i < this.m_6643_(); i++) {
            ItemStack stack = this.m_8020_(i);
            if (stack.m_41720_() == pItem) count += stack.m_41613_();
        }
        return count;
    }
}
