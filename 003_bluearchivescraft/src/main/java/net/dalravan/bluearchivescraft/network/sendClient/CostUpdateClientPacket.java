/*
 * Sends one int cost value to a client, where CostUpdateClientHandler consumes it on the main
 * thread. The value travels as a fixed four-byte int, written by encode and read back by the
 * buffer constructor. Any int, including zero and negatives, arrives unchanged.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.network.handle.CostUpdateClientHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CostUpdateClientPacket {
	public final int currentCost;

	public CostUpdateClientPacket(int currentCost) {
		this.currentCost = currentCost;
	}

	public CostUpdateClientPacket(FriendlyByteBuf buf) {
		this.currentCost = buf.readInt();
	}

	public void encode(FriendlyByteBuf buf) {
		buf.writeInt(currentCost);
	}

	public static void handle(CostUpdateClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			// When the packet is received on the server side, the handler is skipped entirely.
			if (ctx.get().getDirection().getReceptionSide().isClient()) {
				CostUpdateClientHandler.handle(msg, ctx);
			}
		});
		ctx.get().setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		BlueArchivescraftMod.addNetworkMessage(
				CostUpdateClientPacket.class,
				CostUpdateClientPacket::encode,
				CostUpdateClientPacket::new,
				CostUpdateClientPacket::handle
		);
	}
}
