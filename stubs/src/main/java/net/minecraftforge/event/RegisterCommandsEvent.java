// Stand-in for net.minecraftforge.event.RegisterCommandsEvent, which can't be had here.
package net.minecraftforge.event;

public class RegisterCommandsEvent {
}
