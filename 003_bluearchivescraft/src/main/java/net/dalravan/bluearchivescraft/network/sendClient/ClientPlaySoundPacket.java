/*
 * Carries a sound name and a float from the server to a client, where ClientPlaySoundHandler acts
 * on them on the main thread. The buffer constructor must read name first and value second because
 * encode writes them in that order. Its registerMessage passes an explicit PLAY_TO_CLIENT
 * direction, which the other registrations in these files do not.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.network.handle.ClientPlaySoundHandler;

/**
 * Blue Archive音效触发网络包
 * 服务器用这个包通知客户端：在本地播放特定音效
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientPlaySoundPacket {

	// 音效名称
	public final String name;

	/**
	 * Passed through unchanged, and its meaning is left to ClientPlaySoundHandler.
	 */
	public final float value;

	/**
	 * 构造函数：创建要发送的数据包
	 */
	public ClientPlaySoundPacket(String name, float value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * 将可读字节流重新组成数据包
	 */
	public ClientPlaySoundPacket(FriendlyByteBuf buf) {
		this.name = buf.m_130277_();
		this.value = buf.readFloat();
	}

	/**
	 * 编码方法：将数据包转换为字节流以便网络传输
	 */
	public void encode(FriendlyByteBuf buf) {
		buf.m_130070_(this.name);
		buf.writeFloat(this.value);
	}

	/**
	 * 处理方法：客户端收到数据包后的处理逻辑
	 */
	public void handle(Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			// Only a client-side reception reaches the handler, so a copy received on the server
			// queues work that does nothing.
			if (ctx.get().getDirection().getReceptionSide().isClient()) {
				ClientPlaySoundHandler.handle(this, ctx);
			}
		});
		// This is marked handled right away instead of inside the queued work, which runs later on
		// the main thread.
		ctx.get().setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		BlueArchivescraftMod.addNetworkMessage(
				ClientPlaySoundPacket.class,
				ClientPlaySoundPacket::encode,
				ClientPlaySoundPacket::new,
				ClientPlaySoundPacket::handle,
				NetworkDirection.PLAY_TO_CLIENT  // 服务器 → 客户端
		);
	}
}
