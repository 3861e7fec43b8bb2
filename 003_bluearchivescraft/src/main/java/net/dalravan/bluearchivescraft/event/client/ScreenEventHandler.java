/*
 * While the client world is in game start or casket shittin, reports each screen opening and
 * closing to the server as a ScreenStatePacket carrying true or false.
 */
package net.dalravan.bluearchivescraft.event.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.network.screen.ScreenStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ScreenEventHandler {
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // Outside both world states nothing is sent, so the server sees screen changes only during
        // those modes.
        if (!BlueArchivesUtil.isInGameStart(Minecraft.m_91087_().f_91073_) &&
                !BlueArchivesUtil.isInCasketShittin(Minecraft.m_91087_().f_91073_)) return;
        NetworkHandler.sendToServer(new ScreenStatePacket(true));
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onScreenClosing(ScreenEvent.Closing event) {
        if (!BlueArchivesUtil.isInGameStart(Minecraft.m_91087_().f_91073_) &&
                !BlueArchivesUtil.isInCasketShittin(Minecraft.m_91087_().f_91073_)) return;
        NetworkHandler.sendToServer(new ScreenStatePacket(false));
    }
}
