// Stand-in for net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** A tame animal targets whoever last hurt its owner. */
public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurtBy;
    private int timestamp;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (!this.tameAnimal.m_21824_() || this.tameAnimal.m_21827_()) return false;
        LivingEntity owner = this.tameAnimal.m_269323_();
        if (owner == null) return false;
        this.ownerLastHurtBy = owner.m_21188_();
        // Unlike vanilla, no can-attack or wants-to-attack check is made, so any attacker with a
        // new timestamp is targeted.
        return this.ownerLastHurtBy != null && owner.m_21213_() != this.timestamp;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.ownerLastHurtBy);
        LivingEntity owner = this.tameAnimal.m_269323_();
        if (owner != null) this.timestamp = owner.m_21213_();
    }
}
