// Stand-in for net.minecraft.network.chat.ClickEvent, which can't be had here.
package net.minecraft.network.chat;

public class ClickEvent {
    public static class Action {
    }
}
