// Stand-in for net.minecraft.world.inventory.TransientCraftingContainer, which can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A menu's crafting grid of width x height slots; each change tells the menu. */
public class TransientCraftingContainer implements CraftingContainer {
    private final NonNullList<ItemStack> items;
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu pMenu, int pWidth, int pHeight) {
        this.items = NonNullList.m_122780_(pWidth * pHeight, ItemStack.f_41583_);
        this.menu = pMenu;
    }

    public int m_6643_() {
        return this.items.size();
    }

    public boolean m_7983_() {
        return this.items.stream().allMatch(ItemStack::m_41619_);
    }

    public ItemStack m_8020_(int pSlot) {
        return pSlot >= this.m_6643_() ? ItemStack.f_41583_ : this.items.get(pSlot);
    }

    public ItemStack m_8016_(int pSlot) {
        ItemStack stack = this.items.get(pSlot);
        this.items.set(pSlot, ItemStack.f_41583_);
        return stack;
    }

    public ItemStack m_7407_(int pSlot, int pAmount) {
        // An index outside the grid throws here, where Minecraft's ContainerHelper.removeItem
        // gives an empty stack.
        ItemStack taken = this.items.get(pSlot).m_41620_(pAmount);
        if (!taken.m_41619_()) {
            this.menu.m_6199_(this);
        }
        return taken;
    }

    public void m_6836_(int pSlot, ItemStack pStack) {
        this.items.set(pSlot, pStack);
        this.menu.m_6199_(this);
    }

    public void m_6596_() {
    }

    public boolean m_6542_(Player pPlayer) {
        return true;
    }

    public void m_6211_() {
        this.items.replaceAll(stack -> ItemStack.f_41583_);
    }
}
