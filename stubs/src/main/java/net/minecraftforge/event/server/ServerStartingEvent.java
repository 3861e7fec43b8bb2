// Stand-in for net.minecraftforge.event.server.ServerStartingEvent, which can't be had here.
package net.minecraftforge.event.server;

public class ServerStartingEvent {
}
