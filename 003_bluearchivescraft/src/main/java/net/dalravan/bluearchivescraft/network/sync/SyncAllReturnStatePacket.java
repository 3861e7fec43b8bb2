package net.dalravan.bluearchivescraft.network.sync;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.core.util.EventUtil;

/**
 * 用于将 `EventUtil` 中的静态布尔状态变量 `allReturn` 从一端同步到另一端。
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SyncAllReturnStatePacket {
    // 布尔值，表示 `EventUtil.allReturn` 的当前状态
    public final boolean state;

    /**
     * 构造函数，用于创建要发送的同步数据包。
     * @param state 要同步的 `EventUtil.allReturn` 的当前状态。
     */
    public SyncAllReturnStatePacket(boolean state) {
        this.state = state;
    }

    /**
     * 从网络缓冲区解码数据包的构造函数（在接收时调用）。
     * 读取一个布尔值来还原 `state`。
     * @param buf 包含接收到的网络数据的 FriendlyByteBuf。
     */
    public SyncAllReturnStatePacket(FriendlyByteBuf buf) {
        this.state = buf.readBoolean();
    }

    /**
     * 将当前数据包的状态编码到网络缓冲区，以便发送。
     * @param buf 要写入数据的 FriendlyByteBuf。
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(state);
    }

    /**
     * 处理接收到的数据包。
     * @param msg 接收到的 SyncAllReturnStatePacket 实例。
     * @param ctx 网络事件上下文，用于访问发送方信息和将任务放入服务器(客户端)线程。
     */
    public static void handle(SyncAllReturnStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 将接收到的 'state' 值赋给接收端本地的 `EventUtil.allReturn` 变量
            EventUtil.allReturn = msg.state;
        });
        ctx.get().setPacketHandled(true); // 标记数据包已处理
    }

    /**
     * 注册 SyncAllReturnStatePacket 到 SimpleChannel。
     * 此方法在模组的通用设置阶段订阅 FMLCommonSetupEvent 时被调用。
     * @param event FMLCommonSetupEvent 事件对象。
     */
    @SubscribeEvent
    public static void registerMessage(final FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                SyncAllReturnStatePacket.class,
                SyncAllReturnStatePacket::encode,
                SyncAllReturnStatePacket::new, // 调用解码构造函数
                SyncAllReturnStatePacket::handle
        );
    }
}
