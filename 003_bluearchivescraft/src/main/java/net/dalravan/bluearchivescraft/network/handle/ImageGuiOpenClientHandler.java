/*
 * Client-side handling of ImageGuiOpenClientPacket: the packet's url goes into a new ImageScreen,
 * which replaces the current screen.
 */
package net.dalravan.bluearchivescraft.network.handle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.gui.ImageScreen;
import net.dalravan.bluearchivescraft.network.sendClient.ImageGuiOpenClientPacket;

/**
 * Opens the image page whose address the packet carries, only while a local player exists.
 */
public class ImageGuiOpenClientHandler {
    /**
     * It neither queues work nor reads contextSupplier, so it runs on whichever thread calls it.
     */
    @OnlyIn(Dist.CLIENT)
    public static void handle(ImageGuiOpenClientPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().m_91152_(new ImageScreen(message.url));
        }
    }
}
