// Stand-in for net.minecraft.world.entity.ai.goal.PanicGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

/** After being hurt, runs to a random spot nearby. */
public class PanicGoal extends Goal {
    protected final PathfinderMob f_25684_;
    protected final double f_25685_;

    public PanicGoal(PathfinderMob mob, double speed) {
        this.f_25684_ = mob;
        this.f_25685_ = speed;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return this.m_25702_();
    }

    protected boolean m_25702_() {
        return this.f_25684_.m_21188_() != null || this.f_25684_.m_6060_();
    }

    @Override
    public void m_8056_() {
        double x = this.f_25684_.m_20185_() + (this.f_25684_.m_217043_().m_188500_() * 2 - 1) * 5;        double z = this.f_25684_.m_20189_() + (this.f_25684_.m_217043_().m_188500_() * 2 - 1) * 5;        this.f_25684_.m_21573_().m_26519_(x, this.f_25684_.m_20186_(), z, this.f_25685_);
    }

    @Override
    public boolean m_8045_() {
        return !this.f_25684_.m_21573_().m_26571_();
    }

    /** posX, posY, posZ: where a subclass's m_25702_ chose to run (added by entity) */
    protected double f_25686_;
    protected double f_25687_;
    protected double f_25688_;
}
