/*
 * Carries one boolean across the network and, on the receiving side, writes it into the static
 * MikaEffect.destroyBlock flag. The sender builds the packet from a boolean, encode writes that
 * single value, the buffer constructor reads it back, and handle applies it on the receiver's main
 * thread. registerMessage hooks these pieces into the mod's channel during common setup.
 */
package net.dalravan.bluearchivescraft.network.sync;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.potion.startM.MikaEffect;

/**
 * 用于同步 `MikaEffect.destroyBlock` 的开关状态。
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SyncMikaDestroyBlockStatePacket {
    // 布尔值，表示 `MikaEffect.destroyBlock` 的状态
    public final boolean state;

    /**
     * 构造函数，用于创建要发送的同步数据包。
     * @param state 要同步的 `MikaEffect.destroyBlock` 的状态。
     */
    public SyncMikaDestroyBlockStatePacket(boolean state) {
        this.state = state;
    }

    /**
     * 从网络缓冲区解码数据包的构造函数。
     * @param buf 包含网络数据的 FriendlyByteBuf。
     */
    public SyncMikaDestroyBlockStatePacket(FriendlyByteBuf buf) {
        this.state = buf.readBoolean();
    }

    /**
     * 将数据包内容编码到缓冲区，以便进行网络传输。
     * @param buf 要写入数据的 FriendlyByteBuf。
     */
    public void encode(FriendlyByteBuf buf) {
        // Writes exactly one boolean, and the buffer constructor reads exactly one, so a new field
        // needs a matching read in the same order.
        buf.writeBoolean(state);
    }

    /**
     * 处理接收到的数据包。
     * @param msg 接收到的 SyncMikaDestroyBlockStatePacket 实例。
     * @param ctx 网络事件上下文。
     */
    public static void handle(SyncMikaDestroyBlockStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The assignment is queued rather than done inline, so the static flag changes on the game
        // thread and not on the network thread.
        ctx.get().enqueueWork(() -> MikaEffect.destroyBlock = msg.state);
        ctx.get().setPacketHandled(true);
    }

    /**
     * 在模组的通用设置阶段订阅 FMLCommonSetupEvent 时被调用。
     * @param event FMLCommonSetupEvent 事件对象。
     */
    @SubscribeEvent
    public static void registerMessage(final FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                SyncMikaDestroyBlockStatePacket.class,
                SyncMikaDestroyBlockStatePacket::encode,
                SyncMikaDestroyBlockStatePacket::new,
                SyncMikaDestroyBlockStatePacket::handle
        );
    }
}
