package net.dalravan.bluearchivescraft.util;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/**
 * 火球爆炸。
 * The look of a fireball bursting at a point: a flash, a ball of flames and the bang. It breaks
 * nothing and hurts nobody; the fireball deals its damage itself.
 */
public class FireballExplosion {
    private final Level level;
    private final double x;
    private final double y;
    private final double z;

    public FireballExplosion(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * count flame particles thrown out over radius blocks.
     */
    public void createFireballExplosion(int count, double radius) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        serverLevel.m_8767_(ParticleTypes.f_123812_, x, y + 1, z, 1, 0, 0, 0, 0);
        serverLevel.m_8767_(ParticleTypes.f_123744_, x, y + 1, z, count, radius, radius, radius, 0.1);
        serverLevel.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.BLOCKS, 2.0F, 1.0F);
    }
}
