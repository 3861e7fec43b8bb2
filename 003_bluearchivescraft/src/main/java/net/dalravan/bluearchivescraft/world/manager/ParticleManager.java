/*
 * Static helpers that draw particle shapes around a center point: pentagram, layered magic circle,
 * rising spiral, expanding rings, tornado cone, heart outline and a random burst. Each public
 * method returns at once when m_5776_ is true, otherwise casts the level to ServerLevel and emits
 * particles one m_8767_ call at a time. The pentagram and magic circle are built from the private
 * helpers, which place every point on a flat plane at the center's f_82480_ height. Nothing is
 * kept between calls except the shared RANDOM.
 */
package net.dalravan.bluearchivescraft.world.manager;

import java.util.Random;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 粒子效果管理器，用于生成各种魔法阵和视觉效果
 */
public class ParticleManager {
    
    /**
     * Shared by the tornado jitter and spawnAnimatedParticles, so their output differs from call
     * to call.
     */
    private static final Random RANDOM = new Random();
    
    /**
     * 生成五角星魔法阵
     */
    public static void spawnPentagramParticles(Level level, Vec3 center, double radius, 
            SimpleParticleType particleType, int density) {
        
        if (level.m_5776_()) {
            return;
        }
        
        // The cast relies on the m_5776_ check above; a level that passes it but is not a
        // ServerLevel throws ClassCastException here, and each public method follows the same
        // pattern.
        ServerLevel serverLevel = (ServerLevel) level;
        
        // 计算五角星的五个顶点
        double[] angles = new double[5];
        for (int i = 0; i < 5; i++) {
            // Vertices lie 72 degrees apart, shifted by -pi/2 so vertex 0 is the first one placed.
            angles[i] = i * 2 * Math.PI / 5 - Math.PI / 2; // 从上顶点开始
        }
        
        // 计算五角星的连接顺序（跳过相邻顶点）
        for (int i = 0; i < 5; i++) {
            // Joining each vertex to the one two steps on traces the whole star: 0-2, 1-3, 2-4,
            // 3-0, 4-1.
            int nextIndex = (i + 2) % 5; // 跳过一个顶点
            // Density is split over five lines by integer division, and drawLine emits points+1
            // particles per line: density 50 gives 10 segments, 11 particles per line, 55 in all.
            drawLine(serverLevel, center, angles[i], angles[nextIndex], radius, particleType, density / 5);
        }
    }
    
    /**
     * 生成魔法圆粒子效果
     */
    public static void spawnMagicCircleParticles(Level level, Vec3 center, double radius, 
            SimpleParticleType particleType) {
        
        if (level.m_5776_()) {
            return;
        }
        
        // Layers are drawn at fractions of radius: rings at 1, 0.7 and 0.4 with 60, 42 and 24
        // points, a hexagram at 0.8, a cross reaching 0.3 and eight rune spots at 1.1.
        ServerLevel serverLevel = (ServerLevel) level;
        
        // 外圆
        spawnCircleParticles(serverLevel, center, radius, particleType, 60);
        
        // 中圆
        spawnCircleParticles(serverLevel, center, radius * 0.7, particleType, 42);
        
        // 内圆
        spawnCircleParticles(serverLevel, center, radius * 0.4, particleType, 24);
        
        // 六芒星
        spawnHexagramParticles(serverLevel, center, radius * 0.8, particleType);
        
        // 十字
        spawnCrossParticles(serverLevel, center, radius * 0.3, particleType);
        
        // 符文字符（均匀分布在外圈）
        spawnRuneParticles(serverLevel, center, radius, particleType);
    }
    
    /**
     * 生成螺旋上升粒子效果
     */
    public static void spawnSpiralParticles(Level level, Vec3 center, double height, 
            double radius, SimpleParticleType particleType, double rotations) {
        
        if (level.m_5776_()) {
            return;
        }
        
        ServerLevel serverLevel = (ServerLevel) level;
        
        // Twenty points per turn, truncated: rotations 2 gives 40 points, and rotations below 0.05
        // give none.
        int points = (int) (rotations * 20); // 每圈20个点
        
        for (int i = 0; i < points; i++) {
            // Progress never reaches 1, so the last point stops just short of full height. With 40
            // points and 2 rotations, i = 20 gives progress 0.5, angle 2pi, y = center + height/2
            // and radius 0.85 times radius.
            double progress = (double) i / points;
            double angle = progress * rotations * 2 * Math.PI;
            double y = center.f_82480_ + progress * height;
            double currentRadius = radius * (1 - progress * 0.3); // 逐渐缩小
            
            double x = center.f_82479_ + Math.cos(angle) * currentRadius;
            double z = center.f_82481_ + Math.sin(angle) * currentRadius;
            
            serverLevel.m_8767_(particleType, x, y, z, 1, 0, 0, 0, 0);
        }
    }
    
    /**
     * 生成爆炸波纹效果
     */
    public static void spawnExplosionWaveParticles(Level level, Vec3 center, double maxRadius, 
            SimpleParticleType particleType, int waves) {
        
        if (level.m_5776_()) {
            return;
        }
        
        ServerLevel serverLevel = (ServerLevel) level;
        
        for (int wave = 0; wave < waves; wave++) {
            // Rings are evenly spaced out to maxRadius with about eight particles per block of
            // radius: maxRadius 6 and waves 3 give radii 2, 4, 6 with 16, 32 and 48 particles, all
            // emitted in this one call.
            final double radius = maxRadius * (wave + 1) / waves;
            spawnCircleParticles(serverLevel, center, radius, particleType, (int)(radius * 8));
        }
    }
    
    /**
     * 生成龙卷风效果
     */
    public static void spawnTornadoParticles(Level level, Vec3 center, double height, 
            SimpleParticleType particleType) {
        
        if (level.m_5776_()) {
            return;
        }
        
        ServerLevel serverLevel = (ServerLevel) level;
        
        // Layers sit 0.25 blocks apart; height 2 gives 8 layers, the top one 1.75 above the
        // center.
        int layers = (int) (height * 4); // 每层0.25格高度
        
        for (int i = 0; i < layers; i++) {
            double y = center.f_82480_ + i * 0.25;
            // Radius falls linearly from 2 at the base toward 2/layers at the top; with 8 layers,
            // layer 4 has radius 1.0.
            double radius = 2.0 * (1.0 - (double)i / layers); // 锥形
            double angle = i * 0.5; // 每层旋转
            
            // At least four particles per layer even where the cone is thin: radius 1.0 gives 6,
            // radius 0.25 gives max(4, 1) = 4.
            int particlesInLayer = Math.max(4, (int)(radius * 6));
            
            for (int j = 0; j < particlesInLayer; j++) {
                double layerAngle = angle + j * 2 * Math.PI / particlesInLayer;
                double x = center.f_82479_ + Math.cos(layerAngle) * radius;
                double z = center.f_82481_ + Math.sin(layerAngle) * radius;
                
                // 添加随机偏移
                x += (RANDOM.nextDouble() - 0.5) * 0.3;
                z += (RANDOM.nextDouble() - 0.5) * 0.3;
                
                // Jitter is up to 0.15 either way in x and z; y stays on the layer.
                serverLevel.m_8767_(particleType, x, y, z, 1, 0, 0.1, 0, 0);
            }
        }
    }
    
    /**
     * 生成心形粒子效果
     */
    public static void spawnHeartParticles(Level level, Vec3 center, double size, 
            SimpleParticleType particleType) {
        
        if (level.m_5776_()) {
            return;
        }
        
        ServerLevel serverLevel = (ServerLevel) level;
        
        int points = 100;
        
        for (int i = 0; i < points; i++) {
            double t = (double) i / points * 2 * Math.PI;
            
            // 心形参数方程
            double x = center.f_82479_ + size * 16 * Math.pow(Math.sin(t), 3) / 16;
            // Standard heart curve scaled by size/16; the x term's 16 cancels to size * sin^3 t.
            // At t = 0 the point sits at y = center + 5*size/16, and the shape stands in the x-y
            // plane at the center's z.
            double y = center.f_82480_ + size * (13 * Math.cos(t) - 5 * Math.cos(2*t) - 2 * Math.cos(3*t) - Math.cos(4*t)) / 16;
            double z = center.f_82481_;
            
            serverLevel.m_8767_(particleType, x, y, z, 1, 0, 0, 0, 0);
        }
    }
    
    // ===== 私有辅助方法 =====
    
    private static void spawnCircleParticles(ServerLevel level, Vec3 center, double radius, 
            SimpleParticleType particleType, int points) {
        
        for (int i = 0; i < points; i++) {
            // Points are evenly spaced from angle 0; points 0 draws nothing.
            double angle = i * 2 * Math.PI / points;
            double x = center.f_82479_ + Math.cos(angle) * radius;
            double z = center.f_82481_ + Math.sin(angle) * radius;
            
            level.m_8767_(particleType, x, center.f_82480_, z, 1, 0, 0, 0, 0);
        }
    }
    
    /**
     * Two triangles of the same radius, the second turned by pi/3, overlap into a six-pointed
     * star; each side has 10 segments, so 11 particles.
     */
    private static void spawnHexagramParticles(ServerLevel level, Vec3 center, double radius, 
            SimpleParticleType particleType) {
        
        // 绘制两个三角形组成的六芒星
        for (int i = 0; i < 3; i++) {
            double angle1 = i * 2 * Math.PI / 3;
            double angle2 = ((i + 1) % 3) * 2 * Math.PI / 3;
            drawLine(level, center, angle1, angle2, radius, particleType, 10);
        }
        
        for (int i = 0; i < 3; i++) {
            double angle1 = i * 2 * Math.PI / 3 + Math.PI / 3;
            double angle2 = ((i + 1) % 3) * 2 * Math.PI / 3 + Math.PI / 3;
            drawLine(level, center, angle1, angle2, radius, particleType, 10);
        }
    }
    
    private static void spawnCrossParticles(ServerLevel level, Vec3 center, double size, 
            SimpleParticleType particleType) {
        
        // 水平线
        for (int i = 0; i < 20; i++) {
            // i - 10 runs from -10 to 9, so each arm spans from -size to 0.9 size about the
            // center.
            double x = center.f_82479_ + (i - 10) * size / 10;
            level.m_8767_(particleType, x, center.f_82480_, center.f_82481_, 1, 0, 0, 0, 0);
        }
        
        // 垂直线
        for (int i = 0; i < 20; i++) {
            double z = center.f_82481_ + (i - 10) * size / 10;
            level.m_8767_(particleType, center.f_82479_, center.f_82480_, z, 1, 0, 0, 0, 0);
        }
    }
    
    private static void spawnRuneParticles(ServerLevel level, Vec3 center, double radius, 
            SimpleParticleType particleType) {
        
        // 在圆周上均匀分布符文粒子
        for (int i = 0; i < 8; i++) { // 8个位置
            // Eight spots 45 degrees apart at 1.1 times radius, just outside the outer ring; the
            // call passes a count of 3 and 0.1 in the x and z slots instead of 1 and zeros.
            double angle = i * 2 * Math.PI / 8;
            double x = center.f_82479_ + Math.cos(angle) * radius * 1.1;
            double z = center.f_82481_ + Math.sin(angle) * radius * 1.1;
            
            // 添加特殊效果
            level.m_8767_(particleType, x, center.f_82480_, z, 3, 0.1, 0, 0.1, 0);
        }
    }
    
    private static void drawLine(ServerLevel level, Vec3 center, double angle1, double angle2, 
            double radius, SimpleParticleType particleType, int points) {
        
        // Both ends lie on the circle at the two angles, so the line is a straight chord, not an
        // arc; the loop includes both endpoints.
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
     * 生成动画粒子效果
     */
    public static void spawnAnimatedParticles(Level level, Vec3 center, SimpleParticleType particleType, 
            int count, double speed, double spread) {
        
        if (level.m_5776_()) {
            return;
        }
        
        ServerLevel serverLevel = (ServerLevel) level;
        
        for (int i = 0; i < count; i++) {
            // velocityX and velocityZ lie in [-speed/2, speed/2) while velocityY is never
            // negative; offsets lie within half of spread either way on every axis.
            double velocityX = (RANDOM.nextDouble() - 0.5) * speed;
            double velocityY = RANDOM.nextDouble() * speed;
            double velocityZ = (RANDOM.nextDouble() - 0.5) * speed;
            
            double offsetX = (RANDOM.nextDouble() - 0.5) * spread;
            double offsetY = (RANDOM.nextDouble() - 0.5) * spread;
            double offsetZ = (RANDOM.nextDouble() - 0.5) * spread;
            
            // Unlike the other calls, this one passes 0 in the count slot and 1 in the last slot,
            // with the random velocities between them.
            serverLevel.m_8767_(particleType,
                center.f_82479_ + offsetX, center.f_82480_ + offsetY, center.f_82481_ + offsetZ,
                0, velocityX, velocityY, velocityZ, 1);
        }
    }
}
