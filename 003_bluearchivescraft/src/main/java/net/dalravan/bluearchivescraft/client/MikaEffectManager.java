/*
 * Plays a two-stage particle effect: a spinning star ring, then a burst of stars, beams and magic
 * circles. On the side where the level's f_46443_ flag is set, a call queues a SpinParticleTask
 * and a DelayedBurstTask in the static lists; on a ServerLevel it only sends a
 * SpawnSpinBurstPacket to each player the level returns. onClientTick then advances every queued
 * task once per client tick and drops the finished ones. The two lists are shared state, touched
 * only by spawnSpinBurstEffect and onClientTick.
 */
package net.dalravan.bluearchivescraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.network.SpawnSpinBurstPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

public class MikaEffectManager {
    // 客户端粒子任务缓存
    private static final List<SpinParticleTask> SPINNING_TASKS = new ArrayList<>();
    /**
     * Each burst task waits here until its delay runs out, then fires once and is removed.
     */
    private static final List<DelayedBurstTask> BURST_TASKS = new ArrayList<>();

    public static void spawnSpinBurstEffect(Level level, Vec3 center, float radius) {
        if (level.f_46443_) {
            // 客户端立即生成粒子任务
            SPINNING_TASKS.add(new SpinParticleTask(center, radius, 30)); // 旋转1.5秒
            // The burst waits 40 ticks, ten ticks after the 30-tick spin has stopped drawing.
            BURST_TASKS.add(new DelayedBurstTask(center, radius, 40)); // 2秒后爆炸
        } else if (level instanceof ServerLevel serverLevel) {
            // 服务端发送同步包（仅通知客户端开始效果）
            SpawnSpinBurstPacket packet = new SpawnSpinBurstPacket(center, radius);
            for (ServerPlayer player : serverLevel.m_6907_()) {
                NetworkHandler.sendToPlayer(packet, player);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client tick events arrive in both a START and an END phase, so only END is used;
        // otherwise every task would advance twice per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // With no client level loaded, the tasks stay queued and do not count down.
        if (mc.f_91073_ == null) return;

        // 处理旋转粒子任务
        SPINNING_TASKS.removeIf(task -> {
            // For a spin task, isFinished does the countdown, so it must run after tick: a
            // duration of 30 draws exactly 30 frames before ticksLeft reaches 0.
            task.tick(mc.f_91073_);
            return task.isFinished();
        });

        // 处理延迟爆炸任务
        BURST_TASKS.removeIf(task -> {
            // A burst task counts down inside tick itself, so it fires and is removed in the same
            // pass, e.g. on the 40th tick for a delay of 40.
            task.tick(mc.f_91073_);
            return task.isFinished();
        });
    }

    public static class SpinParticleTask {
        private final Vec3 center;
        private final float radius;
        /**
         * Lowered only by isFinished, once per client tick.
         */
        private int ticksLeft;

        public SpinParticleTask(Vec3 center, float radius, int duration) {
            this.center = center;
            this.radius = radius;
            this.ticksLeft = duration;
        }

        public void tick(Level level) {
            if (!(level instanceof ClientLevel clientLevel)) return;

            int particleCount = 40;
            // This is the rotation phase in radians; with a duration of 30 the first frame starts
            // at 2.5 and each tick adds 0.25.
            double time = (40 - ticksLeft) * 0.25;
            // 40 base angles times 5 spiral copies gives 200 particles per tick.
            for (int i = 0; i < particleCount; i++) {
                double angle = (2 * Math.PI * i / particleCount) + time;
                double spiralRadius = radius * 0.5;
                for (int spiral = 0; spiral < 5; spiral++) {
                    // Copies are π/2.5 (72°) apart, so the five spread evenly around the circle.
                    double offset = spiral * (Math.PI / 2.5);
                    double a = angle + offset;
                    double x = center.f_82479_ + Math.cos(a) * spiralRadius;
                    // Height bobs by up to radius*0.04 at twice the angular rate, making the ring
                    // ripple.
                    double y = center.f_82480_ + Math.sin(a * 2) * (radius * 0.04);
                    double z = center.f_82481_ + Math.sin(a) * spiralRadius;
                    // Velocity points back toward the centre, plus a small rise from vy.
                    double vx = -Math.cos(a) * radius * 0.002;
                    double vy = 0.01;
                    double vz = -Math.sin(a) * radius * 0.002;
                    clientLevel.m_7106_(ModParticleTypes.MIKA_STAR.get(), x, y, z, vx, vy, vz);
                }
            }
        }

        public boolean isFinished() {
            return --ticksLeft <= 0;
        }
    }

    public static class DelayedBurstTask {
        private final Vec3 center;
        private final float radius;
        private int ticksLeft;

        public DelayedBurstTask(Vec3 center, float radius, int delayTicks) {
            this.center = center;
            this.radius = radius;
            this.ticksLeft = delayTicks;
        }

        public void tick(Level level) {
            // A delay of 0 or less fires on the first tick.
            if (--ticksLeft <= 0) {
                if (level instanceof ClientLevel clientLevel) {
                    spawnBurstExplosion(clientLevel, center, radius);
                    // The sound is played through the local player, so it is skipped when none
                    // exists.
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11913_, 1.5f, 1.0f);
                    }
                }
            }
        }

        public boolean isFinished() {
            return ticksLeft <= 0;
        }
    }

    private static void spawnBurstExplosion(ClientLevel level, Vec3 center, float radius) {
        // 1. 基础星光
        int count = (int) (100 + radius * 4);
        // Particle pairs grow with radius: radius 10 gives 100 + 40 = 140 pairs.
        for (int i = 0; i < count; i++) {
            double theta = Math.random() * Math.PI * 2;
            // acos(2u-1) spreads directions evenly over the sphere instead of bunching them at the
            // poles.
            double phi = Math.acos(2 * Math.random() - 1);
            double speed = radius * (0.03 + Math.random() * 0.015);
            double vx = Math.sin(phi) * Math.cos(theta) * speed;
            double vy = Math.cos(phi) * speed;
            double vz = Math.sin(phi) * Math.sin(theta) * speed;
            level.m_7106_(ModParticleTypes.MIKA_STAR.get(), center.f_82479_, center.f_82480_, center.f_82481_, vx, vy, vz);
            // 叠加一层白光星尘
            level.m_7106_(ModParticleTypes.PURPLE_WHITE_BEAM.get(), center.f_82479_, center.f_82480_, center.f_82481_, vx * 0.3, vy * 0.3, vz * 0.3);
        }
        // 2. 光束
        int beamLines = (int)(16 + radius);
        // One spoke per 2π/beamLines; radius 10 gives 26 spokes of 10 particles, placed from the
        // centre out to 0.9 of the radius and all moving outward.
        for (int i = 0; i < beamLines; i++) {
            double angle = (2 * Math.PI * i) / beamLines;
            for (int j = 0; j < 10; j++) {
                double t = j / 10.0;
                double x = center.f_82479_ + Math.cos(angle) * radius * t;
                double z = center.f_82481_ + Math.sin(angle) * radius * t;
                double vx = Math.cos(angle) * radius * 0.005;
                double vy = (Math.random() - 0.5) * 0.02;
                double vz = Math.sin(angle) * radius * 0.005;
                level.m_7106_(ModParticleTypes.MIKA_LIGHT_PARTICLE.get(), x, center.f_82480_, z, vx, vy, vz);
            }
        }
        // 3. 魔法圆
        for (int ring = 0; ring < 3; ring++) {
            int parts = 24;
            // The three rings have radii of 0.5, 0.8 and 1.1 times the radius, each sitting
            // radius*0.02 higher than the last.
            double ringR = radius * (0.5 + ring * 0.3);
            for (int i = 0; i < parts; i++) {
                // The wobble comes from the system clock, so every particle in a ring shares one
                // height for that frame.
                double y = center.f_82480_ + ring * (radius * 0.02) + Math.sin(System.currentTimeMillis() / 100.0 + ring) * radius * 0.01;
                // MIKA_MAGIC_CIRCLE orbits the point it is spawned at and reads its three speeds as
                // orbit radius, spin (x0.01 degrees per tick) and direction (above zero =
                // clockwise), starting at a random angle; neighbouring rings turn opposite ways.
                level.m_7106_(ModParticleTypes.MIKA_MAGIC_CIRCLE.get(), center.f_82479_, y, center.f_82481_, ringR, 150.0, ring % 2 == 0 ? 1.0 : -1.0);
            }
        }
    }
}
