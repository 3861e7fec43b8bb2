/*
 * Signals the client, with no payload, to run MomoTalkScreenClientHandler on the main thread. The
 * buffer constructor and encode do nothing, so the packet's arrival is the whole message;
 * registerMessage binds them and handle to the channel in common setup.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.network.handle.MomoTalkScreenClientHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class MomoTalkScreenClientPacket {

    public MomoTalkScreenClientPacket() {


    }


    /**
     * Reads nothing, matching encode; adding a field means writing it in encode and reading it
     * here in the same order.
     */
    public MomoTalkScreenClientPacket(FriendlyByteBuf buffer) {

    }


    public void encode(FriendlyByteBuf buffer) {

    }


    public static void handle(MomoTalkScreenClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {//客户端处理
                MomoTalkScreenClientHandler.handle(msg, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(MomoTalkScreenClientPacket.class, MomoTalkScreenClientPacket::encode, MomoTalkScreenClientPacket::new, MomoTalkScreenClientPacket::handle);
    }
}
