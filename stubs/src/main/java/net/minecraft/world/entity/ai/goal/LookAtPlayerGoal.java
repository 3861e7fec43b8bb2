// Stand-in for net.minecraft.world.entity.ai.goal.LookAtPlayerGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    protected final Class<? extends LivingEntity> f_25515_;
    protected final float f_25513_;
    protected LivingEntity f_25514_;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.f_25512_ = mob;
        this.f_25515_ = lookAtType;
        this.f_25513_ = lookDistance;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // This stub never turns to the mob's own target, which the game looks at first when the
        // mob has one.
        if (this.f_25512_.m_217043_().m_188501_() >= 0.02F) return false;
        this.f_25514_ = null;
        double best = this.f_25513_ * this.f_25513_;
        for (LivingEntity e : this.f_25512_.f_19853_.m_45976_(this.f_25515_, this.f_25512_.m_20191_().m_82377_(this.f_25513_, 3.0D, this.f_25513_))) {
            double d = e.m_20280_(this.f_25512_);
            if (e != this.f_25512_ && d < best) {
                best = d;
                this.f_25514_ = e;
            }
        }
        return this.f_25514_ != null;
    }

    @Override
    public boolean m_8045_() {
        return this.f_25514_.m_6084_() && this.f_25512_.m_20280_(this.f_25514_) <= this.f_25513_ * this.f_25513_ && this.lookTime > 0;
    }

    @Override
    public void m_8056_() {
        this.lookTime = m_186073_(40 + this.f_25512_.m_217043_().m_188503_(40));    }

    @Override
    public void m_8041_() {
        this.f_25514_ = null;
    }

    @Override
    public void m_8037_() {
        this.f_25512_.m_21563_().m_148051_(this.f_25514_);
        --this.lookTime;
    }
}
