/*
 * Drives a leap, blink and dive attack from the entity's attack tick counter. At tick 20 the
 * entity is launched upward, at 38 a teleport particle appears, at 40 it is moved beside the
 * target, and at 43 its motion is pushed toward the target. Start and stop only delegate to
 * IAttackGoal, and each tick's steps run before IAttackGoal.m_8037_ is called.
 */
package net.mirimex.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheWarpedOne.goals;

import net.mirimex.legendary_monsters.Particle.ModParticles;
import net.mirimex.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheWarpedOne.TheWarpedOneEntity;
import net.mirimex.legendary_monsters.entity.ai.goal.IAttackGoal;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class JumpGroundChargeGoal extends IAttackGoal {
    protected final TheWarpedOneEntity entity;

    public JumpGroundChargeGoal(TheWarpedOneEntity attacker, int getAttackState, int attackstate, int attackendstate, int attackMaxtick, int attackseetick, float attackRange) {
        super(attacker, getAttackState, attackstate, attackendstate, attackMaxtick, attackseetick, attackRange);
        // Kept as TheWarpedOneEntity for calls such as teleport; the same object is passed to
        // IAttackGoal.
        this.entity=attacker;
    }


    @Override
    public void m_8056_() {
        super.m_8056_();
    }

    @Override
    public void m_8041_() {
        super.m_8041_();

    }


    @Override
    public void m_8037_() {
        // Both values are read once at the start of each tick, so every branch below compares
        // against the same attackTicks before super.m_8037_ runs.
        LivingEntity target = this.entity.m_5448_();
        int attackTicks = this.entity.getAttackTicks();
        // With a target, 15% of the horizontal gap plus 1.3 goes straight to m_20334_, so a target
        // 10 blocks away along x gives an x component of 1.5. Without one, 1.3 is added to the
        // vertical part of m_20184_.
        if (attackTicks == 20) {
            if (target != null) {
                this.entity.m_21563_().m_24960_(target, 60.0F, 30.0F);
                this.entity.m_20334_((target.m_20185_() - this.entity.m_20185_()) * 0.15, 1.3, (target.m_20189_() - this.entity.m_20189_()) * 0.15);
            } else {
                this.entity.m_20256_(this.entity.m_20184_().m_82520_(0.0, 1.3, 0.0));
            }
        }
        // Marks the entity's spot two ticks before it is moved at 40.
        if(attackTicks == 38) {
            entity.m_9236_().m_7107_(ModParticles.TELEPORT_EFFECT.get(), this.entity.m_20185_(), this.entity.m_20186_() + 3.0, this.entity.m_20189_(), 0.0, 0.0, 0.0);

        }
        if (attackTicks == 40 && target != null) {
            // yawCos and yawSin use the target's f_20883_ in radians, and theta adds π/2 to it. With vec
            // and offset both 5 and f_20883_ = 0, the entity lands at the target's x + 5, z + 5.
            // The height is the target's floored y.
            float yawCos = Mth.m_14089_(target.f_20883_ * 0.017453292F);
            float yawSin = Mth.m_14031_(target.f_20883_ * 0.017453292F);
            double theta = target.f_20883_ * 0.017453292519943295;
            theta += Math.PI / 2;
            double vecX = Math.cos(theta);
            double vecZ = Math.sin(theta);
            float vec = 5.0F;
            float offset = 5.0F;
            float targetFloor = Mth.m_14107_(target.m_20186_());
            this.entity.teleport(target.m_20185_() + vec * vecX + (double)yawCos * offset, targetFloor, target.m_20189_() + vec * vecZ + (double)yawSin * offset);
        }
        // A unit vector from entity to target, measured after the move at tick 40, is scaled and
        // added to the motion. k = 0.02 × distance raises the vertical part as the gap grows.
        if (attackTicks == 43 && target != null) {
            double distanceToTarget = this.entity.m_20270_(target);
            float k = (float) (distanceToTarget * 0.02);
            // Example: a player 10 away gives k = 0.2, horizontal 1.5 × the unit vector and
            // vertical -0.6 + 0.2 = -0.4. Players get -0.6 + k vertically at any distance, and
            // other targets get the unit vector's y minus (0.2 + k) with a horizontal factor of 2
            // at any distance. So the 12-block split only changes the player's horizontal factor
            // from 1.5 to 2.
            if (distanceToTarget < 12.0) {
                if (target instanceof Player) {
                    this.entity.m_21563_().m_24960_(target, 60.0F, 30.0F);
                    Vec3 vec3 = (new Vec3(target.m_20185_() - this.entity.m_20185_(), target.m_20186_() - this.entity.m_20186_(), target.m_20189_() - this.entity.m_20189_())).m_82541_();
                    this.entity.m_20256_(this.entity.m_20184_().m_82520_(vec3.f_82479_*1.5, -0.6 + k, vec3.f_82481_*1.5));
                } else {
                    this.entity.m_21563_().m_24960_(target, 60.0F, 30.0F);
                    Vec3 vec3 = (new Vec3(target.m_20185_() - this.entity.m_20185_(), target.m_20186_() - this.entity.m_20186_(), target.m_20189_() - this.entity.m_20189_())).m_82541_();
                    this.entity.m_20256_(this.entity.m_20184_().m_82520_(vec3.f_82479_*2, vec3.f_82480_ - (0.2 + k), vec3.f_82481_*2));
                }
            } else {
                if (target instanceof Player) {
                    this.entity.m_21563_().m_24960_(target, 60.0F, 30.0F);
                    Vec3 vec3 = (new Vec3(target.m_20185_() - this.entity.m_20185_(), target.m_20186_() - this.entity.m_20186_(), target.m_20189_() - this.entity.m_20189_())).m_82541_();
                    this.entity.m_20256_(this.entity.m_20184_().m_82520_(vec3.f_82479_*2, -0.6 + k, vec3.f_82481_*2));
                } else {
                    this.entity.m_21563_().m_24960_(target, 60.0F, 30.0F);
                    Vec3 vec3 = (new Vec3(target.m_20185_() - this.entity.m_20185_(), target.m_20186_() - this.entity.m_20186_(), target.m_20189_() - this.entity.m_20189_())).m_82541_();
                    this.entity.m_20256_(this.entity.m_20184_().m_82520_(vec3.f_82479_*2, vec3.f_82480_ - (0.2 + k), vec3.f_82481_*2));
                }
            }
        }
        // Called after the tick-specific steps, so IAttackGoal's per-tick handling sees the
        // velocity and position set above.
        super.m_8037_();
    }


    public boolean m_183429_() {
        return false;
    }

}
