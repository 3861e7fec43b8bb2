package net.dalravan.bluearchivescraft.network.sync;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.event.LivingEventHandler;

/**
 * 用于同步 `LivingEventHandler.shouldRender` 的渲染状态。
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SyncHorusRenderPacket {
    // 布尔值，表示 `LivingEventHandler.shouldRender` 的状态
    private final boolean state;

    /**
     * 构造函数，用于创建要发送的同步数据包。
     * @param state 要同步的 `LivingEventHandler.shouldRender` 的状态。
     */
    public SyncHorusRenderPacket(boolean state) {
        this.state = state;
    }

    /**
     * 从网络缓冲区解码数据包的构造函数。
     * @param buf 包含网络数据的 FriendlyByteBuf。
     */
    public SyncHorusRenderPacket(FriendlyByteBuf buf) {
        this.state = buf.readBoolean();
    }

    /**
     * 将数据包内容编码到缓冲区，以便进行网络传输。
     * @param buf 要写入数据的 FriendlyByteBuf。
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(this.state);
    }

    /**
     * 处理接收到的数据包。
     * @param msg 接收到的 SyncHorusRenderPacket 实例。
     * @param ctx 网络事件上下文。
     */
    public static void handle(SyncHorusRenderPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                // 将接收到的值应用到 LivingEventHandler 的静态字段。
                LivingEventHandler.shouldRender = msg.state
        );
        ctx.get().setPacketHandled(true);
    }

    /**
     * 注册 SyncHorusRenderPacket 到 SimpleChannel。
     * @param event FMLCommonSetupEvent
     */
    @SubscribeEvent
    public static void registerMessage(final FMLCommonSetupEvent event) {
        BlueArchivescraftMod.
                addNetworkMessage(SyncHorusRenderPacket.class,
                SyncHorusRenderPacket::encode,
                SyncHorusRenderPacket::new,
                SyncHorusRenderPacket::handle);
    }
}
