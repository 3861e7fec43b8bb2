/*
 * Forwards server start, with the server instance, and server stop to FindCommandBlockCommand's
 * static hooks. The class-level subscriber annotation registers the class itself on the Forge bus,
 * which is why both handlers are static.
 */
package com.dalravan.good.event;

import com.dalravan.good.command.FindCommandBlockCommand;

import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goooooooooood", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerEventHandler {

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        FindCommandBlockCommand.onServerStarting(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        FindCommandBlockCommand.onServerStopping();
    }
}
