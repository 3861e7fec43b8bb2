/*
 * Copies the server's current cost from the packet into the local player's cost capability,
 * overwriting whatever value the client held. When there is no local player, or the capability is
 * absent, the update is dropped rather than kept for later.
 */
package net.dalravan.bluearchivescraft.network.handle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.cost.capability.CostCapability;
import net.dalravan.bluearchivescraft.network.sendClient.CostUpdateClientPacket;

public class CostUpdateClientHandler {
    @OnlyIn(Dist.CLIENT)
    public static void handle(CostUpdateClientPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.getCapability(CostCapability.COST_CAPABILITY).ifPresent(cost -> {
                cost.setCost(message.currentCost);
            });
        }
    }
}
