// Stand-in for net.minecraftforge.client.event.InputEvent, which can't be had here.
package net.minecraftforge.client.event;

public class InputEvent {
    public static class Key {
    }
}
