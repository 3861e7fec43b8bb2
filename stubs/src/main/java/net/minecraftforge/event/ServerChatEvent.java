// Stand-in for net.minecraftforge.event.ServerChatEvent, which can't be had here.
package net.minecraftforge.event;

public class ServerChatEvent {
}
