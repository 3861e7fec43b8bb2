/*
 * Tells the client, with an empty payload, to run PlayGameStartSoundClientHandler on the main
 * thread once the packet arrives. encode and the buffer constructor write and read nothing.
 * registerMessage links them and handle to the mod's channel in common setup, so each packet
 * received on the client triggers one handler call.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.network.handle.PlayGameStartSoundClientHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class PlayGameStartSoundClientPacket {

    public PlayGameStartSoundClientPacket() {
    }


    public PlayGameStartSoundClientPacket(FriendlyByteBuf buffer) {
    }


    public void encode(FriendlyByteBuf buffer) {
    }


    /**
     * enqueueWork defers the client call to the main thread, while the handled flag is set right
     * away on the network thread.
     */
    public static void handle(PlayGameStartSoundClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {//客户端处理
                PlayGameStartSoundClientHandler.handle(msg, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(PlayGameStartSoundClientPacket.class, PlayGameStartSoundClientPacket::encode, PlayGameStartSoundClientPacket::new, PlayGameStartSoundClientPacket::handle);
    }
}
