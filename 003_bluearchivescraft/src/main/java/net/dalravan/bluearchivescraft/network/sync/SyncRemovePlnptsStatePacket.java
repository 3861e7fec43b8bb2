/*
 * Carries one boolean that the receiver stores in
 * VNDialogueOpenPlanaClientPacket.removePlnptsConverted, together with the player who sent it.
 * encode and the buffer constructor move only that single boolean. On the receiving side's main
 * thread, handle sets the flag and records the sender in removePlnptsConvertedPlayer. Registration
 * with the mod's channel happens during common setup.
 */
package net.dalravan.bluearchivescraft.network.sync;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.network.sendClient.VNDialogueOpenPlanaClientPacket;

/**
 * 用于同步 VNDialogueOpenPlanaClientPacket 中静态布尔值 `removePlnptsConverted`的状态
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SyncRemovePlnptsStatePacket {
    // 存储同步来的状态值，用于控制移除逻辑什么时候执行的flag。
    public final boolean state;

    /**
     * 构造函数，用于创建要发送的网络数据包。
     *
     * @param state 决定移除逻辑在何时执行的flag。
     */
    public SyncRemovePlnptsStatePacket(boolean state) {
        this.state = state;
    }

    /**
     * 从接收的数据缓冲区(FriendlyByteBuf)中读取状态的构造函数，在接收该包时触发。
     *
     * @param buf 用于读取接收数据的缓冲区。
     */
    public SyncRemovePlnptsStatePacket(FriendlyByteBuf buf) {
        this.state = buf.readBoolean();
    }

    /**
     * 将该数据包信息编码到写入缓冲区准备网络传输时。
     * @param buf 写入数据的缓冲区。
     */
    public void encode(FriendlyByteBuf buf) {
        // Only the boolean is written; the sender's identity is not in the payload and comes from
        // the network context when the packet arrives.
        buf.writeBoolean(state);
    }

    /**
     * 消息处理函数在数据包接收后、发送到的线程上执行。
     * 这将改变接收端的静态变量以反映发送端的状态。
     *
     * @param msg 接收到的数据包。
     * @param ctx 网络事件的上下文。
     */
    public static void handle(SyncRemovePlnptsStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            VNDialogueOpenPlanaClientPacket.removePlnptsConverted = msg.state;
            // getSender is read when the queued task runs. It gives the server player who sent the
            // packet when it arrives on the server and null when it arrives on the client, so in
            // the client case the stored player is null.
            VNDialogueOpenPlanaClientPacket.removePlnptsConvertedPlayer = ctx.get().getSender();
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * 在模组加载时注册该网络消息。
     *
     * @param event Mod通用设置事件，用于注册网络消息处理器。
     */
    @SubscribeEvent
    public static void registerMessage(final FMLCommonSetupEvent event) {
        BlueArchivescraftMod.
                addNetworkMessage(SyncRemovePlnptsStatePacket.class,
                        SyncRemovePlnptsStatePacket::encode,
                        SyncRemovePlnptsStatePacket::new,
                        SyncRemovePlnptsStatePacket::handle);
    }
}
