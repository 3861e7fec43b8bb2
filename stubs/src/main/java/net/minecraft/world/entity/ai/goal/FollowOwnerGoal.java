// Stand-in for net.minecraft.world.entity.ai.goal.FollowOwnerGoal, which can't be had here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

/** Walks after the owner once it is farther than startDistance, until within stopDistance. */
public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private LivingEntity owner;
    private final double speedModifier;
    private final float stopDistance;
    private final float startDistance;
    private final boolean canFly;

    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.canFly = canFly;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity o = this.tamable.m_269323_();
        if (o == null || o.m_5833_() || this.tamable.m_21827_() || this.tamable.m_20280_(o) < this.startDistance * this.startDistance) return false;
        this.owner = o;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !this.tamable.m_21827_() && this.tamable.m_20280_(this.owner) > this.stopDistance * this.stopDistance;
    }

    @Override
    public void m_8041_() {
        this.owner = null;
        this.tamable.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        this.tamable.m_21563_().m_24960_(this.owner, 10.0F, this.tamable.m_8132_());
        // This stub repaths every tick and never teleports, where the game repaths every 10 ticks
        // and teleports beyond 12 blocks; canFly is not read.
        this.tamable.m_21573_().m_5624_(this.owner, this.speedModifier);
    }
}
