// Stand-in for net.minecraft.world.inventory.CraftingMenu, which can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;

/**
 * The crafting table's window: slot 0 the result, 1-9 the 3x3 grid, 10-36 the main inventory, 37-45
 * the hotbar. On the server each change of the grid shows what the first crafting recipe that
 * matches it makes. (Its menu type, whose screen is not part of this program, is left out.)
 */
public class CraftingMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();
    private final ContainerLevelAccess access;
    private final Player player;

    public CraftingMenu(int pContainerId, Inventory pPlayerInventory, ContainerLevelAccess pAccess) {
        super(null, pContainerId);
        this.access = pAccess;
        this.player = pPlayerInventory.f_35978_;
        this.m_38897_(new ResultSlot(this.player, this.craftSlots, this.resultSlots, 0, 124, 35));
        for (int i = 0; i < 9; ++i) {
            this.m_38897_(new Slot(this.craftSlots, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        }
        for (int i = 9; i < 36; ++i) {
            this.m_38897_(new Slot(pPlayerInventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        }
        for (int i = 0; i < 9; ++i) {
            this.m_38897_(new Slot(pPlayerInventory, i, 8 + i * 18, 142));
        }
    }

    /** slotsChanged */
    public void m_6199_(Container pContainer) {
        this.access.m_39292_((level, pos) -> {
            if (!level.m_5776_()) {
                ItemStack result = level.m_7654_().m_129894_().m_44015_(RecipeType.f_44107_, this.craftSlots, level)
                        .map(recipe -> recipe.m_5874_(this.craftSlots, level.m_9598_())).orElse(ItemStack.f_41583_);
                this.resultSlots.m_6836_(0, result);
            }
        });
    }

    /** stillValid: the table is still there, within 8 blocks */
    public boolean m_6875_(Player pPlayer) {
        return this.access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(Blocks.f_50091_)
                && pPlayer.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    /** quickMoveStack: the result (crafted as it goes) and the grid into the inventory, the inventory into the grid, else between main inventory and hotbar */
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        Slot slot = this.f_38839_.get(pIndex);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        boolean moved = pIndex < 10 ? this.m_38903_(stack, 10, 46, pIndex == 0)
                : this.m_38903_(stack, 1, 10, false) || (pIndex < 37 ? this.m_38903_(stack, 37, 46, false) : this.m_38903_(stack, 10, 37, false));
        if (!moved) {
            return ItemStack.f_41583_;
        }
        if (pIndex == 0) {
            slot.m_40234_(stack, copy);
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        if (stack.m_41613_() == copy.m_41613_()) {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(pPlayer, stack);
        if (pIndex == 0) {
            pPlayer.m_36176_(stack, false);
        }
        return copy;
    }
}
