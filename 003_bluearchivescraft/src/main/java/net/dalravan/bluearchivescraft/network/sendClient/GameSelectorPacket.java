/*
 * Signals the client to show GameSelectorScreen. Encoding and decoding touch no bytes. handle
 * queues the work on the main thread, and on the client side handleClient replaces the current
 * screen with a new selector. registerMessage adds the codec and handler to the mod's channel
 * during common setup.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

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
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;

/**
 * Carries no data: sent when the game console is used, it opens the game selector on the client.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class GameSelectorPacket {
    public GameSelectorPacket() {
    }

    public GameSelectorPacket(FriendlyByteBuf buffer) {
    }

    public void encode(FriendlyByteBuf buffer) {
    }

    /**
     * setPacketHandled runs at once, before the queued work; a copy received on the server side is
     * acknowledged but does nothing.
     */
    public static void handle(GameSelectorPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {//客户端处理
                handleClient(msg, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Kept in its own client-only method so the screen class is reached only from client code.
     */
    @OnlyIn(Dist.CLIENT)
    public static void handleClient(GameSelectorPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // With no local player there is no screen to open, so the packet is dropped.
        if (Minecraft.m_91087_().f_91074_ == null)
            return;
        Minecraft.m_91087_().m_91152_(new GameSelectorScreen());
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(GameSelectorPacket.class, GameSelectorPacket::encode, GameSelectorPacket::new, GameSelectorPacket::handle);
    }
}
