/*
 * Turns a key press, sent as two ints (type and pressedms), into an action on the sending player.
 * buffer writes the two ints, and the FriendlyByteBuf constructor reads them back in the same
 * order. handler defers pressAction to the main thread, and registerMessage passes all three to
 * BlueArchivescraftMod.addNetworkMessage during common setup.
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
import net.dalravan.bluearchivescraft.action.AS2;
import net.dalravan.bluearchivescraft.action.AS3;
import net.dalravan.bluearchivescraft.action.Aris2;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ASMessage {
	int type, pressedms;

	public ASMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	/**
	 * Must read in the order buffer writes: type first, then pressedms.
	 */
	public ASMessage(FriendlyByteBuf buffer) {
		this.type = buffer.readInt();
		this.pressedms = buffer.readInt();
	}

	public static void buffer(ASMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	public static void handler(ASMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// enqueueWork runs the lambda later on the main thread, so pressAction does not touch the
		// world from the network thread; the packet is flagged handled at once.
		context.enqueueWork(() -> {
			pressAction(context.getSender(), message.type, message.pressedms);
		});
		context.setPacketHandled(true);
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		// A message with no sending player does nothing.
		if (entity == null)
			return;
		Level world = entity.f_19853_;
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		if (!world.m_46805_(entity.m_20183_()))
			return;
		// Type 0 picks one of three actions. With the kei effect it runs AS3.one when m_6144_ is
		// false and AS3.execute when it is true; without kei it runs Aris2.execute.
		if (type == 0) {
			if (entity.m_21023_(ModMobEffects.kei.get())) {
				if (!entity.m_6144_()) {
					AS3.one(entity);
				} else {
					AS3.execute(world, entity);
				}
			} else {
				Aris2.execute(world, entity);
			}
		}
		// Type 1 runs AS2.execute only without the kei effect; any type other than 0 or 1 does
		// nothing.
		if (type == 1) {
			if (entity.m_21023_(ModMobEffects.kei.get())) {
				return;
			} else {
				AS2.execute(world, entity);
			}
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		BlueArchivescraftMod.addNetworkMessage(ASMessage.class, ASMessage::buffer, ASMessage::new, ASMessage::handler);
	}
}
