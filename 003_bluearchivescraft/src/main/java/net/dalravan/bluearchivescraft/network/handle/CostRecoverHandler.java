/*
 * Client-side reaction to a cost recovery message. No packet field is read here; the handler calls
 * recoverCost on the local player's cost capability when both the player and the capability exist.
 * The call is made directly rather than queued through the context.
 */
package net.dalravan.bluearchivescraft.network.handle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.cost.capability.CostCapability;
import net.dalravan.bluearchivescraft.network.sendClient.CostRecoverPacket;

public class CostRecoverHandler {
    @OnlyIn(Dist.CLIENT)
    public static void handle(CostRecoverPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.getCapability(CostCapability.COST_CAPABILITY).ifPresent(cost -> {
                cost.recoverCost(player);
            });
        }
    }
}
