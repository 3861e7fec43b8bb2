/*
 * Plays the named mod sound at the local player on the client, using the name and value carried by
 * the packet. It runs straight in the handler without being queued, and it does nothing when there
 * is no local player.
 */
package net.dalravan.bluearchivescraft.network.handle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.network.sendClient.ClientPlaySoundPacket;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class ClientPlaySoundHandler {
    @OnlyIn(Dist.CLIENT)
    public static void handle(ClientPlaySoundPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            BlueArchivesUtil.playBASoundWithClient(mc.f_91074_.f_19853_, message.name, mc.f_91074_, message.value);
        }
    }
}
