package net.dalravan.bluearchivescraft.network.sync;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.potion.startN.NagusaEffect;

/**
 * 用于同步 `NagusaEffect.timeShow` 的状态，即是否显示计时 UI。
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD) // 自动在模组事件总线上注册事件处理器
public class SyncNagusaShowTimerStatePacket {
    // 布尔值，表示 `NagusaEffect.timeShow` 的状态
    public final boolean state;

    /**
     * 构造函数，用于创建要发送的同步数据包。
     * @param state 要同步的 `NagusaEffect.timeShow` 的当前状态。
     */
    public SyncNagusaShowTimerStatePacket(boolean state) {
        this.state = state;
    }

    /**
     * 从网络缓冲区解码数据包的构造函数。
     * @param buf 包含网络数据的 FriendlyByteBuf。
     */
    public SyncNagusaShowTimerStatePacket(FriendlyByteBuf buf) {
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
     * @param msg 接收到的 SyncNagusaShowTimerStatePacket 实例。
     * @param ctx 网络事件上下文。
     */
    public static void handle(SyncNagusaShowTimerStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 更新接收端本地的 `NagusaEffect` 静态变量
            NagusaEffect.timeShow = msg.state;
        });
        ctx.get().setPacketHandled(true); // 标记数据包已被处理
    }

    /**
     * 注册 SyncNagusaShowTimerStatePacket 到 SimpleChannel。
     * 此方法在模组的通用设置阶段时被调用。
     * @param event FMLCommonSetupEvent 事件对象。
     */
    @SubscribeEvent
    public static void registerMessage(final FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                SyncNagusaShowTimerStatePacket.class,
                SyncNagusaShowTimerStatePacket::encode,
                SyncNagusaShowTimerStatePacket::new,
                SyncNagusaShowTimerStatePacket::handle
        );
    }
}
