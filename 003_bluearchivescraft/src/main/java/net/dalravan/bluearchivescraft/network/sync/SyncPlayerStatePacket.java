package net.dalravan.bluearchivescraft.network.sync;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.item.CasketShittinItem;

/**
 * 用于同步玩家状态的数据包。
 * 此数据包的主要目的是将特定玩家的 CasketShittinItem 相关状态数据从服务器端同步到客户端。
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SyncPlayerStatePacket {

    // 存储与该状态数据相关联的玩家的唯一标识符。
    private final UUID playerId;
    // 用于存储玩家状态。
    public final int state;

    /**
     * 构造函数，用于创建可被序列化到网络缓冲区的此类数据包实例。
     * @param playerId 玩家的唯一标识符。
     * @param state 要同步给客户端的新状态。
     */
    public SyncPlayerStatePacket(UUID playerId, int state) {
        this.playerId = playerId;
        this.state = state;
    }

    /**
     * 从网络缓冲区解码数据包。
     * 当接收到此数据包时使用。
     * @param buf 包含序列化数据的 FriendlyByteBuf。
     */
    public SyncPlayerStatePacket(FriendlyByteBuf buf) {
        this.playerId = buf.m_130259_(); // Read UUID
        this.state = buf.readInt(); // Read state
    }

    /**
     * 将此数据包实例编码到提供的缓冲区中，以便进行网络传输。
     * @param buf 存储数据的 FriendlyByteBuf。
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(playerId); // Write UUID
        buf.writeInt(state); // Write state
    }

    /**
     * 当在接收端接收到相应的数据包时调用处理逻辑。
     * @param msg 接收到的 SyncPlayerStatePacket 的一个实例。
     * @param ctx 提供对处理此消息的网络上下文的访问，允许我们将处理工作放入正确的服务器(客户端)线程
     * 更新本地 CasketShittinItem 中的玩家状态，以反映从服务器接收到的最新状态数据。
     */
    public static void handle(SyncPlayerStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            CasketShittinItem.setPlayState(msg.playerId, msg.state); // Update client's instance.
        });
        ctx.get().setPacketHandled(true); // Mark the packet as handled.
    }

    /**
     * 注册 SyncPlayerStatePacket 到 SimpleChannel。
     * 此方法在模组的通用设置阶段被订阅到 FMLCommonSetupEvent 时被调用。
     * @param event 此方法接受 FMLCommonSetupEvent 作为参数。
     */
    @SubscribeEvent
    public static void registerMessage(final FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                SyncPlayerStatePacket.class,
                SyncPlayerStatePacket::encode,
                SyncPlayerStatePacket::new,
                SyncPlayerStatePacket::handle,
                NetworkDirection.PLAY_TO_CLIENT
        );
    }
}
