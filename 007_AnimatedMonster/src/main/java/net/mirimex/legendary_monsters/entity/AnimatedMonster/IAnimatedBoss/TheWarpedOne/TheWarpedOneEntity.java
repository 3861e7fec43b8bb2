package net.mirimex.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheWarpedOne;

import java.util.List;

import net.mirimex.legendary_monsters.Particle.ModParticles;
import net.mirimex.legendary_monsters.Particle.custom.Circle;
import net.mirimex.legendary_monsters.config.ModConfig;
import net.mirimex.legendary_monsters.damagetype.ModDamageTypes;
import net.mirimex.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheWarpedOne.goals.AmbushSwapGoal;
import net.mirimex.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheWarpedOne.goals.JumpGroundChargeGoal;
import net.mirimex.legendary_monsters.entity.ModEntities;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Warped One. Its attacks are goals that run as tick timelines: the attack state says which
 * attack runs (0 is idle), attackTicks counts its goal's ticks since it started (the goal counts
 * them, so it sees each count), and attackCooldown the ticks since the last one ended. A new
 * attack may start once ATTACK_DELAY ticks have passed.
 * <p>
 * Duplicates are copies of the boss without AI, spawned around the target by its attacks: each
 * waits its warm-up ticks, rushes at the spot it was given and vanishes there.
 */
public class TheWarpedOneEntity extends Monster {
    private static final EntityDataAccessor<Integer> ATTACK_STATE = SynchedEntityData.m_135353_(TheWarpedOneEntity.class, EntityDataSerializers.f_135028_);
    private static final int ATTACK_DELAY = 40;

    public int attackTicks;
    public int attackCooldown = ATTACK_DELAY;
    public double teleportX;
    public double teleportY;
    public double teleportZ;

    private boolean duplicate;
    private int duplicateWarmup;
    private Vec3 duplicateDestination;
    private int duplicateAge;

    public TheWarpedOneEntity(EntityType<TheWarpedOneEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 500;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 600.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 14.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Close targets are ambushed with the clone rings; farther ones get the leap and dive.
        this.f_21345_.m_25352_(1, new AmbushSwapGoal(this, 0, 1, 0, 130, 30, 12.0F));
        this.f_21345_.m_25352_(2, new JumpGroundChargeGoal(this, 0, 2, 0, 60, 20, 32.0F));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_STATE, 0);
    }

    public int getAttackState() {
        return this.f_19804_.m_135370_(ATTACK_STATE);
    }

    /**
     * Switching the state restarts the attack tick count.
     */
    public void setAttackState(int state) {
        this.attackTicks = 0;
        this.f_19804_.m_135381_(ATTACK_STATE, state);
    }

    public int getAttackTicks() {
        return this.attackTicks;
    }

    public int getAttackDelayTicks() {
        return Math.max(0, ATTACK_DELAY - this.attackCooldown);
    }

    public LivingEntity target() {
        return this.m_5448_();
    }

    public boolean targetIsNotNull() {
        return this.m_5448_() != null;
    }

    /**
     * Saves the spot dist blocks from the entity to the side of its body yaw (turned by π/2), moved
     * offset blocks along the yaw itself, at the entity's height. Nothing is saved when canSave is
     * false or there is no entity.
     */
    public void saveTeleportPos(LivingEntity from, boolean canSave, float dist, float offset) {
        if (!canSave || from == null) return;
        float yawCos = Mth.m_14089_(from.f_20883_ * 0.017453292F);
        float yawSin = Mth.m_14031_(from.f_20883_ * 0.017453292F);
        double theta = from.f_20883_ * 0.017453292519943295 + Math.PI / 2;
        this.teleportX = from.m_20185_() + dist * Math.cos(theta) + yawCos * offset;
        this.teleportY = from.m_20186_();
        this.teleportZ = from.m_20189_() + dist * Math.sin(theta) + yawSin * offset;
    }

    public void teleport(double x, double y, double z) {
        this.m_6021_(x, y, z);
        this.m_20256_(Vec3.f_82478_);
    }

    /**
     * Spawns one duplicate standing at (x, y, z), facing yawRad (the direction toward the target),
     * with its head at headY. After warmup ticks it rushes at (destX, destY, destZ).
     */
    public void spawnDuplicateVersions(double x, double z, double y, double headY, float yawRad, int warmup, float destX, float destY, float destZ) {
        if (this.m_9236_().f_46443_) return;
        TheWarpedOneEntity copy = ModEntities.THE_WARPED_ONE.get().m_20615_(this.m_9236_());
        float yaw = yawRad * (180F / (float) Math.PI) - 90.0F;
        copy.m_7678_(x, y, z, yaw, 0.0F);
        copy.m_5616_(yaw);
        copy.m_21557_(true);
        copy.m_20331_(true);
        copy.m_20242_(true);
        copy.duplicate = true;
        copy.duplicateWarmup = warmup;
        copy.duplicateDestination = new Vec3(destX, destY, destZ);
        this.m_9236_().m_7967_(copy);
        this.m_9236_().m_7106_(ModParticles.TELEPORT_EFFECT.get(), x, headY, z, 0.0, 0.0, 0.0);
    }

    public boolean isDuplicate() {
        return this.duplicate;
    }

    /**
     * A ring vec blocks to the side of the body yaw (turned by π/2), moved offset blocks along the
     * yaw, at the entity's feet: it lasts 30 ticks, grows then shrinks, and has the given scale,
     * orientation and colour.
     */
    public void SpawnCircleParticle(float vec, float offset, float scale, boolean facesCamera, float yaw, float pitch, float r, float g, float b) {
        float yawCos = Mth.m_14089_(this.f_20883_ * 0.017453292F);
        float yawSin = Mth.m_14031_(this.f_20883_ * 0.017453292F);
        double theta = this.f_20883_ * 0.017453292519943295 + Math.PI / 2;
        this.m_9236_().m_7106_(new Circle.RingData(yaw, pitch, 30, r, g, b, 1.0F, scale, facesCamera, Circle.EnumRingBehavior.GROW_THEN_SHRINK),
                this.m_20185_() + vec * Math.cos(theta) + yawCos * offset, this.m_20186_() + 0.03, this.m_20189_() + vec * Math.sin(theta) + yawSin * offset, 0.0, 0.0, 0.0);
    }

    /**
     * Hits every living entity within range (and height) inside the arc around the body yaw,
     * except the boss's own duplicates, for damage scaled by StratlingDamageMultiplier. A player
     * hit while raising a shield cannot use it for shieldBreakTicks. knockback pushes the hit ones
     * away, ignite sets them on fire for 5 seconds.
     */
    public void AreaAttack(float range, float height, float arc, float damage, int shieldBreakTicks, boolean knockback, boolean ignite) {
        List<LivingEntity> entitiesHit = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82377_(range, height, range),
                e -> e != this && !(e instanceof TheWarpedOneEntity boss && boss.duplicate));
        for (LivingEntity entityHit : entitiesHit) {
            float entityHitAngle = (float) ((Math.atan2(entityHit.m_20189_() - this.m_20189_(), entityHit.m_20185_() - this.m_20185_()) * (180 / Math.PI) - 90) % 360);
            float entityAttackingAngle = this.f_20883_ % 360.0F;
            if (entityHitAngle < 0) entityHitAngle += 360.0F;
            if (entityAttackingAngle < 0) entityAttackingAngle += 360.0F;
            float entityRelativeAngle = entityHitAngle - entityAttackingAngle;
            float entityHitDistance = (float) Math.sqrt((entityHit.m_20189_() - this.m_20189_()) * (entityHit.m_20189_() - this.m_20189_())
                    + (entityHit.m_20185_() - this.m_20185_()) * (entityHit.m_20185_() - this.m_20185_()));
            boolean inArc = entityRelativeAngle <= arc / 2 && entityRelativeAngle >= -arc / 2
                    || entityRelativeAngle >= 360 - arc / 2 || entityRelativeAngle <= -360 + arc / 2;
            if (entityHitDistance > range || !inArc) continue;
            boolean hurt = entityHit.m_6469_(ModDamageTypes.causeAnnihilationDamage(this, this), (float) (damage * ModConfig.MOB_CONFIG.StratlingDamageMultiplier.get()));
            if (entityHit instanceof Player player && player.m_6117_() && player.m_21211_().m_150930_(Items.f_42740_)) {
                player.m_36335_().m_41524_(Items.f_42740_, shieldBreakTicks);
            }
            if (hurt && knockback) {
                entityHit.m_147240_(1.0D, this.m_20185_() - entityHit.m_20185_(), this.m_20189_() - entityHit.m_20189_());
            }
            if (hurt && ignite) {
                entityHit.m_20254_(5);
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.duplicate) {
            this.tickDuplicate();
            return;
        }
        if (this.getAttackState() == 0) {
            this.attackCooldown++;
        }
    }

    private void tickDuplicate() {
        if (this.m_9236_().f_46443_) return;
        if (++this.duplicateAge <= this.duplicateWarmup) return;
        Vec3 toDest = this.duplicateDestination.m_82546_(this.m_20182_());
        if (toDest.m_82553_() < 1.5 || this.duplicateAge > this.duplicateWarmup + 40) {
            this.m_9236_().m_7106_(ModParticles.TELEPORT_EFFECT.get(), this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 0.0, 0.0, 0.0);
            this.m_146870_();
            return;
        }
        Vec3 step = toDest.m_82541_().m_82490_(Math.min(1.5, toDest.m_82553_()));
        this.m_6034_(this.m_20185_() + step.f_82479_, this.m_20186_() + step.f_82480_, this.m_20189_() + step.f_82481_);
    }
}
