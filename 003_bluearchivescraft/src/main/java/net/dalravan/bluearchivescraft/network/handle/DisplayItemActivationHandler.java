/*
 * Shows an item activation animation on the client's game renderer for the item stack carried in
 * the packet.
 */
package net.dalravan.bluearchivescraft.network.handle;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.client.renderer.util.RenderUtils;
import net.dalravan.bluearchivescraft.network.sendClient.DisplayItemActivationPacket;

public class DisplayItemActivationHandler {
    @OnlyIn(Dist.CLIENT)
    public static void handle(DisplayItemActivationPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        // When isBack is set, the mod's own render helper is used; otherwise the renderer's
        // standard activation call gets the same stack.
        if (message.isBack) {
            RenderUtils.displayItemActivation(Minecraft.m_91087_().f_91063_, message.itemStack);
        } else {
            Minecraft.m_91087_().f_91063_.m_109113_(message.itemStack);
        }
    }
}
