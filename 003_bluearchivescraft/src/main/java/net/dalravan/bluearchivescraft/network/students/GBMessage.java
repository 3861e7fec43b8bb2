/*
 * Carries one key press from client to server as two ints, type and pressedms. Registration during
 * common setup binds the encoder, the decoding constructor and handler to the mod's channel. On
 * arrival, handler queues pressAction on the game thread with the sending player. pressAction
 * stops for a null player or when the level check at the player's block position fails. Otherwise
 * type 0 runs GB.execute for that player.
 */
package net.dalravan.bluearchivescraft.network.students;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.action.GB;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class GBMessage {
	int type, pressedms;

	public GBMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	/**
	 * Reads in the same order buffer writes, type then pressedms; changing one order without the
	 * other swaps the values.
	 */
	public GBMessage(FriendlyByteBuf buffer) {
		this.type = buffer.readInt();
		this.pressedms = buffer.readInt();
	}

	public static void buffer(GBMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	public static void handler(GBMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The work runs later on the game thread; getSender() is the server player, or null when
		// received on a client, which pressAction turns into a no-op.
		context.enqueueWork(() -> {
			pressAction(context.getSender(), message.type, message.pressedms);
		});
		// Marked handled at once, before the queued work has run.
		context.setPacketHandled(true);
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		if (entity == null)
			return;
		Level world = entity.f_19853_;
		if (!world.m_46805_(entity.m_20183_()))
			return;
		// Only type 0 has an action; any other value arrives and does nothing.
		if (type == 0) {
			GB.execute(entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		BlueArchivescraftMod.addNetworkMessage(GBMessage.class, GBMessage::buffer, GBMessage::new, GBMessage::handler);
	}
}
