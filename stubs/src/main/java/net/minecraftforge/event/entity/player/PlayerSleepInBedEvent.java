// Stand-in for net.minecraftforge.event.entity.player.PlayerSleepInBedEvent, which can't be had here.
package net.minecraftforge.event.entity.player;

public class PlayerSleepInBedEvent {
}
