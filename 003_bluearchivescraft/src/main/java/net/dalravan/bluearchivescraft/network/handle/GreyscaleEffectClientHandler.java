package net.dalravan.bluearchivescraft.network.handle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.network.sendClient.GreyscaleEffectPacket;
import net.dalravan.bluearchivescraft.shader.EntityGreyscaleEffect;

/**
 * The counterpart of GreyscaleEffect2ClientHandler for everyone but the time manipulator: a local
 * player whose UUID differs from message.uuid sees the world desaturated until time runs again.
 */
public class GreyscaleEffectClientHandler {
    @OnlyIn(Dist.CLIENT)
    public static void handle(GreyscaleEffectPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        if (Minecraft.m_91087_().f_91074_ != null) {
            if (!Minecraft.m_91087_().f_91074_.m_20148_().equals(message.uuid)) {
                EntityGreyscaleEffect.start();
            }
        }
    }
}
