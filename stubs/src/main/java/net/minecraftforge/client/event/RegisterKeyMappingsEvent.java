// Stand-in for net.minecraftforge.client.event.RegisterKeyMappingsEvent, which can't be had here.
package net.minecraftforge.client.event;

public class RegisterKeyMappingsEvent {
}
