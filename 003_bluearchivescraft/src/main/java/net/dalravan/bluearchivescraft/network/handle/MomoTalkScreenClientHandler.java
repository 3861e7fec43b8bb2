/*
 * Client-side handling of MomoTalkScreenClientPacket: a new MomoTalkScreen replaces the current
 * screen, and the packet's contents are not read.
 */
package net.dalravan.bluearchivescraft.network.handle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.momotalk.MomoTalkScreen;
import net.dalravan.bluearchivescraft.network.sendClient.MomoTalkScreenClientPacket;

/**
 * Opens the MomoTalk screen, only while a local player exists.
 */
public class MomoTalkScreenClientHandler {
    /**
     * It neither queues work nor reads contextSupplier, so it runs on whichever thread calls it.
     */
    @OnlyIn(Dist.CLIENT)
    public static void handle(MomoTalkScreenClientPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().m_91152_(new MomoTalkScreen());
        }
    }
}
