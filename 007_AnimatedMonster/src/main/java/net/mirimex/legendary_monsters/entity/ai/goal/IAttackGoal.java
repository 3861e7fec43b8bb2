package net.mirimex.legendary_monsters.entity.ai.goal;

import java.util.EnumSet;

import net.mirimex.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheWarpedOne.TheWarpedOneEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * An attack that runs as a tick timeline on the boss. It starts when a live target is closer than
 * attackRange, the boss is in getAttackState and its attack delay is over; it sets attackState,
 * runs while the boss's attackTicks (which each of its ticks counts at its end) are below
 * attackMaxTick, and leaves the boss in attackEndState. Until attackSeeTick the boss looks at the
 * target, then it keeps its yaw.
 */
public abstract class IAttackGoal extends Goal {
    protected final TheWarpedOneEntity entity;
    private final int getAttackState;
    private final int attackState;
    private final int attackEndState;
    private final int attackMaxTick;
    private final int attackSeeTick;
    private final float attackRange;

    public IAttackGoal(TheWarpedOneEntity entity, int getAttackState, int attackState, int attackEndState, int attackMaxTick, int attackSeeTick, float attackRange) {
        this.entity = entity;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        this.getAttackState = getAttackState;
        this.attackState = attackState;
        this.attackEndState = attackEndState;
        this.attackMaxTick = attackMaxTick;
        this.attackSeeTick = attackSeeTick;
        this.attackRange = attackRange;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.entity.m_5448_();
        return target != null && target.m_6084_() && this.entity.m_20270_(target) < this.attackRange
                && this.entity.getAttackState() == this.getAttackState && this.entity.getAttackDelayTicks() <= 0;
    }

    @Override
    public void m_8056_() {
        this.entity.setAttackState(this.attackState);
    }

    @Override
    public void m_8041_() {
        this.entity.setAttackState(this.attackEndState);
        this.entity.attackCooldown = 0;
    }

    @Override
    public boolean m_8045_() {
        return this.entity.getAttackTicks() < this.attackMaxTick;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.entity.m_5448_();
        if (this.entity.getAttackTicks() < this.attackSeeTick && target != null) {
            this.entity.m_21563_().m_24960_(target, 30.0F, 30.0F);
            this.entity.m_21391_(target, 30.0F, 30.0F);
        } else {
            this.entity.m_146922_(this.entity.f_19859_);
        }
        this.entity.attackTicks++;
    }
}
