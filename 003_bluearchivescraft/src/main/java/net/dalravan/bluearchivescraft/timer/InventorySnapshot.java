/*
 * Copies a player's non-empty inventory slots into a tag list, each entry carrying its slot index.
 * restore empties the inventory first, then writes those stacks back.
 */
package net.dalravan.bluearchivescraft.timer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class InventorySnapshot {
    private ListTag inventoryTag;

    public static InventorySnapshot fromPlayer(ServerPlayer player) {
        InventorySnapshot snapshot = new InventorySnapshot();
        snapshot.inventoryTag = new ListTag();

        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.m_128344_("Slot", (byte)i);
                stack.m_41739_(itemTag);
                snapshot.inventoryTag.add(itemTag);
            }
        }

        return snapshot;
    }

    public void restore(ServerPlayer player) {
        player.m_150109_().m_6211_();

        for (int i = 0; i < inventoryTag.size(); i++) {
            CompoundTag itemTag = inventoryTag.m_128728_(i);
            // The slot was stored as a signed byte, and masking recovers 0 to 255: slot 200 is
            // saved as -56 and read back as 200.
            int slot = itemTag.m_128445_("Slot") & 0xFF;
            ItemStack stack = ItemStack.m_41712_(itemTag);

            // Entries whose slot lies outside the current inventory size, or that decode to an
            // empty stack, are dropped, so that slot stays empty after the clear.
            if (!stack.m_41619_() && slot >= 0 && slot < player.m_150109_().m_6643_()) {
                player.m_150109_().m_6836_(slot, stack);
            }
        }

        // Sync the inventory and update the container
        player.f_36095_.m_38946_();
    }
}
