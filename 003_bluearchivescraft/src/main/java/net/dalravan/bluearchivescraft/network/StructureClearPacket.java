/*
 * Defines an empty network message whose only job is to clear a local cache on the client that
 * receives it. It carries no payload, so encode writes nothing and the buffer constructor reads
 * nothing. Registration happens during common setup through the mod's message registry, which is
 * given the encoder, the decoding constructor and handle.
 */
package net.dalravan.bluearchivescraft.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.util.JavaUtil;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class StructureClearPacket {
    public StructureClearPacket() {

    }

    public StructureClearPacket(FriendlyByteBuf buffer) {

    }

    public void encode(FriendlyByteBuf buffer) {

    }

    /**
     * The work is queued for the main thread, and the reception-side check makes a copy that
     * arrives at the server do nothing. The packet is marked handled at once, before the queued
     * work runs.
     */
    public static void handle(StructureClearPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            if (context.get().getDirection().getReceptionSide().isClient()) {
                JavaUtil.clearLocalCache();
            }
        });
        context.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                StructureClearPacket.class,
                StructureClearPacket::encode,
                StructureClearPacket::new,
                StructureClearPacket::handle
        );
    }
}
