// Stand-in for net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** A tame animal targets whatever its owner last hurt. */
public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurt;
    private int timestamp;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (!this.tameAnimal.m_21824_() || this.tameAnimal.m_21827_()) return false;
        LivingEntity owner = this.tameAnimal.m_269323_();
        if (owner == null) return false;
        this.ownerLastHurt = owner.m_21214_();
        // Unlike vanilla, no can-attack or wants-to-attack check is made, so any victim with a new
        // timestamp is targeted.
        return this.ownerLastHurt != null && owner.m_21215_() != this.timestamp;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.ownerLastHurt);
        LivingEntity owner = this.tameAnimal.m_269323_();
        if (owner != null) this.timestamp = owner.m_21215_();
    }
}
