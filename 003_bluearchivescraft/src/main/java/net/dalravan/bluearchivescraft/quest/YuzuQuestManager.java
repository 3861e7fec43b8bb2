/*
 * Runs a once-per-day chat with a Yuzu NPC. tryStartDialogue is called on the side where f_46443_
 * is false; it records the day in the player's persistent data and opens a VNDialogueScreen tagged
 * "yuzu_chat" with onDialogueFinished as its callback. The client's closing event also calls
 * onDialogueFinished. That method keeps a static day map keyed by UUID, so the reward packet and
 * the thank-you message go out only once per day for each player.
 */
package net.dalravan.bluearchivescraft.quest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.gui.VNDialogueScreen;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

/**
 * 柚子任务管理器，用于处理柚子每日对话任务
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class YuzuQuestManager {
    // 保存玩家最后一次完成任务的天数
    private static final Map<UUID, Long> completedDayMap = new HashMap<>();

    /**
     * 尝试开始柚子对话任务
     */
    public static boolean tryStartDialogue(Player player, LivingEntity npc) {
        if (player.m_9236_().f_46443_) return false;

        // The day number is game time divided by 24000, so a time of 50000 gives day 2.
        long currentDay = player.m_9236_().m_46468_() / 24000L;

        // 每天只能完成一次任务: the server keeps the day in the player's data, as the dialogue's close
        // is seen only by the client.
        if (player.getPersistentData().m_128441_("yuzuChatDay") && player.getPersistentData().m_128454_("yuzuChatDay") == currentDay) {
            // A player with no entry is never blocked.
            return false;
        }
        // The day is stored before the screen opens, so the attempt uses up the day even if the
        // dialogue is never finished.
        player.getPersistentData().m_128356_("yuzuChatDay", currentDay);

        // 预设台词内容
        List<String> playerLines = List.of("你好");
        int maxMessageCount = 5 + player.m_217043_().m_188503_(3); // 5~7条消息

        // 打开对话界面，并指定 npc
        ModGuiHandler.openVNDialogueScreen(
                player,
                "柚子",
                playerLines,
                npc,  // 传递 NPC 实例
                true,
                "yuzu_chat",
                maxMessageCount,
                () -> onDialogueFinished(player)
        );
        return true;
    }

    /**
     * 对话结束时触发（仅客户端调用）
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onScreenClosing(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof VNDialogueScreen vnDialogueScreen && vnDialogueScreen.isTag("yuzu_chat")) {
            onDialogueFinished(Minecraft.m_91087_().f_91074_);
        }
    }

    /**
     * 对话结束处理
     */
    private static void onDialogueFinished(Player player) {
        if (player == null) return;

        UUID id = player.m_20148_();
        long currentDay = player.m_9236_().m_46468_() / 24000L;
        // Both the callback and the closing event can reach this point, and the check stops a
        // second reward on the same day. The -1 default lets a first completion on day 0 through.
        // The map is kept in memory only, so it is empty again after a restart.
        if (completedDayMap.getOrDefault(id, -1L) == currentDay) return;

        completedDayMap.put(id, currentDay);

        // 给予奖励：青辉石 x15 (the dialogue closes on the client, so the server is asked to give it)
        ItemStack reward = new ItemStack(ModItems.Cyanoaugite.get(), 15);
        NetworkHandler.sendToServer(new ItemGiveClientPacket(reward));
        player.m_5661_(Component.m_237113_("<柚子> 谢谢你，Sensei，今天的聊天也很愉快~"), false);
    }
}
