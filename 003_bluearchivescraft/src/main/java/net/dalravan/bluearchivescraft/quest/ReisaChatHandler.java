/*
 * Client-side listener for a VNDialogueScreen tagged "reisa_chat" that is closing. It reads the
 * screen's message count and sends it to the server in a ReisaChatProgressPacket, and the server
 * side does the data work.
 */
package net.dalravan.bluearchivescraft.quest;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.gui.VNDialogueScreen;
import net.dalravan.bluearchivescraft.network.sendServer.ReisaChatProgressPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

/**
 * 怜纱聊天处理器
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class ReisaChatHandler {

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onScreenClosing(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof VNDialogueScreen vnDialogueScreen && vnDialogueScreen.isTag("reisa_chat")) {
            onDialogueFinished(Minecraft.m_91087_().f_91074_, vnDialogueScreen);
        }
    }

    /**
     * 对话结束处理 - 由服务端处理数据操作
     */
    private static void onDialogueFinished(Player player, VNDialogueScreen vnDialogueScreen) {
        // f_91074_ can be null, and in that case nothing is sent.
        if (player == null) return;

        // 获取实际消息数量
        int actualMessageCount = vnDialogueScreen.getMessageCount();

        // 使用网络包发送到服务端处理
        NetworkHandler.sendToServer(new ReisaChatProgressPacket(actualMessageCount));
    }
}
