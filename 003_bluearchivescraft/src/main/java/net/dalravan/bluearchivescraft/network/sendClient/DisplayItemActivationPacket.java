/*
 * Sends an ItemStack and a boolean flag to a client, where DisplayItemActivationHandler acts on
 * them on the main thread. encode writes the stack with m_130055_ and then the flag. The buffer
 * constructor reads them back in the same order with m_130267_ and readBoolean.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.network.handle.DisplayItemActivationHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DisplayItemActivationPacket {

	public final ItemStack itemStack;

	/**
	 * This class only carries the flag, and DisplayItemActivationHandler decides what it means.
	 */
	public final boolean isBack;

	public DisplayItemActivationPacket(ItemStack p_itemStack, boolean p_isBack) {
		this.itemStack = p_itemStack;
		this.isBack = p_isBack;
	}

	public DisplayItemActivationPacket(FriendlyByteBuf p_fbb) {
		// The stack must be read before the flag because encode writes it first. Reading in the
		// other order would misparse the buffer.
		this.itemStack = p_fbb.m_130267_();
		this.isBack = p_fbb.readBoolean();
	}

	public void encode(FriendlyByteBuf p_fbb) {
		p_fbb.m_130055_(this.itemStack);
		p_fbb.writeBoolean(this.isBack);
	}

	public static void handle(DisplayItemActivationPacket msg, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			// When the packet is received on the server, the handler is never called.
			if (ctx.get().getDirection().getReceptionSide().isClient()) {
				DisplayItemActivationHandler.handle(msg, ctx);
			}
		});
		ctx.get().setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		BlueArchivescraftMod.addNetworkMessage(
				DisplayItemActivationPacket.class,
				DisplayItemActivationPacket::encode,
				DisplayItemActivationPacket::new,
				DisplayItemActivationPacket::handle
		);
	}

}
