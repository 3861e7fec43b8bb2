// Stand-in for net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** Targets whoever last hurt the mob, unless it is of a class to ignore. */
public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.f_26135_.m_21188_();
        if (attacker == null || this.f_26135_.m_21213_() == this.timestamp) return false;
        for (Class<?> c : this.toIgnoreDamage) {
            if (c.isInstance(attacker)) return false;
        }
        // This stub skips the game's last canAttack check on the attacker, so an attacker it would
        // refuse is still taken.
        return true;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26135_.m_21188_());
        this.f_26137_ = this.f_26135_.m_5448_();
        this.timestamp = this.f_26135_.m_21213_();
    }
}
