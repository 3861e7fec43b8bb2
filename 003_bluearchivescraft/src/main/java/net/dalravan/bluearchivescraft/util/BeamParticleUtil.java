/*
 * Draws a jittery beam of particles between two points on a ServerLevel and does nothing on any
 * other Level. The first pass walks from startPos toward endPos in density steps. At each step it
 * places a randomly offset PURPLE_WHITE_BEAM particle, adds chance-based extra particles, and near
 * the far end adds a small burst at endPos. A second pass adds density / 4 short side branches,
 * each a line of beam particles from a random point on the path in a random direction. All
 * randomness comes from one shared static Random.
 */
package net.dalravan.bluearchivescraft.util;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;

/**
 * 光束粒子特效工具类。
 * 用于生成更华丽的光束粒子效果。
 */
public class BeamParticleUtil {
    
    private static final Random random = new Random();
    
    /**
     * 生成一条华丽的雷电光束效果。
     *
     * @param world            世界
     * @param startPos         起点位置
     * @param endPos           终点位置
     * @param density          粒子密度
     * @param thickness        光束粗细
     * @param offsetScale      偏移缩放
     */
    public static void spawnLightningBeam(
            Level world,
            Vec3 startPos,
            Vec3 endPos,
            int density,
            float thickness,
            float offsetScale) {
        
        if (world instanceof ServerLevel serverLevel) {
            Vec3 direction = endPos.m_82546_(startPos);
            double distance = direction.m_82553_();
            direction = direction.m_82541_();
            
            // 在起点到终点之间生成粒子
            for (double d = 0; d <= distance; d += distance / density) {
                Vec3 point = startPos.m_82549_(direction.m_82490_(d));
                
                // 添加随机偏移
                double offsetX = (random.nextDouble() - 0.5) * thickness * offsetScale;
                double offsetY = (random.nextDouble() - 0.5) * thickness * offsetScale;
                double offsetZ = (random.nextDouble() - 0.5) * thickness * offsetScale;
                
                // 主要光束粒子
                serverLevel.m_8767_(
                        (SimpleParticleType) ModParticleTypes.PURPLE_WHITE_BEAM.get(),
                        point.f_82479_ + offsetX,
                        point.f_82480_ + offsetY,
                        point.f_82481_ + offsetZ,
                        1, 0, 0, 0, 0);
                
                // 随机添加额外粒子 (约30%概率)
                if (random.nextFloat() < 0.3f) {
                    // This extra particle sits at half of the main particle's offset.
                    serverLevel.m_8767_(
                            ParticleTypes.f_123810_,
                            point.f_82479_ + offsetX * 0.5,
                            point.f_82480_ + offsetY * 0.5,
                            point.f_82481_ + offsetZ * 0.5,
                            1, (random.nextDouble() - 0.5) * 0.1, (random.nextDouble() - 0.5) * 0.1, (random.nextDouble() - 0.5) * 0.1, 0);
                }

                // 随机添加逆向飘散的粒子 (约30%概率)
                if (random.nextFloat() < 0.3f) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_175830_,
                            point.f_82479_,
                            point.f_82480_,
                            point.f_82481_,
                            1, -direction.f_82479_ * 0.1, -direction.f_82480_ * 0.1, -direction.f_82481_ * 0.1, 0);
                }
                
                // 在终点添加更多特效
                if (d >= distance * 0.9 && random.nextFloat() < 0.1f) {
                    for (int i = 0; i < 5; i++) {
                        serverLevel.m_8767_(
                                (SimpleParticleType) ModParticleTypes.PURPLE_WHITE_BEAM.get(),
                                endPos.f_82479_,
                                endPos.f_82480_,
                                endPos.f_82481_,
                                1, (random.nextDouble() - 0.5) * 0.5, (random.nextDouble() - 0.5) * 0.5, (random.nextDouble() - 0.5) * 0.5, 0);
                    }
                }

                // 起点与终点重合时步长为0，只生成一次
                if (distance <= 0) break;
            }
            
            // 额外生成一些分支效果
            for (int i = 0; i < density / 4; i++) {
                // The branch start lies somewhere from 0 up to, but not including, distance along
                // the path.
                double branchPos = random.nextDouble() * distance;
                Vec3 branchPoint = startPos.m_82549_(direction.m_82490_(branchPos));
                
                // 随机分支方向
                Vec3 branchDir = new Vec3(
                        random.nextDouble() - 0.5,
                        random.nextDouble() - 0.5,
                        random.nextDouble() - 0.5
                ).m_82541_().m_82490_(thickness * 2.0f * offsetScale);
                
                // 生成分支
                for (double d = 0; d < thickness * 2.0f; d += 0.2) {
                    Vec3 branchEnd = branchPoint.m_82549_(branchDir.m_82490_(d));
                    serverLevel.m_8767_(
                            (SimpleParticleType) ModParticleTypes.PURPLE_WHITE_BEAM.get(),
                            branchEnd.f_82479_,
                            branchEnd.f_82480_,
                            branchEnd.f_82481_,
                            1, 0, 0, 0, 0);
                }
            }
        }
    }
}
