/*
 * Reports from the client how many chats with Reisa a player has finished, and advances that
 * player's progress on the server. The count travels as a fixed four-byte int through readInt and
 * writeInt. handleServerSide only ever raises the stored count and sends a progress message. At
 * ten or more it also sets the quest state to FIRST_CHAT_COMPLETED.
 */
package net.dalravan.bluearchivescraft.network.sendServer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.entity.npc.scene.ReisaEntity;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ReisaChatProgressPacket {
    private final int messageCount;

    public ReisaChatProgressPacket(int messageCount) {
        this.messageCount = messageCount;
    }

    public ReisaChatProgressPacket(FriendlyByteBuf buf) {
        this.messageCount = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(messageCount);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer serverPlayer = ctx.getSender();
            if (serverPlayer != null) { // 服务端逻辑
                // Work runs only for a packet with a sending player. A null sender is ignored.
                handleServerSide(serverPlayer, messageCount);
            }
        });
        return true;
    }

    private static void handleServerSide(Player player, int messageCount) {
        // 1. 更新进度
        int currentCount = ReisaEntity.getPlayerChatCount(player);
        // Example: with 3 stored, receiving 4 stores 4 and shows 4/10. Receiving 3 again does
        // nothing. Receiving 10 stores 10 and also completes the quest. An equal or lower count
        // never lowers progress.
        if (messageCount > currentCount) {
            ReisaEntity.setPlayerChatCount(player, messageCount);

            // 2. 发送进度通知
            BlueArchivesUtil.sendMessageClientNoName( player, "§a完成了一次对话!进度:" + messageCount + "/10");
            // 3. 检查完成条件
            if (messageCount >= 10) {
                // The threshold 10 also appears in both message texts, so they must change
                // together.
                ReisaEntity.setPlayerQuestState(player,ReisaEntity.QuestState.FIRST_CHAT_COMPLETED);
                BlueArchivesUtil.sendMessageClientNoName(player, "§a已完成10次对话！（再次右键玲纱触发后续）");
            }
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                ReisaChatProgressPacket.class,
                ReisaChatProgressPacket::toBytes,
                ReisaChatProgressPacket::new,
                ReisaChatProgressPacket::handle
        );
    }
}
