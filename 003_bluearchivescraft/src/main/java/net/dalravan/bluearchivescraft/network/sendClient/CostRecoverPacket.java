/*
 * A payload-free signal from server to client. encode writes nothing and the buffer constructor
 * reads nothing, so the packet's arrival alone triggers CostRecoverHandler on the client's main
 * thread. registerMessage hooks the callbacks in during common setup.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.network.handle.CostRecoverHandler;

/**
 * 服务器通知客户端恢复 cost 的网络包（无数据）
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CostRecoverPacket {

	/**
	 * 构造函数：创建要发送的数据包
	 */
	public CostRecoverPacket() {
	}

	/**
	 * 将可读字节流重新组成数据包
	 */
	public CostRecoverPacket(FriendlyByteBuf buf) {
	}

	/**
	 * 编码方法：将数据包转换为字节流以便网络传输
	 */
	public void encode(FriendlyByteBuf buf) {
	}

	public static void handle(CostRecoverPacket msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			// When the packet is received on the server, the queued work skips the handler and
			// nothing changes there.
			if (ctx.get().getDirection().getReceptionSide().isClient()) {
				CostRecoverHandler.handle(msg, ctx);
			}
		});
		// Set outside the lambda, so the packet counts as handled before the queued work runs.
		ctx.get().setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		BlueArchivescraftMod.addNetworkMessage(
				CostRecoverPacket.class,
				CostRecoverPacket::encode,
				CostRecoverPacket::new,
				CostRecoverPacket::handle
		);
	}
}
