/*
 * Carries one UUID to the client and passes the packet to GreyscaleEffectClientHandler on the main
 * thread there. In common setup, registerMessage hands encode, the buffer constructor and handle
 * to BlueArchivescraftMod.addNetworkMessage, so the channel writes with encode, rebuilds with the
 * constructor and then calls handle.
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
import net.dalravan.bluearchivescraft.network.handle.GreyscaleEffectClientHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class GreyscaleEffectPacket {
    public final UUID uuid;

    public GreyscaleEffectPacket(UUID uuid) {
        this.uuid = uuid;
    }


    /**
     * Must read fields in the same order encode writes them; today that is the single UUID.
     */
    public GreyscaleEffectPacket(FriendlyByteBuf buffer) {
        this.uuid = buffer.m_130259_();
    }

    public static void encode(GreyscaleEffectPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.uuid);
    }

    public static void handle(GreyscaleEffectPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The lambda runs later on the main thread, but setPacketHandled below runs at once, so
        // the packet is marked handled before the client handler has run.
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {//客户端处理
                GreyscaleEffectClientHandler.handle(msg, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(GreyscaleEffectPacket.class, GreyscaleEffectPacket::encode, GreyscaleEffectPacket::new, GreyscaleEffectPacket::handle);
    }

}
