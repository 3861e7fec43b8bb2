/*
 * Handles use of the game console item. On the server side with a ServerPlayer, it notifies
 * MomoiQuestManager and then MidoriQuestManager of the use. It then sends a GameSelectorPacket to
 * that player through NetworkHandler. The superclass result is returned unchanged either way.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.network.sendClient.GameSelectorPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.quest.MidoriQuestManager;
import net.dalravan.bluearchivescraft.quest.MomoiQuestManager;

import org.jetbrains.annotations.Nullable;

public class MomoiGameConsoleItem extends Item {

    public MomoiGameConsoleItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§7§o游戏~游戏~我想玩游戏~"));
        tooltip.add(Component.m_237113_("§8§o右键Play给木~"));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The body runs only when level.f_46443_ is false. In the other case this is only a
        // pass-through to the superclass.
        if (!level.f_46443_) {
            if (player instanceof ServerPlayer serverPlayer) {
                // Both quest managers get the plain Player, and both run before the packet is
                // sent.
                MomoiQuestManager.onRightClickGameConsole(player);
                MidoriQuestManager.onRightClickGameConsole(player);
                NetworkHandler.sendToPlayer(new GameSelectorPacket(), serverPlayer);
            }
        }
        // This is the only return, so these side effects never change the interaction result.
        return super.m_7203_(level, player, hand);
    }

}
