// Stand-in for net.minecraftforge.event.server.ServerStoppingEvent, which can't be had here.
package net.minecraftforge.event.server;

public class ServerStoppingEvent {
}
