// Stand-in for net.minecraft.world.entity.ai.goal.RandomStrollGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

/** Now and then walks to a random spot up to 10 blocks away. */
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;
    protected final double f_25729_;
    protected int f_25730_;

    public RandomStrollGoal(PathfinderMob mob, double speed) {
        this(mob, speed, 120);
    }

    public RandomStrollGoal(PathfinderMob mob, double speed, int interval) {
        this.f_25725_ = mob;
        this.f_25729_ = speed;
        this.f_25730_ = interval;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return !this.f_25725_.m_20160_() && this.f_25725_.m_217043_().m_188503_(m_186073_(this.f_25730_)) == 0;    }

    @Override
    public boolean m_8045_() {
        return !this.f_25725_.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        // This stub picks any point in a 20-block square at the mob's height, unlike the game,
        // which seeks a reachable spot or skips the stroll.
        double x = this.f_25725_.m_20185_() + (this.f_25725_.m_217043_().m_188500_() * 2 - 1) * 10;        double z = this.f_25725_.m_20189_() + (this.f_25725_.m_217043_().m_188500_() * 2 - 1) * 10;        this.f_25725_.m_21573_().m_26519_(x, this.f_25725_.m_20186_(), z, this.f_25729_);
    }

    @Override
    public void m_8041_() {
        this.f_25725_.m_21573_().m_26573_();
    }
}
