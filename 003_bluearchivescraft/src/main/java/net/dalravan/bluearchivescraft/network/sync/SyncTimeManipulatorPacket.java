package net.dalravan.bluearchivescraft.network.sync;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.timer.TimeDataHandler;

/**
 * 游戏模组中用于同步玩家时间操纵状态数据的数据包。
 * 此数据包的主要目的是将特定玩家的时间管理数据从服务器端同步到客户端。
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SyncTimeManipulatorPacket {

    // 存储与该时间操纵数据相关的玩家的唯一标识符。
    private final UUID playerId;
    // 用于存储玩家的时间操纵数据。
    public TimeDataHandler data;

    /**
     * 构造函数，用于创建可被序列化到网络缓冲区的此类数据包实例。
     * @param playerId 玩家的唯一标识符。
     * @param timeDataHandler 玩家的时间操纵数据，包含玩家的时间管理数据。
     */
    public SyncTimeManipulatorPacket(UUID playerId, TimeDataHandler timeDataHandler) {
        this.playerId = playerId;
        this.data = timeDataHandler;
    }

    /**
     * 从网络缓冲区解码数据包。
     * 当接收到此数据包时使用。
     * @param buf 包含序列化数据的 FriendlyByteBuf。
     */
    public SyncTimeManipulatorPacket(FriendlyByteBuf buf) {
        this.playerId = buf.m_130259_();
        this.data = new TimeDataHandler();
        data.read(buf.m_130260_());
    }

    /**
     * 将此数据包实例编码到提供的缓冲区中，以便进行网络传输。
     * @param buf 存储数据的 FriendlyByteBuf。
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(playerId);
        buf.m_130079_(data.save(new CompoundTag()));
    }

    /**
     * 当在接收端接收到相应的数据包时调用处理逻辑。
     * @param msg 接收到的 SyncTimeManipulatorPacket 的一个实例。
     * @param ctx 提供对处理此消息的网络上下文的访问，允许我们将处理工作放入正确的服务器(客户端)线程。
     */
    public static void handle(SyncTimeManipulatorPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 确保仅在客户端运行客户端相关的逻辑。
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                // 更新本地时间操纵器数据，仅在数据发往客户端时执行。
                msg.data.setTimeManipulator(msg.playerId); // Set the UUID for the manipulator.
                TimeDataHandler.handler = msg.data; // Update client's instance.
            }
        });
        ctx.get().setPacketHandled(true); // Mark the packet as handled.
    }

    /**
     * 注册 SyncTimeManipulatorPacket 到 SimpleChannel。
     * 此方法在模组的通用设置阶段被订阅到 FMLCommonSetupEvent 时被调用。
     * @param event 此方法接受 FMLCommonSetupEvent 作为参数。
     */
    @SubscribeEvent
    public static void registerMessage(final FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                SyncTimeManipulatorPacket.class,
                SyncTimeManipulatorPacket::encode,
                SyncTimeManipulatorPacket::new,
                SyncTimeManipulatorPacket::handle,
                NetworkDirection.PLAY_TO_CLIENT
        );
    }
}
