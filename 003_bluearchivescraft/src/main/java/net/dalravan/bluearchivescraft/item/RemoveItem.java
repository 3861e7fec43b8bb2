/*
 * A debug tool that deletes a non-player entity when the holder left-clicks it, and shows a fixed
 * display name and one tooltip line; a left-click on a player is passed back to normal handling
 * with nothing removed.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RemoveItem extends Item {

    public RemoveItem() {
        // One item per stack, with EPIC rarity.
        super(new Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC));
    }
    @Override
    public Component m_7626_(ItemStack pStack) {
        return Component.m_237113_("生物抹除木棍");
    }


   @Override
   public void m_7373_(ItemStack pStack,@Nullable Level pLevel,List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
      super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237113_("§c调试物品，用于清除BUG生物，左键生物清除"));
   }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Players are skipped. Returning false here leaves the ordinary attack to go ahead.
        if(entity instanceof Player){
            return false;
        }
        // Removal is called along several paths in a row, with DISCARDED given as the reason
        // twice. The superclass result is returned afterwards.
        entity.m_146870_();
        entity.onRemovedFromWorld();
        entity.m_142687_(Entity.RemovalReason.DISCARDED);
        entity.m_6038_();
        entity.m_142467_(Entity.RemovalReason.DISCARDED);
        return super.onLeftClickEntity(stack, player, entity);
    }
}
