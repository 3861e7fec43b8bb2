// Stand-in for net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Every randomInterval ticks on average, targets the nearest entity of the class that passes the filter. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected final int f_26049_;
    protected LivingEntity f_26050_;
    private final Predicate<LivingEntity> filter;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> filter) {
        super(mob, mustSee);
        this.f_26048_ = targetType;
        this.f_26049_ = m_186073_(randomInterval);
        this.filter = filter;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (this.f_26049_ > 0 && this.f_26135_.m_217043_().m_188503_(this.f_26049_) != 0) return false;
        this.f_26050_ = null;
        double best = this.m_7623_() * this.m_7623_();
        for (T e : this.f_26135_.f_19853_.m_45976_(this.f_26048_, this.f_26135_.m_20191_().m_82377_(this.m_7623_(), 4.0D, this.m_7623_()))) {
            double d = e.m_20280_(this.f_26135_);
            // Unlike vanilla, the stub applies no combat targeting rules: mustReach, line of
            // sight, and the exclusion of creative or spectator players and allies are not checked
            // here.
            if (e != this.f_26135_ && e.m_6084_() && d < best && (this.filter == null || this.filter.test(e))) {
                best = d;
                this.f_26050_ = e;
            }
        }
        return this.f_26050_ != null;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26050_);
        this.f_26137_ = this.f_26050_;
    }
}
