/*
 * On each inventory tick while a player carries this item in any slot, passes the player, this
 * item and the count 64 to BlueArchivesUtil.removeItems.
 */
package net.dalravan.bluearchivescraft.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class RenderItem extends Item {


    public RenderItem() {
        super(new Properties().m_41487_(64));
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pInventorySlot, boolean pIsSelected) {
        super.m_6883_(pStack, pLevel, pEntity, pInventorySlot, pIsSelected);
        // Holders that are not players are ignored.
        if (pEntity instanceof Player player) {
            BlueArchivesUtil.removeItems(player, this,64);
        }
    }

}
