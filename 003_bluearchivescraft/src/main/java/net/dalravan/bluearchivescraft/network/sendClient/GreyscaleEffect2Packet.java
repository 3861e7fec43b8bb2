/*
 * Carries one UUID to a client, where GreyscaleEffect2ClientHandler handles it on the main thread.
 * encode is static, takes the message first, and writes the UUID with m_130077_. The buffer
 * constructor reads it back with m_130259_, so those two calls must stay paired.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.network.handle.GreyscaleEffect2ClientHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class GreyscaleEffect2Packet {
	public final UUID uuid;
	
	public GreyscaleEffect2Packet(UUID uuid) {
		this.uuid = uuid;
	}
	
	public GreyscaleEffect2Packet(FriendlyByteBuf buffer) {
		this.uuid = buffer.m_130259_();
	}
	
	public static void encode(GreyscaleEffect2Packet msg, FriendlyByteBuf buf) {
		buf.m_130077_(msg.uuid);
	}
	
	public static void handle(GreyscaleEffect2Packet msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			if (ctx.get().getDirection().getReceptionSide().isClient()) {
				// Received on the server, the queued work skips the handler, so only clients
				// react.
				GreyscaleEffect2ClientHandler.handle(msg,ctx);
			}
		});
		ctx.get().setPacketHandled(true);
	}
	
	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		BlueArchivescraftMod.addNetworkMessage(
				GreyscaleEffect2Packet.class,
				GreyscaleEffect2Packet::encode,
				GreyscaleEffect2Packet::new,
				GreyscaleEffect2Packet::handle
		);
	}
}
