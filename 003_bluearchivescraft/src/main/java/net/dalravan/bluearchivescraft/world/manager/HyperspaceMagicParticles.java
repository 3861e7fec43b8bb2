/*
 * Runs a five-stage particle animation around a point on the server. startHyperspaceMagic
 * registers an effect under a random UUID. A server-tick listener advances every registered effect
 * once per tick and drops each one whose update returns false. Each effect walks its stages
 * strictly in order and resets its own tick counter at every handover. The stages draw rings,
 * hexagrams, lines and random bursts through helper methods that all emit into the effect's
 * ServerLevel. The static block registers the tick handler when the class is first initialized,
 * for example by the first start call.
 */
package net.dalravan.bluearchivescraft.world.manager;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class HyperspaceMagicParticles {
    /**
     * ConcurrentHashMap lets start and stop calls run while the tick loop iterates without a
     * ConcurrentModificationException; an effect added mid-loop may or may not update in that same
     * tick.
     */
    private static final Map<UUID, HyperspaceMagicEffect> ACTIVE_EFFECTS = new ConcurrentHashMap<>();
    /**
     * One generator shared by all effects, used only for scattered particle positions and
     * velocities.
     */
    private static final Random RANDOM = new Random();

    static {
        // Registering the Class object rather than an instance is what makes Forge call the static
        // @SubscribeEvent method below.
        MinecraftForge.EVENT_BUS.register(HyperspaceMagicParticles.class);
    }

    public static UUID startHyperspaceMagic(Level level, Vec3 center, double scale) {
        // When the level's m_5776_ check is true, nothing is created and null is returned;
        // otherwise the level is cast to ServerLevel, so callers must pass one.
        if (level.m_5776_()) return null; // 只在服务端运行

        UUID effectId = UUID.randomUUID();
        HyperspaceMagicEffect effect = new HyperspaceMagicEffect((ServerLevel) level, center, scale, effectId);
        // The returned ID is the only handle callers get for stopHyperspaceMagic.
        ACTIVE_EFFECTS.put(effectId, effect);
        return effectId;
    }

    public static void stopHyperspaceMagic(UUID effectId) {
        // Removal only stops further updates; an unknown ID is a harmless no-op.
        ACTIVE_EFFECTS.remove(effectId);
    }

    public static void stopAllEffects() {
        ACTIVE_EFFECTS.clear();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The server tick event fires at both START and END; handling only END keeps it to one
        // update per tick, so the phase durations count real ticks.
        if (event.phase != TickEvent.Phase.END) return;

        Iterator<Map.Entry<UUID, HyperspaceMagicEffect>> iterator = ACTIVE_EFFECTS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, HyperspaceMagicEffect> entry = iterator.next();
            HyperspaceMagicEffect effect = entry.getValue();
            if (!effect.update()) {
                // Removing through the entry-set iterator deletes the effect from the shared map.
                iterator.remove();
            }
        }
    }

    /**
     * Stages run top to bottom; each update method switches currentPhase to the next one when its
     * duration is reached.
     */
    private enum EffectPhase {
        PHASE_1_PREPARATION,
        PHASE_2_SATELLITE_CIRCLES,
        PHASE_3_MULTILAYER,
        PHASE_4_ENERGY_BEAM,
        PHASE_5_FINALE
    }

    private static class HyperspaceMagicEffect {
        private final ServerLevel level;
        private final Vec3 center;
        private final double scale;
        private final UUID effectId;
        /**
         * Ticks within the current phase only; it is reset to 0 at each handover, and because
         * update increments it first, a phase's first update sees 1.
         */
        private int tickCounter = 0;
        private EffectPhase currentPhase = EffectPhase.PHASE_1_PREPARATION;
        /**
         * Durations sum to 400 updates: 60 + 100 + 80 + 120 + 40, with the final update of stage
         * five returning false.
         */
        private static final int PHASE_1_DURATION = 60;
        private static final int PHASE_2_DURATION = 100;
        private static final int PHASE_3_DURATION = 80;
        private static final int PHASE_4_DURATION = 120;
        private static final int PHASE_5_DURATION = 40;
        /**
         * Grows 0.1 radians per tick and is never reset, so spinning carries on smoothly across
         * phases; one full turn takes about 63 ticks.
         */
        private double rotationAngle = 0;
        /**
         * Written only in stage three and reused in stage four, where the satellites therefore
         * stay at the final height of 2 * scale.
         */
        private double verticalOffset = 0;
        private int currentLayer = 0;
        private double beamIntensity = 0;

        public HyperspaceMagicEffect(ServerLevel level, Vec3 center, double scale, UUID effectId) {
            this.level = level;
            this.center = center;
            this.scale = scale;
            this.effectId = effectId;
        }

        public boolean update() {
            tickCounter++;
            rotationAngle += 0.1;

            switch (currentPhase) {
                case PHASE_1_PREPARATION -> {
                    return updatePhase1();
                }
                case PHASE_2_SATELLITE_CIRCLES -> {
                    return updatePhase2();
                }
                case PHASE_3_MULTILAYER -> {
                    return updatePhase3();
                }
                case PHASE_4_ENERGY_BEAM -> {
                    return updatePhase4();
                }
                case PHASE_5_FINALE -> {
                    return updatePhase5();
                }
            }

            return false;
        }

        private boolean updatePhase1() {
            // 第一阶段：粒子聚集成魔法阵
            double progress = (double) tickCounter / PHASE_1_DURATION;
            // Sine easing from 0 to 1: at tick 30 of 60, progress is 0.5 and alpha is about 0.707,
            // so the circle radius is about 2.12 * scale and the hexagram is drawn.
            double alpha = Math.sin(progress * Math.PI / 2);

            // 创建旋转的魔法阵
            spawnRotatingMagicCircle(center, 3.0 * scale * alpha, rotationAngle, ParticleTypes.f_123809_, alpha);

            // 粒子从四面八方聚集
            if (tickCounter % 3 == 0) {
                // Every third tick, giving 20 bursts of 5 particles over the 60 ticks.
                spawnConvergingParticles(center, 5.0 * scale, ParticleTypes.f_123760_, 5);
            }

            if (tickCounter >= PHASE_1_DURATION) {
                currentPhase = EffectPhase.PHASE_2_SATELLITE_CIRCLES;
                tickCounter = 0;
            }
            return true;
        }

        private boolean updatePhase2() {
            // 第二阶段：卫星阵形成，保持四个侧面
            double progress = (double) tickCounter / PHASE_2_DURATION;

            // 主魔法阵
            spawnRotatingMagicCircle(center, 3.0 * scale, rotationAngle, ParticleTypes.f_123809_, 1.0);

            // 四个卫星魔法阵位于四个侧面
            double satelliteDistance = 6.0 * scale;
            double satelliteSize = 1.5 * scale;
            // Satellites fade in over the first half: at tick 25, progress is 0.25 and alpha is
            // 0.5; alpha is capped at 1 from tick 50.
            double satelliteAlpha = Math.min(1.0, progress * 2);

            for (int i = 0; i < 4; i++) {
                double angle = rotationAngle + (i * Math.PI / 2);
                Vec3 satellitePos = new Vec3(
                        center.f_82479_ + Math.cos(angle) * satelliteDistance,
                        center.f_82480_,
                        center.f_82481_ + Math.sin(angle) * satelliteDistance
                );

                // The negative, 1.5x rotation makes the satellites spin opposite to the main
                // circle and faster.
                spawnRotatingMagicCircle(satellitePos, satelliteSize, -rotationAngle * 1.5, ParticleTypes.f_123744_, satelliteAlpha);

                // 连接线
                if (progress > 0.5) {
                    // Lines start once progress passes 0.5, from tick 51 on; the inclusive loop
                    // gives 9 points per line.
                    spawnConnectionLine(center, satellitePos, ParticleTypes.f_123810_, 8);
                }
            }

            // 能量脉冲
            if (tickCounter % 20 == 0) {
                // Pulses fire at ticks 20, 40, 60, 80 and 100, so five in all, the last on the
                // same tick the phase ends.
                spawnEnergyPulse(center, 8.0 * scale, ParticleTypes.f_123745_);
            }

            if (tickCounter >= PHASE_2_DURATION) {
                currentPhase = EffectPhase.PHASE_3_MULTILAYER;
                tickCounter = 0;
            }
            return true;
        }

        private boolean updatePhase3() {
            // 第三阶段：向上卷成多层魔法阵
            double progress = (double) tickCounter / PHASE_3_DURATION;

            // 主魔法阵
            spawnRotatingMagicCircle(center, 3.0 * scale, rotationAngle, ParticleTypes.f_123809_, 1.0);

            // 卫星阵上升
            double satelliteDistance = 6.0 * scale;
            double satelliteSize = 1.5 * scale;
            // Linear rise: at tick 40 of 80 the satellites sit 1.0 * scale above the center, and
            // they reach 2.0 * scale at the end.
            verticalOffset = progress * 2.0 * scale;

            for (int i = 0; i < 4; i++) {
                double angle = rotationAngle + (i * Math.PI / 2);
                Vec3 satellitePos = new Vec3(
                        center.f_82479_ + Math.cos(angle) * satelliteDistance,
                        center.f_82480_ + verticalOffset,
                        center.f_82481_ + Math.sin(angle) * satelliteDistance
                );

                spawnRotatingMagicCircle(satellitePos, satelliteSize, -rotationAngle * 1.5, ParticleTypes.f_123744_, 1.0);
            }

            // 形成多层卷动魔法阵
            int maxLayers = 5;
            // The layer count grows with progress: at tick 40, progress 0.5 gives currentLayer 2
            // and layers 0 to 2 are drawn; at tick 80 all six layers, 0 to 5, appear.
            currentLayer = (int) (progress * maxLayers);

            for (int layer = 0; layer <= currentLayer; layer++) {
                // Each layer sits 1.5 * scale higher and 0.5 * scale wider than the one below,
                // with a 0.3-radian phase shift.
                double layerY = center.f_82480_ + layer * 1.5 * scale;
                double layerRadius = (3.0 + layer * 0.5) * scale;
                double layerRotation = rotationAngle + layer * 0.3;
                // Even and odd layers alternate between two particle types.
                SimpleParticleType particleType = layer % 2 == 0 ? ParticleTypes.f_123771_ : ParticleTypes.f_123799_;

                spawnRotatingMagicCircle(
                        new Vec3(center.f_82479_, layerY, center.f_82481_),
                        layerRadius, layerRotation, particleType, 0.8
                );
            }

            if (tickCounter >= PHASE_3_DURATION) {
                currentPhase = EffectPhase.PHASE_4_ENERGY_BEAM;
                tickCounter = 0;
            }
            return true;
        }

        private boolean updatePhase4() {
            // 第四阶段：能量聚集形成巨型能量柱迅速射向天空
            double progress = (double) tickCounter / PHASE_4_DURATION;
            beamIntensity = progress;

            // 所有魔法阵保持旋转
            for (int layer = 0; layer <= 5; layer++) {
                double layerY = center.f_82480_ + layer * 1.5 * scale;
                double layerRadius = (3.0 + layer * 0.5) * scale;
                double layerRotation = rotationAngle * (1 + layer * 0.2) * 2;
                SimpleParticleType particleType = layer % 2 == 0 ? ParticleTypes.f_123771_ : ParticleTypes.f_123799_;

                spawnRotatingMagicCircle(
                        new Vec3(center.f_82479_, layerY, center.f_82481_),
                        layerRadius, layerRotation, particleType, 1.0
                );
            }

            // 能量柱形成
            double beamHeight = 20.0 * scale * progress;
            spawnEnergyBeam(center, beamHeight, beamIntensity);

            // 能量汇聚
            if (tickCounter % 2 == 0) {
                // Only on even ticks, with a count that grows with intensity: at tick 60,
                // beamIntensity is 0.5 and the count is 10.
                spawnEnergyConvergence(center, 10.0 * scale, ParticleTypes.f_123745_, (int)(20 * beamIntensity));
            }

            // 卫星魔法阵能量聚集
            double satelliteDistance = 6.0 * scale;
            for (int i = 0; i < 4; i++) {
                // Satellites now orbit at twice the angular speed of earlier phases.
                double angle = rotationAngle * 2 + (i * Math.PI / 2);
                Vec3 satellitePos = new Vec3(
                        center.f_82479_ + Math.cos(angle) * satelliteDistance,
                        center.f_82480_ + verticalOffset,
                        center.f_82481_ + Math.sin(angle) * satelliteDistance
                );

                spawnRotatingMagicCircle(satellitePos, 1.5 * scale, -rotationAngle * 3.0, ParticleTypes.f_123744_, 1.0);
                // The number of points along each satellite-to-center line grows with progress,
                // reaching 15 at the end.
                spawnEnergyBeamToCenter(satellitePos, center, ParticleTypes.f_123810_, (int)(progress * 15));
            }

            if (tickCounter >= PHASE_4_DURATION) {
                currentPhase = EffectPhase.PHASE_5_FINALE;
                tickCounter = 0;
            }
            return true;
        }

        private boolean updatePhase5() {
            // 第五阶段：魔法阵碎裂，能量爆炸
            double progress = (double) tickCounter / PHASE_5_DURATION;
            double explosionIntensity = 1.0 - progress;

            // Explosion only in the first 20 ticks: the burst radius shrinks while the shockwave
            // radius grows. For example, at tick 10, progress 0.25 gives a 11.25 * scale burst of
            // 75 particles and a 5 * scale shockwave.
            if (tickCounter < PHASE_5_DURATION / 2) {
                // 爆炸阶段
                spawnMassiveExplosion(center, 15.0 * scale * (1 - progress), ParticleTypes.f_123815_, (int)(100 * explosionIntensity));
                spawnShockwave(center, 20.0 * scale * progress, ParticleTypes.f_123796_);
            }

            // 残余粒子
            if (tickCounter % 5 == 0) {
                // Every fifth tick the count falls with intensity: 8 at tick 5, and 0 at tick 40.
                spawnResidualParticles(center, 8.0 * scale, ParticleTypes.f_123809_, (int)(10 * explosionIntensity));
            }

            // Returning false on tick 40 is what makes onServerTick remove the effect.
            return tickCounter < PHASE_5_DURATION;
        }

        // 粒子生成方法
        private void spawnRotatingMagicCircle(Vec3 pos, double radius, double rotation, SimpleParticleType particleType, double alpha) {
            // Point count scales with the circle's circumference and alpha, with a minimum of 5.
            // For example, radius 3 and alpha 1 give 45 outer points and 22 inner ones.
            int density = (int)(radius * 15 * alpha);
            if (density < 5) density = 5;

            // 外环
            for (int i = 0; i < density; i++) {
                double angle = rotation + (2 * Math.PI * i / density);
                double x = pos.f_82479_ + Math.cos(angle) * radius;
                double z = pos.f_82481_ + Math.sin(angle) * radius;
                level.m_8767_(particleType, x, pos.f_82480_, z, 1, 0, 0, 0, 0);
            }

            // 内环
            for (int i = 0; i < density / 2; i++) {
                // The inner ring runs at 0.6 of the radius and turns opposite to the outer ring.
                double angle = -rotation + (2 * Math.PI * i / (density / 2));
                double x = pos.f_82479_ + Math.cos(angle) * radius * 0.6;
                double z = pos.f_82481_ + Math.sin(angle) * radius * 0.6;
                level.m_8767_(particleType, x, pos.f_82480_, z, 1, 0, 0, 0, 0);
            }

            // 六芒星
            if (alpha > 0.5) {
                spawnHexagram(pos, radius * 0.8, rotation, particleType);
            }
        }

        /**
         * Two triangles on a circle, with corners 120 degrees apart; the second is turned a
         * further 60 degrees, and each edge has 9 points.
         */
        private void spawnHexagram(Vec3 pos, double radius, double rotation, SimpleParticleType particleType) {
            // 正三角形
            for (int i = 0; i < 3; i++) {
                double angle1 = rotation + (2 * Math.PI * i / 3);
                double angle2 = rotation + (2 * Math.PI * ((i + 1) % 3) / 3);
                drawLine(pos, angle1, angle2, radius, particleType, 8);
            }

            // 倒三角形
            for (int i = 0; i < 3; i++) {
                double angle1 = rotation + (2 * Math.PI * i / 3) + Math.PI / 3;
                double angle2 = rotation + (2 * Math.PI * ((i + 1) % 3) / 3) + Math.PI / 3;
                drawLine(pos, angle1, angle2, radius, particleType, 8);
            }
        }

        /**
         * Draws a straight chord between two angles on a circle at the center's height, with
         * points + 1 samples including both ends.
         */
        private void drawLine(Vec3 center, double angle1, double angle2, double radius, SimpleParticleType particleType, int points) {
            double x1 = center.f_82479_ + Math.cos(angle1) * radius;
            double z1 = center.f_82481_ + Math.sin(angle1) * radius;
            double x2 = center.f_82479_ + Math.cos(angle2) * radius;
            double z2 = center.f_82481_ + Math.sin(angle2) * radius;

            for (int i = 0; i <= points; i++) {
                double progress = (double) i / points;
                double x = x1 + (x2 - x1) * progress;
                double z = z1 + (z2 - z1) * progress;
                level.m_8767_(particleType, x, center.f_82480_, z, 1, 0, 0, 0, 0);
            }
        }

        /**
         * Particles start at random spots inside the disc, within 1 block above or below the
         * center, and get a velocity pointing toward the center axis.
         */
        private void spawnConvergingParticles(Vec3 center, double radius, SimpleParticleType particleType, int count) {
            for (int i = 0; i < count; i++) {
                double angle = RANDOM.nextDouble() * 2 * Math.PI;
                double distance = radius * RANDOM.nextDouble();
                double x = center.f_82479_ + Math.cos(angle) * distance;
                double z = center.f_82481_ + Math.sin(angle) * distance;
                double y = center.f_82480_ + (RANDOM.nextDouble() - 0.5) * 2;

                double vx = -Math.cos(angle) * 0.1;
                double vz = -Math.sin(angle) * 0.1;
                double vy = 0;

                level.m_8767_(particleType, x, y, z, 0, vx, vy, vz, 1);
            }
        }

        private void spawnConnectionLine(Vec3 from, Vec3 to, SimpleParticleType particleType, int points) {
            for (int i = 0; i <= points; i++) {
                double progress = (double) i / points;
                double x = from.f_82479_ + (to.f_82479_ - from.f_82479_) * progress;
                double y = from.f_82480_ + (to.f_82480_ - from.f_82480_) * progress;
                double z = from.f_82481_ + (to.f_82481_ - from.f_82481_) * progress;

                level.m_8767_(particleType, x, y, z, 1, 0, 0, 0, 0);
            }
        }

        /**
         * Three flat rings at one, two and three thirds of maxRadius, with 8 points per block of
         * radius. For example, maxRadius 8 gives about 21, 42 and 64 points.
         */
        private void spawnEnergyPulse(Vec3 center, double maxRadius, SimpleParticleType particleType) {
            for (int ring = 1; ring <= 3; ring++) {
                double radius = maxRadius * ring / 3.0;
                int points = (int)(radius * 8);

                for (int i = 0; i < points; i++) {
                    double angle = 2 * Math.PI * i / points;
                    double x = center.f_82479_ + Math.cos(angle) * radius;
                    double z = center.f_82481_ + Math.sin(angle) * radius;
                    level.m_8767_(particleType, x, center.f_82480_, z, 1, 0, 0.1, 0, 0);
                }
            }
        }

        private void spawnEnergyBeam(Vec3 center, double height, double intensity) {
            // One layer every 0.5 blocks up to height. Each layer gets 10 * intensity particles,
            // and the radius tapers to 70 percent at the top. For example, scale 1 and progress
            // 0.5 give height 10, 20 layers of 5 particles and a base radius of 0.25.
            int layers = (int)(height / 0.5);
            int particlesPerLayer = (int)(10 * intensity);

            for (int i = 0; i < layers; i++) {
                double y = center.f_82480_ + i * 0.5;
                double radius = 0.5 * intensity * (1.0 - (double) i / layers * 0.3);

                for (int j = 0; j < particlesPerLayer; j++) {
                    // Adding tickCounter * 0.2 turns each layer's points from tick to tick, so the
                    // beam appears to twist.
                    double angle = 2 * Math.PI * j / particlesPerLayer + tickCounter * 0.2;
                    double x = center.f_82479_ + Math.cos(angle) * radius;
                    double z = center.f_82481_ + Math.sin(angle) * radius;

                    level.m_8767_(ParticleTypes.f_123810_, x, y, z, 1, 0, 0.2, 0, 0);
                }
            }

            // 中心光柱
            for (int i = 0; i < (int)(height * 2); i++) {
                double y = center.f_82480_ + i * 0.5;
                level.m_8767_(ParticleTypes.f_123745_, center.f_82479_, y, center.f_82481_, 1, 0, 0.1, 0, 0);
            }
        }

        private void spawnEnergyConvergence(Vec3 center, double radius, SimpleParticleType particleType, int count) {
            for (int i = 0; i < count; i++) {
                double angle = RANDOM.nextDouble() * 2 * Math.PI;
                // Starts fall between half and full radius, up to 5 blocks above the center.
                // Velocity points inward and downward, more steeply for higher starts.
                double distance = radius * (0.5 + RANDOM.nextDouble() * 0.5);
                double height = RANDOM.nextDouble() * 5.0;

                double x = center.f_82479_ + Math.cos(angle) * distance;
                double z = center.f_82481_ + Math.sin(angle) * distance;
                double y = center.f_82480_ + height;

                double vx = -Math.cos(angle) * 0.2;
                double vz = -Math.sin(angle) * 0.2;
                double vy = -height * 0.1;

                level.m_8767_(particleType, x, y, z, 0, vx, vy, vz, 1);
            }
        }

        private void spawnEnergyBeamToCenter(Vec3 from, Vec3 to, SimpleParticleType particleType, int points) {
            for (int i = 0; i <= points; i++) {
                double progress = (double) i / points;
                double x = from.f_82479_ + (to.f_82479_ - from.f_82479_) * progress;
                double y = from.f_82480_ + (to.f_82480_ - from.f_82480_) * progress;
                double z = from.f_82481_ + (to.f_82481_ - from.f_82481_) * progress;

                level.m_8767_(particleType, x, y, z, 1, 0, 0, 0, 0);
            }
        }

        private void spawnMassiveExplosion(Vec3 center, double radius, SimpleParticleType particleType, int count) {
            for (int i = 0; i < count; i++) {
                double angle = RANDOM.nextDouble() * 2 * Math.PI;
                double distance = RANDOM.nextDouble() * radius;
                // The height spread is half the radius above or below the center, and velocity
                // points outward with a small random vertical part.
                double height = (RANDOM.nextDouble() - 0.5) * radius;

                double x = center.f_82479_ + Math.cos(angle) * distance;
                double z = center.f_82481_ + Math.sin(angle) * distance;
                double y = center.f_82480_ + height;

                double vx = Math.cos(angle) * 0.3;
                double vz = Math.sin(angle) * 0.3;
                double vy = (RANDOM.nextDouble() - 0.5) * 0.4;

                level.m_8767_(particleType, x, y, z, 0, vx, vy, vz, 1);
            }
        }

        private void spawnShockwave(Vec3 center, double radius, SimpleParticleType particleType) {
            // Four points per block of radius; at tick 1 of stage five, radius 0.5 * scale gives
            // only 2 points at scale 1.
            int points = (int)(radius * 4);
            for (int i = 0; i < points; i++) {
                double angle = 2 * Math.PI * i / points;
                double x = center.f_82479_ + Math.cos(angle) * radius;
                double z = center.f_82481_ + Math.sin(angle) * radius;
                level.m_8767_(particleType, x, center.f_82480_, z, 3, 0, 0.1, 0, 0.1);
            }
        }

        private void spawnResidualParticles(Vec3 center, double radius, SimpleParticleType particleType, int count) {
            for (int i = 0; i < count; i++) {
                double angle = RANDOM.nextDouble() * 2 * Math.PI;
                double distance = RANDOM.nextDouble() * radius;
                double x = center.f_82479_ + Math.cos(angle) * distance;
                double z = center.f_82481_ + Math.sin(angle) * distance;
                // Residual particles appear up to 3 blocks above the center and within the disc.
                double y = center.f_82480_ + RANDOM.nextDouble() * 3.0;

                level.m_8767_(particleType, x, y, z, 1, 0, 0.05, 0, 0);
            }
        }
    }
}
