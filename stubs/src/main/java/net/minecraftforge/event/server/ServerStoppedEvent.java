// Stand-in for net.minecraftforge.event.server.ServerStoppedEvent, which can't be had here.
package net.minecraftforge.event.server;

public class ServerStoppedEvent {
}
