/*
 * Carries an empty message whose only effect, when handled, is to open CustomTradeScreen on the
 * receiving client. It has no fields, so encoding and decoding read and write nothing. During
 * common setup the mod bus calls registerMessage, which hands encode, the buffer constructor and
 * handle to BlueArchivescraftMod.addNetworkMessage. handle then queues openTradeGui onto the main
 * thread.
 */
package net.dalravan.bluearchivescraft.network.trade;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.gui.CustomTradeScreen;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class OpenTradeGuiPacket {
    public OpenTradeGuiPacket() {}
    public OpenTradeGuiPacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The screen change is deferred with enqueueWork, so it runs on the main thread instead of
        // the network thread that calls handle; the packet is marked handled right after queueing.
        ctx.get().enqueueWork(OpenTradeGuiPacket::openTradeGui);
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(value = Dist.CLIENT)
    private static void openTradeGui() {
        Minecraft.m_91087_().m_91152_(new CustomTradeScreen());
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                OpenTradeGuiPacket.class,
                OpenTradeGuiPacket::encode,
                OpenTradeGuiPacket::new,
                OpenTradeGuiPacket::handle
        );
    }
}
