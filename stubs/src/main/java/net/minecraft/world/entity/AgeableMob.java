// Stand-in for net.minecraft.world.entity.AgeableMob, which can't be had here.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public abstract AgeableMob m_142606_(net.minecraft.server.level.ServerLevel level, AgeableMob partner);

    /**
     * Always false here, since nothing sets age.
     */
    public boolean m_6162_() { return age < 0; }
}
