// Stand-in for net.minecraft.world.entity.ai.goal.AvoidEntityGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** Runs directly away from the nearest entity of the class that passes the filter. */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob f_25015_;
    protected T f_25016_;
    protected final float f_25017_;
    protected final Class<T> f_25021_;
    protected final Predicate<LivingEntity> f_25022_;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed, Predicate<LivingEntity> filter) {
        this.f_25015_ = mob;
        this.f_25021_ = avoidClass;
        this.f_25017_ = maxDist;
        this.walkSpeedModifier = walkSpeed;
        this.sprintSpeedModifier = sprintSpeed;
        this.f_25022_ = filter;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        // This stub lets every entity through, where the game's shorter constructor leaves out
        // creative and spectator players.
        this(mob, avoidClass, maxDist, walkSpeed, sprintSpeed, e -> true);
    }

    @Override
    public boolean m_8036_() {
        this.f_25016_ = null;
        double best = this.f_25017_ * this.f_25017_;
        // This stub takes the nearest match with no check that a path away exists, a check the
        // game makes before starting.
        for (T e : this.f_25015_.f_19853_.m_45976_(this.f_25021_, this.f_25015_.m_20191_().m_82377_(this.f_25017_, 3.0D, this.f_25017_))) {
            double d = e.m_20280_(this.f_25015_);
            if (e != this.f_25015_ && d < best && this.f_25022_.test(e)) {
                best = d;
                this.f_25016_ = e;
            }
        }
        return this.f_25016_ != null;
    }

    @Override
    public boolean m_8045_() {
        return !this.f_25015_.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        // This stub heads straight for a point maxDist away, not for a reachable random spot away
        // from the threat as the game picks.
        Vec3 away = this.f_25015_.m_20182_().m_82546_(this.f_25016_.m_20182_()).m_82541_().m_82490_(this.f_25017_);
        Vec3 to = this.f_25015_.m_20182_().m_82549_(away);
        this.f_25015_.m_21573_().m_26519_(to.f_82479_, to.f_82480_, to.f_82481_, this.walkSpeedModifier);
    }

    @Override
    public void m_8041_() {
        this.f_25016_ = null;
    }

    @Override
    public void m_8037_() {
        if (this.f_25016_ != null && this.f_25015_.m_20280_(this.f_25016_) < 49.0D) {
            // This stub raises the move control's speed, where the game sets the navigation's
            // speed and drops back to walking speed beyond 7 blocks.
            this.f_25015_.m_21566_().m_6849_(this.f_25015_.m_21566_().f_24975_, this.f_25015_.m_21566_().f_24976_, this.f_25015_.m_21566_().f_24977_, this.sprintSpeedModifier);
        }
    }
}
