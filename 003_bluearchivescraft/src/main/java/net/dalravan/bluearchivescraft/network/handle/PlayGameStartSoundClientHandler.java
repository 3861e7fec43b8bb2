/*
 * Plays one fixed mod sound as an interface sound on the client whenever a local player exists.
 * The packet's contents are not read.
 */
package net.dalravan.bluearchivescraft.network.handle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.network.sendClient.PlayGameStartSoundClientPacket;

public class PlayGameStartSoundClientHandler {
    @OnlyIn(Dist.CLIENT)
    public static void handle(PlayGameStartSoundClientPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        if (Minecraft.m_91087_().f_91074_ != null) {
            // The sound event is built on the spot from its resource location instead of being
            // taken from a registry.
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(new SoundEvent(new ResourceLocation("blue_archivescraft", "re_aoharu_remix"), 1, false), 1, 0.6f));
        }
    }
}
