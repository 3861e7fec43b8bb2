/*
 * Switches on a post-processing shader for the client whose player id matches the packet's uuid,
 * and resets a shared timer in the living event handler.
 */
package net.dalravan.bluearchivescraft.network.handle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.event.LivingEventHandler;
import net.dalravan.bluearchivescraft.network.sendClient.GreyscaleEffect2Packet;

public class GreyscaleEffect2ClientHandler {
    @OnlyIn(Dist.CLIENT)
    public static void handle(GreyscaleEffect2Packet message, Supplier<NetworkEvent.Context> contextSupplier) {
        // The work runs on the main thread, and the reception check skips it on a server. Only the
        // matching player is affected, so broadcasting the packet changes a single client.
        contextSupplier.get().enqueueWork(() -> {
            if (contextSupplier.get().getDirection().getReceptionSide().isClient()) {
                if (Minecraft.m_91087_().f_91074_ != null) {
                    if (Minecraft.m_91087_().f_91074_.m_20148_().equals(message.uuid)) {
                        // The shared timer is set back to 0 every time the shader is applied.
                        LivingEventHandler.time_the_world = 0;
                        Minecraft.m_91087_().f_91063_.m_109128_(new ResourceLocation("shaders/post/the_world.json"));
                    }
                }
            }
        });
    }
}
