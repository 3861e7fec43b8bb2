/*
 * Sends a world position and a float intensity to a client, where
 * ClientFlashbangHandler.handleEffect receives both on the main thread. The payload is three
 * doubles and a float, which comes to 3 × 8 + 4 = 28 bytes. Unlike the instance encode methods
 * elsewhere, encode here is static and takes the message first, which gives registerMessage the
 * same (message, buffer) shape.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.network.handle.ClientFlashbangHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class FlashbangEffectPacket {
	private final Vec3 position;
	private final float intensity;
	
	public FlashbangEffectPacket(Vec3 position, float intensity) {
		this.position = position;
		this.intensity = intensity;
	}
	
	public FlashbangEffectPacket(FriendlyByteBuf buffer) {
		// Java evaluates arguments left to right, so the three readDouble calls fill the Vec3 in
		// the order encode wrote f_82479_, f_82480_ and f_82481_.
		this.position = new Vec3(
			buffer.readDouble(),
			buffer.readDouble(),
			buffer.readDouble()
														);
		this.intensity = buffer.readFloat();
	}
	
	public static void encode(FlashbangEffectPacket msg, FriendlyByteBuf buf) {
		buf.writeDouble(msg.position.f_82479_);
		buf.writeDouble(msg.position.f_82480_);
		buf.writeDouble(msg.position.f_82481_);
		buf.writeFloat(msg.intensity);
	}
	
	public static void handle(FlashbangEffectPacket msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			if (ctx.get().getDirection().getReceptionSide().isClient()) {
				// Only the position and intensity are forwarded, not the packet itself.
				ClientFlashbangHandler.handleEffect(msg.position, msg.intensity);
			}
		});
		ctx.get().setPacketHandled(true);
	}
	
	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		BlueArchivescraftMod.addNetworkMessage(
				FlashbangEffectPacket.class,
				FlashbangEffectPacket::encode,
				FlashbangEffectPacket::new,
				FlashbangEffectPacket::handle
		);
	}
	
}
