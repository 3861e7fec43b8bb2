/*
 * Sends a single string to the client, where ImageGuiOpenClientHandler takes the packet on the
 * main thread. encode writes the string, the buffer constructor reads it back, and registerMessage
 * binds both, plus handle, to the mod's channel during common setup.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.network.handle.ImageGuiOpenClientHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ImageGuiOpenClientPacket {
    public final String url;

    public ImageGuiOpenClientPacket(String url) {
        this.url = url;
    }

    public ImageGuiOpenClientPacket(FriendlyByteBuf buf) {
        this.url = buf.m_130277_();
    }


    /**
     * This is an instance method, but it still fits the channel's encoder through the unbound
     * method reference in registerMessage, which passes the packet as the receiver.
     */
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130070_(url);
    }


    public static void handle(ImageGuiOpenClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // A packet arriving on the server side is dropped here without any action, though it
            // is still marked handled.
            if (ctx.get().getDirection().getReceptionSide().isClient()) {//客户端处理
                ImageGuiOpenClientHandler.handle(msg, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }


    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(ImageGuiOpenClientPacket.class, ImageGuiOpenClientPacket::encode, ImageGuiOpenClientPacket::new, ImageGuiOpenClientPacket::handle);
    }
}
