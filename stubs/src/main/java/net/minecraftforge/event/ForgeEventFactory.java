// Stand-in for net.minecraftforge.event.ForgeEventFactory, which can't be had here.
package net.minecraftforge.event;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.eventbus.api.Event;

public class ForgeEventFactory {
    /** A problem set by a handler, or null to go on. */
    public static Player.BedSleepingProblem onPlayerSleepInBed(Player player, Optional<BlockPos> pos) {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(player, pos);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResultStatus();
    }

    public static boolean fireSleepingTimeCheck(Player player, Optional<BlockPos> sleepingLocation) {
        SleepingTimeCheckEvent event = new SleepingTimeCheckEvent(player, sleepingLocation);
        MinecraftForge.EVENT_BUS.post(event);
        Event.Result canContinueSleep = event.getResult();
        if (canContinueSleep == Event.Result.DEFAULT) {
            return !player.m_9236_().m_46461_();
        }
        return canContinueSleep == Event.Result.ALLOW;
    }
}
