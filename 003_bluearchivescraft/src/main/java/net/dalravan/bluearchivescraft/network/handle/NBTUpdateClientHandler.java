/*
 * Replaces the local player's persistent data with the compound tag sent in the packet, when a
 * local player exists.
 */
package net.dalravan.bluearchivescraft.network.handle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.network.sendClient.NBTUpdateClientPacket;

public class NBTUpdateClientHandler {
    @OnlyIn(Dist.CLIENT)
    public static void handle(NBTUpdateClientPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            // Merging alone would keep keys the sender no longer has, so clearing first makes the
            // result an exact copy of the received tag.
            player.getPersistentData().m_128431_().clear(); //先清空一次,避免覆写异常
            player.getPersistentData().m_128391_(message.compoundTag);
        }
    }
}
