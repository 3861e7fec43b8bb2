/*
 * Builds particle shapes on the server side: fans of short lines ahead of an entity, straight
 * lines from eye height, circles, rectangle outlines, latitude–longitude spheres and randomly
 * scattered falling particles. Every shape is computed as a set of points, and each point is
 * handed to the ServerLevel's m_8767_. The methods that take a plain Level therefore do nothing
 * unless it is a ServerLevel. spawnParticlesInFront is the one method that chains to another: it
 * passes each fan endpoint to spawnParticlesBetween, which fills the segment in 0.2-unit steps. No
 * state is kept between calls, and the random methods create a fresh Random each time.
 */
package net.dalravan.bluearchivescraft.util;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.entity.block.BaBaseBlockEntity;

public class ParticleUtils {

    /**
     * Spreads particleCount rays across angle radians centred on zero. Each ray's offset
     * (radius·cos, radius·sin) is combined with the f_82479_ and f_82481_ components of lookVec as
     * a complex product, which rotates it and scales it by the length of that pair. Every ray
     * starts at the same raised point, and its endpoint sits one unit lower in the middle
     * coordinate.
     */
    public static void spawnParticlesInFront(LivingEntity entity, Level level, double radius, double angle, int particleCount, SimpleParticleType simpleParticleType) {
        Vec3 lookVec = entity.m_20154_();
        Vec3 entityPosition = entity.m_20182_().m_82520_(0D, entity.m_20192_(), 0D);
        double startAngle = -angle / 2.0;
        // The angles run from -angle/2 to +angle/2 with both ends included, so angle = π/2 with 3
        // rays gives -π/4, 0 and π/4.
        double angleIncrement = angle / (particleCount - 1);

        for (int i = 0; i < particleCount; i++) {
            double currentAngle = startAngle + (i * angleIncrement);
            double xOffset = radius * Math.cos(currentAngle);
            double zOffset = radius * Math.sin(currentAngle);
            Vec3 direction = entityPosition.m_82520_(
                    lookVec.f_82479_ * xOffset - lookVec.f_82481_ * zOffset,
                    -1,
                    lookVec.f_82481_ * xOffset + lookVec.f_82479_ * zOffset
            );
            // The ServerLevel check sits inside the loop, so the angle math still runs for a
            // non-server level, but no particles are produced.
            if (level instanceof ServerLevel serverLevel)
                spawnParticlesBetween(serverLevel, entityPosition, direction, simpleParticleType);
        }
    }

    /**
     * Places particleCount points 0.1 apart, starting at eye height, so 20 points reach 1.9
     * lookAngle-lengths ahead. Unlike the overload below, lookAngle is used as returned rather
     * than passed through m_82541_, and the spacing is fixed instead of derived from a distance.
     */
    public static void spawnLineParticles(Level world, Player player, SimpleParticleType particleType, int particleCount, double speed) {
        if (world instanceof ServerLevel serverLevel) {
            Vec3 lookAngle = player.m_20154_();
            Vec3 playerPos = player.m_20182_();
            for (int i = 0; i < particleCount; i++) {
                double factor = i * 0.1D;
                double x = playerPos.f_82479_ + (lookAngle.f_82479_ * factor);
                double y = playerPos.f_82480_ + player.m_20192_() + (lookAngle.f_82480_ * factor);
                double z = playerPos.f_82481_ + (lookAngle.f_82481_ * factor);
                serverLevel.m_8767_(particleType, x, y, z, 1, 0.0D, 0.0D, 0.0D, speed);
            }
        }
    }

    /**
     * Spreads particleCount + 1 points evenly from eye height out to distance along lookAngle.
     * With particleCount 4 and distance 2, the factors are 0, 0.5, 1, 1.5 and 2.
     */
    public static void spawnLineParticles(Level world, Player player, SimpleParticleType particleType, int particleCount, double speed,double distance) {
        if (world instanceof ServerLevel serverLevel) {
            Vec3 lookAngle = player.m_20154_().m_82541_();
            // 获取玩家眼睛位置
            Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
            // 循环生成粒子
            for (int i = 0; i <= particleCount; i++) { // 包含起点和终点
                // The cast to double keeps i / particleCount from being integer division, which
                // would give 0 for every i below particleCount.
                double factor = (i / (double) particleCount) * distance;
                double x = playerPos.f_82479_ + (lookAngle.f_82479_ * factor);
                double y = playerPos.f_82480_ + (lookAngle.f_82480_ * factor);
                double z = playerPos.f_82481_ + (lookAngle.f_82481_ * factor);
                serverLevel.m_8767_(particleType, x, y, z, 1, 0.0D, 0.0D, 0.0D, speed);
            }
        }
    }

    /**
     * Walks from startPos toward endPos in 0.2-unit steps and places one particle at each step.
     * The start point is always placed because d begins at 0. The end point is placed only if the
     * repeatedly added d lands on it, so a 1.0-unit segment gives five or six points depending on
     * rounding.
     */
    private static void spawnParticlesBetween(ServerLevel serverLevel, Vec3 startPos, Vec3 endPos, SimpleParticleType particle) {
        double distance = startPos.m_82554_(endPos);
        Vec3 direction = (endPos.m_82546_(startPos)).m_82541_();
        for (double d = 0; d <= distance; d += 0.2) {
            Vec3 particlePos = startPos.m_82549_(direction.m_82490_(d));
            serverLevel.m_8767_(particle, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Puts particleCount points evenly round a circle in the plane at centerY, the i-th at angle
     * 2πi/particleCount. With 4 points, they land at centerX+radius, centerZ+radius,
     * centerX−radius and centerZ−radius in that order. The loop ends before i reaches
     * particleCount, so the first point is not repeated.
     */
    public static void spawnCircleParticles(Level world, SimpleParticleType particleType, double centerX, double centerY, double centerZ, float radius, int particleCount) {
        if (world instanceof ServerLevel serverLevel) {
            for (int i = 0; i < particleCount; i++) {
                double angle = (2 * Math.PI * i) / particleCount;
                double x = centerX + radius * Math.cos(angle);
                double z = centerZ + radius * Math.sin(angle);
                serverLevel.m_8767_(particleType, x, centerY, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    /**
     * Draws a length-by-width outline at centerY. The two edges along x get particlesPerSide
     * points each, corners included. The two edges along z skip the first and last index because
     * those corners are already placed, so particlesPerSide = 5 gives 5 + 5 + 3 + 3 = 16 points.
     */
    public static void spawnRectangleParticles(Level world, SimpleParticleType particleType, double centerX, double centerY, double centerZ, float length, float width, float height, int particlesPerSide) {
        if (world instanceof ServerLevel serverLevel) {
            float halfLength = length / 2;
            float halfWidth = width / 2;
            // 生成底边粒子
            for (int i = 0; i < particlesPerSide; i++) {
                // Point i sits at fraction i / (particlesPerSide - 1) of the length, so the first
                // and last points are the corners. With length 4 and 5 points, the x offsets from
                // centerX are -2, -1, 0, 1 and 2.
                double x = centerX - halfLength + (length * i / (particlesPerSide - 1));
                double z = centerZ - halfWidth;
                serverLevel.m_8767_(particleType, x, centerY, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
            // 生成顶边粒子
            for (int i = 0; i < particlesPerSide; i++) {
                double x = centerX - halfLength + (length * i / (particlesPerSide - 1));
                double z = centerZ + halfWidth;
                serverLevel.m_8767_(particleType, x, centerY, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
            // 生成左侧边粒子
            for (int i = 1; i < particlesPerSide - 1; i++) {
                double z = centerZ - halfWidth + (width * i / (particlesPerSide - 1));
                double x = centerX - halfLength;
                serverLevel.m_8767_(particleType, x, centerY, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
            // 生成右侧边粒子
            for (int i = 1; i < particlesPerSide - 1; i++) {
                double z = centerZ - halfWidth + (width * i / (particlesPerSide - 1));
                double x = centerX + halfLength;
                serverLevel.m_8767_(particleType, x, centerY, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
            // 高度大于0时生成立体部分的粒子
            if (height > 0) {
                // 生成底面粒子
                for (int i = 0; i < particlesPerSide; i++) {
                    // This and the next two loops each add one line of particlesPerSide points.
                    // The first two run along x at z = centerZ − halfWidth, at centerY − height/2
                    // and centerY + height/2, so height 2 puts them 1 below and 1 above the
                    // outline. The third is vertical at the corner x = centerX − halfLength.
                    double x = centerX - halfLength + (length * i / (particlesPerSide - 1));
                    double z = centerZ - halfWidth;
                    serverLevel.m_8767_(particleType, x, centerY - height / 2, z, 1, 0.0, 0.0, 0.0, 0.0);
                }
                // 生成顶面粒子
                for (int i = 0; i < particlesPerSide; i++) {
                    double x = centerX - halfLength + (length * i / (particlesPerSide - 1));
                    double z = centerZ - halfWidth;
                    serverLevel.m_8767_(particleType, x, centerY + height / 2, z, 1, 0.0, 0.0, 0.0, 0.0);
                }
                // 生成侧面粒子
                for (int i = 0; i < particlesPerSide; i++) {
                    // The heights run from centerY − height/2 to centerY + height/2, so the
                    // vertical line's ends meet the two lines above at that corner.
                    double y = centerY - height / 2 + (height * i / (particlesPerSide - 1));
                    double x = centerX - halfLength;
                    double z = centerZ - halfWidth;
                    serverLevel.m_8767_(particleType, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }
    }

    /**
     * Samples a latitude–longitude grid in 10-degree steps: i takes 36 values from 0 to 350 and j
     * takes 19 values from -90 to 90, giving 684 points. At j = ±90, cos(phi) is zero up to
     * rounding, so all 36 points of those rows collapse onto the poles.
     */
    public static void spawnSphereParticles(Level world, SimpleParticleType particleType, double centerX, double centerY, double centerZ, float radius) {
        if (world instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 360; i += 10) {
                for (int j = -90; j <= 90; j += 10) {
                    double theta = Math.toRadians(i);
                    double phi = Math.toRadians(j);
                    double x = centerX + radius * Math.cos(phi) * Math.cos(theta);
                    double y = centerY + radius * Math.sin(phi);
                    double z = centerZ + radius * Math.cos(phi) * Math.sin(theta);
                    serverLevel.m_8767_(particleType, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }
    }

    /**
     * Places count particles uniformly inside the entity's m_20191_() box, expanded via
     * m_82377_(range, height, range). The downward velocity lies in (-0.1, -0.05].
     */
    public static void spawnAreaParticles(Entity living, SimpleParticleType particleType, int count, float range, float height) {
        if (living.f_19853_ instanceof ServerLevel serverLevel) {
            Random rand = new Random();
            AABB area = living.m_20191_().m_82377_(range, height, range);
            for (int i = 0; i < count; i++) {
                // rand.nextDouble() is in [0, 1), so each coordinate stays between the lower and
                // upper bound of the box. For example, bounds 0 and 3 with a draw of 0.5 give 1.5.
                double x = area.f_82288_ + rand.nextDouble() * (area.f_82291_ - area.f_82288_);
                double y = area.f_82289_ + rand.nextDouble() * (area.f_82292_ - area.f_82289_); // 随机高度
                double z = area.f_82290_ + rand.nextDouble() * (area.f_82293_ - area.f_82290_);
                double motionY = -0.05 - rand.nextDouble() * 0.05; // 缓慢下落速度
                serverLevel.m_8767_(particleType, x, y, z, 0, 0.0, motionY, 0.0, 1.0);
            }
        }
    }
    /**
     * Uses the same sampling and falling motion as the Entity overload, but takes the box from
     * getRenderBoundingBox() and the level from f_58857_.
     */
    public static void spawnAreaParticles(BaBaseBlockEntity living, SimpleParticleType particleType, int count, float range, float height) {
        if (living.f_58857_ instanceof ServerLevel serverLevel) {
            Random rand = new Random();
            AABB area = living.getRenderBoundingBox().m_82377_(range, height, range);
            for (int i = 0; i < count; i++) {
                double x = area.f_82288_ + rand.nextDouble() * (area.f_82291_ - area.f_82288_);
                double y = area.f_82289_ + rand.nextDouble() * (area.f_82292_ - area.f_82289_); // 随机高度
                double z = area.f_82290_ + rand.nextDouble() * (area.f_82293_ - area.f_82290_);
                double motionY = -0.05 - rand.nextDouble() * 0.05; // 缓慢下落速度
                serverLevel.m_8767_(particleType, x, y, z, 0, 0.0, motionY, 0.0, 1.0);
            }
        }
    }

    /**
     * Scatters count particles over a range-by-range square centred on the middle of pos,
     * offsetting each by (r - 0.5)·range. With range 4, they spread from 2 below to just under 2
     * above the centre. Heights fall between height and height + 0.5 above pos, and motionY lies
     * in (-0.1, -0.05]. The level is used directly, with no ServerLevel check.
     */
    public static void spawnSnowLikeParticles(ServerLevel level, BlockPos pos, SimpleParticleType particleType, int count, float range, float height) {
        Random rand = new Random();

        for (int i = 0; i < count; i++) {
            double x = pos.m_123341_() + 0.5 + (rand.nextDouble() - 0.5) * range; // 以方块中心为基准随机偏移
            double z = pos.m_123343_() + 0.5 + (rand.nextDouble() - 0.5) * range;
            double y = pos.m_123342_() + height + rand.nextDouble() * 0.5; // 在指定高度上方随机偏移
            double motionY = -0.05 - rand.nextDouble() * 0.05; // 缓慢下落速度
            level.m_8767_(particleType, x, y, z, 0, 0.0, motionY, 0.0, 1.0);
        }
    }

}
