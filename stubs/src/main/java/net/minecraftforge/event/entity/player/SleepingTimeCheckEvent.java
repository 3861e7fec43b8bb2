// Stand-in for net.minecraftforge.event.entity.player.SleepingTimeCheckEvent, which can't be had here.
package net.minecraftforge.event.entity.player;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/** Asks whether it is time to sleep: ALLOW or DENY decide, DEFAULT leaves it to the time of day. */
public class SleepingTimeCheckEvent extends PlayerEvent {
    private final Optional<BlockPos> sleepingLocation;

    public SleepingTimeCheckEvent(Player player, Optional<BlockPos> sleepingLocation) {
        super(player);
        this.sleepingLocation = sleepingLocation;
    }

    public Optional<BlockPos> getSleepingLocation() {
        return sleepingLocation;
    }
}
