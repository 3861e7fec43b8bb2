// Stand-in for net.minecraft.world.entity.monster.warden.Warden, which can't be had here.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    public Warden(EntityType<? extends Warden> type, Level level) {
        super(type, level);
    }

    /** setAttackTarget */
    public void m_219459_(net.minecraft.world.entity.LivingEntity target) {
        this.m_6710_(target);
    }

    /** What the warden does with the vibrations it hears. */
    public class VibrationUser {
    }
}
