package net.dalravan.bluearchivescraft.entity.tacz.base;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A TaCZ gunner. It holds the gun given to setItem in its main hand, hunts players and whoever
 * hurt it, and fires at its target once every FIRE_INTERVAL ticks while the target is within
 * FIRE_RANGE. Each shot takes one round from the gun's GunCurrentAmmoCount and hits for the
 * attack damage attribute; an empty gun does not fire.
 */
public abstract class TaczAIBaseEntity extends TaczBaseEntity {
    private static final double FIRE_RANGE = 16.0;
    private static final int FIRE_INTERVAL = 20;

    protected TaczAIBaseEntity(EntityType<? extends TaczAIBaseEntity> type, Level world) {
        super(type, world);
    }

    /**
     * Puts the gun in the main hand.
     */
    public void setItem(ItemStack gun) {
        this.m_21008_(InteractionHand.MAIN_HAND, gun);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new GunAttackGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Fires the held gun at the target. Returns false when the gun has no round left.
     */
    public boolean shoot(LivingEntity target) {
        CompoundTag gunTag = this.m_21205_().m_41784_();
        int ammo = gunTag.m_128451_("GunCurrentAmmoCount");
        if (ammo <= 0) {
            return false;
        }
        gunTag.m_128405_("GunCurrentAmmoCount", ammo - 1);
        this.m_6674_(InteractionHand.MAIN_HAND);
        target.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_));
        return true;
    }

    /**
     * Walks up to the target until it is within FIRE_RANGE, then stands, keeps looking at it and
     * fires once every FIRE_INTERVAL ticks.
     */
    static class GunAttackGoal extends Goal {
        private final TaczAIBaseEntity shooter;
        private int cooldown;

        GunAttackGoal(TaczAIBaseEntity shooter) {
            this.shooter = shooter;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.shooter.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8041_() {
            this.shooter.m_21573_().m_26573_();
        }

        // The cooldown counts every tick.
        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.shooter.m_5448_();
            if (target == null) {
                return;
            }
            this.shooter.m_21563_().m_24960_(target, 30.0F, 30.0F);
            if (this.cooldown > 0) {
                this.cooldown--;
            }
            if (this.shooter.m_20280_(target) > FIRE_RANGE * FIRE_RANGE) {
                this.shooter.m_21573_().m_5624_(target, 1.0);
                return;
            }
            this.shooter.m_21573_().m_26573_();
            if (this.cooldown <= 0) {
                this.shooter.shoot(target);
                this.cooldown = FIRE_INTERVAL;
            }
        }
    }
}
