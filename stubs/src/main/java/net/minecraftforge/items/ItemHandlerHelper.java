// Stand-in for net.minecraftforge.items.ItemHandlerHelper, which can't be had here.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Puts the stack into the player's inventory; what doesn't fit is dropped at the player, on the server. */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_() && !player.f_19853_.f_46443_) {
            player.m_36176_(stack, false);
        }
    }
}
