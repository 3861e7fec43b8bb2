// Stand-in for net.minecraftforge.client.event.RegisterParticleProvidersEvent, which can't be had here.
package net.minecraftforge.client.event;

public class RegisterParticleProvidersEvent {
}
