// Stand-in for net.minecraft.network.chat.HoverEvent, which can't be had here.
package net.minecraft.network.chat;

public class HoverEvent {
    public static class Action {
    }
}
