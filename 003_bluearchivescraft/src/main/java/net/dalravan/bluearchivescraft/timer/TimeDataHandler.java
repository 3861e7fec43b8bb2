/*
 * Holds time-stop state in one shared instance reached through get(): whether time is stopped,
 * which entity UUID is the manipulator, and tick counters. It writes itself to a tag and reads
 * itself back, decides for each entity whether the stop applies, and while stopped freezes shader
 * uniforms by returning the first value seen for each location. syncData sends the manipulator
 * UUID and this handler to players in a packet.
 */
package net.dalravan.bluearchivescraft.timer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.configuration.CommonConfig;
import net.dalravan.bluearchivescraft.network.sync.SyncTimeManipulatorPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

public class TimeDataHandler {
    /**
     * Static caches keyed by uniform location, one for floats and one for ints. Every caller
     * shares them, and they are emptied on any lookup made while time is not stopped.
     */
    private static final Map<Integer, Float> uniformCache = new HashMap<>();
    private static final Map<Integer, Integer> uniformICache = new HashMap<>();
    private float timeMultiplier = 1.0f;
    private float pausePartialTick;
    private boolean timestop;
    /**
     * A fresh random UUID stands for "no manipulator" because it almost surely matches no entity;
     * removeTimeManipulator and read(null) reset to one.
     */
    private UUID timeManipulator = UUID.randomUUID();
    public int stopTime;
    public int soundTick;

    public void setTimeManipulator(Entity entity) {
        this.timeManipulator = entity.m_20148_();
    }

    public void setTimeManipulator(UUID uuid) {
        this.timeManipulator = uuid;
    }

    public void removeTimeManipulator() {
        this.timeManipulator = UUID.randomUUID();
    }

    public boolean canTimeStopped() {
        return timestop;
    }

    public void setTimeStopped(boolean stopped) {
        this.timestop = stopped;
    }

    public static float processUniformValue(int location, float value) {

        if (!get().canTimeStopped()) {
            uniformCache.clear();
            return value;
        }

        // This checks the singleton from get(), not this instance. During a stop the first value
        // stays: location 5 given 0.2 and then 0.7 returns 0.2 both times.
        return uniformCache.computeIfAbsent(location, k -> value);
    }

    public static int processUniformValue(int location, int value) {

        if (!get().canTimeStopped()) {
            uniformICache.clear();
            return value;
        }

        return uniformICache.computeIfAbsent(location, k -> value);
    }

    public void read(CompoundTag compoundTag) {
        // A null tag restores defaults. stopTime becomes Integer.MAX_VALUE here, while a new
        // instance starts at 0.
        if (compoundTag == null) {
            timestop = false;
            timeManipulator = UUID.randomUUID();
            stopTime = Integer.MAX_VALUE;
            pausePartialTick = 0f;
            timeMultiplier = 1.0f;
            soundTick = 0;
            return;
        }
        this.timestop = compoundTag.m_128471_("TimeStop");
        this.timeManipulator = compoundTag.m_128342_("TimeManipulator");
        this.stopTime = compoundTag.m_128451_("StopTime");
        this.pausePartialTick = compoundTag.m_128457_("PausePartialTick");
        this.timeMultiplier = compoundTag.m_128457_("TimeMultiplier");
        this.soundTick = compoundTag.m_128451_("SoundTick");
    }

    public CompoundTag save(CompoundTag compoundTag) {
        compoundTag.m_128379_("TimeStop", this.timestop);
        compoundTag.m_128362_("TimeManipulator", this.timeManipulator);
        compoundTag.m_128405_("StopTime", this.stopTime);
        compoundTag.m_128350_("PausePartialTick", this.pausePartialTick);
        compoundTag.m_128350_("TimeMultiplier", this.timeMultiplier);
        compoundTag.m_128405_("SoundTick", this.soundTick);
        return compoundTag;
    }

    public float getPausePartialTick() {
        return pausePartialTick;
    }

    public boolean canEntityBeStopped(Entity entity) {
        if (entity == null)
            return false;
        // Any entity other than the manipulator can be stopped. Past this point the entity is the
        // manipulator, so each remaining branch returns false whatever the player config holds.
        if (!this.timeManipulator.equals(entity.m_20148_())) {
            return true;
        }
        if (entity instanceof Player && !CommonConfig.time_stop_player.get())
            return false;
        if (entity instanceof Player) {
            return !this.timeManipulator.equals(entity.m_20148_());
        }
        return !this.timeManipulator.equals(entity.m_20148_());
    }

    /**
     * It is public and non-final, so reassigning it changes what get() and both
     * processUniformValue overloads see.
     */
    public static TimeDataHandler handler = new TimeDataHandler();

    public static TimeDataHandler get() {
        return handler;
    }

    public void syncData(Level level) {
        // This is skipped when level.m_5776_() is true, so calling it there sends nothing.
        if (!level.m_5776_()) {
            NetworkHandler.sendToAllPlayer(level, new SyncTimeManipulatorPacket(this.timeManipulator, this));
        }
    }
}
