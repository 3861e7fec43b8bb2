// Stand-in for top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler, which can't be had here.
package top.theillusivec4.curios.api.type.inventory;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/**
 * Fixed-size slot array; unlike Curios' own handler, this stub cannot grow or shrink.
 */
public interface IDynamicStackHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    void setStackInSlot(int slot, ItemStack stack);

    /** Slots that start empty. */
    class Handler implements IDynamicStackHandler {
        private final ItemStack[] stacks;

        public Handler(int size) {
            this.stacks = new ItemStack[size];
            Arrays.fill(stacks, ItemStack.f_41583_);
        }

        @Override
        public int getSlots() {
            return stacks.length;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks[slot];
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            stacks[slot] = stack;
        }
    }
}
