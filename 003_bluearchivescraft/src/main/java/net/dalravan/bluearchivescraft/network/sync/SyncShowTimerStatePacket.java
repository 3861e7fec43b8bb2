package net.dalravan.bluearchivescraft.network.sync;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.action.Smug;

/**
 * 用于同步 `Smug.showTimer` 的状态，即是否显示计时 UI。
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SyncShowTimerStatePacket {
    // 布尔值，表示 `Smug.showTimer` 的状态
    public final boolean state;

    /**
     * 构造函数，用于创建要发送的同步数据包。
     * @param state 要同步的 `Smug.showTimer` 的当前状态。
     */
    public SyncShowTimerStatePacket (boolean state) {
        this.state = state;
    }

    /**
     * 从网络缓冲区解码数据包的构造函数。
     * @param buf 包含网络数据的 FriendlyByteBuf。
     */
    public SyncShowTimerStatePacket(FriendlyByteBuf buf) {
        this.state = buf.readBoolean();
    }

    /**
     * 将数据包内容编码到缓冲区，以便进行网络传输。
     * @param buf 要写入数据的 FriendlyByteBuf。
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(state);
    }

    /**
     * 处理接收到的数据包。
     * @param msg 接收到的 SyncShowTimerStatePacket 实例。
     * @param ctx 网络事件上下文。
     */
    public static void handle(SyncShowTimerStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Smug.showTimer = msg.state;
        });
        ctx.get().setPacketHandled(true); // 标记数据包已被处理
    }

    /**
     * 注册 SyncShowTimerStatePacket 到 SimpleChannel。
     * 此方法在模组的通用设置阶段时被调用。
     * @param event FMLCommonSetupEvent 事件对象。
     */
    @SubscribeEvent
    public static void registerMessage(final FMLCommonSetupEvent event) {
        BlueArchivescraftMod.
                addNetworkMessage(SyncShowTimerStatePacket.class,
                SyncShowTimerStatePacket::encode,
                SyncShowTimerStatePacket::new,
                SyncShowTimerStatePacket::handle);
    }
}
