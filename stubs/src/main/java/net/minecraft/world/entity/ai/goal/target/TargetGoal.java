// Stand-in for net.minecraft.world.entity.ai.goal.target.TargetGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Keeps the chosen target while it lives and stays within the mob's follow range. */
public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;
    protected LivingEntity f_26137_;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.f_26135_.m_5448_();
        if (target == null) target = this.f_26137_;
        return target != null && target.m_6084_() && this.f_26135_.m_20280_(target) <= this.m_7623_() * this.m_7623_();
    }

    /** getFollowDistance: the mob's follow range. */
    protected double m_7623_() {
        return this.f_26135_.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_);
    }

    @Override
    public void m_8041_() {
        this.f_26135_.m_6710_(null);
        this.f_26137_ = null;
    }
}
