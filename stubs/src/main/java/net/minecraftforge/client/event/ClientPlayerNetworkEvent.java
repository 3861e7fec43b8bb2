// Stand-in for net.minecraftforge.client.event.ClientPlayerNetworkEvent, which can't be had here.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Fired on the client as its player joins, leaves or is replaced. */
public class ClientPlayerNetworkEvent extends Event {
    /** The client leaves the world it played in. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }

    /** The client's player is replaced by a new one (respawn). */
    public static class Clone extends ClientPlayerNetworkEvent {
    }
}
