/*
 * A tamable GeckoLib-animated mob that picks a nearby target on the server, plays one of two
 * attack animations, and then fires either one projectile or a spread barrage of eight. m_8119_
 * counts down the plain counters and the synced cooldown, and starts an attack through findTarget
 * and startAttack when nothing is pending. m_8107_ fires through performRangedAttack once both
 * attack counters are back at 0, then clears IS_ATTACKING. The synced flags JOINING, IS_ATTACKING
 * and BARRAGE are what the four animation controllers read, so the client follows the server's
 * state. A texture name is also synced and saved with the entity.
 */
package net.dalravan.bluearchivescraft.entity.geo;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.projectile.KaitenFxMk0ProjectileEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class KaitenFxMk0 extends TamableAnimal implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Public texture name, defaulting to "kaiten_fx_mk0" in m_8097_ and stored under the "Texture"
     * key when saved.
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(KaitenFxMk0.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Boolean> IS_ATTACKING = SynchedEntityData.m_135353_(KaitenFxMk0.class, EntityDataSerializers.f_135035_);
    /**
     * Set to 40 or 60 by startAttack and lowered by one in each m_8119_; a new attack can only
     * start once it is back at 0.
     */
    private static final EntityDataAccessor<Integer> ATTACK_COOLDOWN = SynchedEntityData.m_135353_(KaitenFxMk0.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> JOINING = SynchedEntityData.m_135353_(KaitenFxMk0.class, EntityDataSerializers.f_135035_);

    /**
     * Animation counters in ticks, counted down by m_8119_. The join counter keeps the synced JOINING,
     * which its controller follows, set while above 0; the attack counters time the shot (the attack controllers follow the
     * synced IS_ATTACKING and BARRAGE). They are plain fields, not synced data.
     */
    private int joinAnimationTime = 0;
    private int attackAnimationTime = 0;
    private int attack2AnimationTime = 0;
    /**
     * Set only by startAttack and kept after the shot, so it can be dead by the time
     * performRangedAttack reads it.
     */
    private LivingEntity currentTarget;
    /**
     * Whether the attack under way is the attack2 variant, which fires the barrage. The animation
     * counters have run out by the time the shot is fired, so they cannot tell; synced, so the
     * client plays the matching animation while IS_ATTACKING holds.
     */
    private static final EntityDataAccessor<Boolean> BARRAGE = SynchedEntityData.m_135353_(KaitenFxMk0.class, EntityDataSerializers.f_135035_);

    public KaitenFxMk0(EntityType<? extends TamableAnimal> type, Level world) {
        super(type, world);
        this.f_19811_ = true;
    }

    /**
     * The packet is not read; the registered entity type is used instead.
     */
    public KaitenFxMk0(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.kaiten_fx_mk0.get(), world);
        this.f_19811_ = true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "moving", state -> {
            if (state.isMoving()) {
                return state.setAndContinue(RawAnimation.begin().thenPlay("move"));
            }
            return PlayState.STOP;
        }));

        data.add(new AnimationController<>(this, "join_controller", state -> {
            if (this.f_19804_.m_135370_(JOINING)) {
                return state.setAndContinue(RawAnimation.begin().thenPlay("join"));
            }
            return PlayState.STOP;
        }));

        // This controller and attack2_controller split on BARRAGE, so at most one attack animation
        // plays at a time.
        data.add(new AnimationController<>(this, "attack_controller", state -> {
            if (this.f_19804_.m_135370_(IS_ATTACKING) && !this.f_19804_.m_135370_(BARRAGE)) {
                return state.setAndContinue(RawAnimation.begin().thenPlay("attack"));
            }
            return PlayState.STOP;
        }));

        data.add(new AnimationController<>(this, "attack2_controller", state -> {
            if (this.f_19804_.m_135370_(IS_ATTACKING) && this.f_19804_.m_135370_(BARRAGE)) {
                return state.setAndContinue(RawAnimation.begin().thenPlay("attack2"));
            }
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // With 20, JOINING stays set through 19 calls of m_8119_ and is cleared on the 20th, when
        // the counter reaches 0.
        this.joinAnimationTime = 20;
        this.f_19804_.m_135381_(JOINING, true);
        return super.m_6518_(world, difficulty, reason, spawnData, dataTag);
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        // No offspring mob is produced for any partner.
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (joinAnimationTime > 0) {
            joinAnimationTime--;
            // Writes false on the call that brings the counter to 0, which ends the join
            // animation.
            this.f_19804_.m_135381_(JOINING, joinAnimationTime > 0);
        }
        if (attackAnimationTime > 0) {
            attackAnimationTime--;
        }
        if (attack2AnimationTime > 0) {
            attack2AnimationTime--;
        }
        // Read and written back, so it drops by exactly one per call and never goes below 0.
        if (this.f_19804_.m_135370_(ATTACK_COOLDOWN) > 0) {
            this.f_19804_.m_135381_(ATTACK_COOLDOWN, this.f_19804_.m_135370_(ATTACK_COOLDOWN) - 1);
        }

        // An attack whose shot m_8107_ has not fired yet is not replaced by a new one (the
        // counters and the cooldown reach 0 on the same tick).
        if (!this.f_19853_.f_46443_ && this.f_19804_.m_135370_(ATTACK_COOLDOWN) <= 0 && !this.f_19804_.m_135370_(IS_ATTACKING)) {
            // With no candidate nothing changes and the cooldown stays at 0, so the search runs
            // again on the next call.
            LivingEntity target = findTarget();
            if (target != null) {
                startAttack(target);
            }
        }
    }

    // nearest non-creative player, otherwise the nearest living entity
    private LivingEntity findTarget() {
        if (this.f_19853_.f_46443_ || !this.m_6084_()) return null;

        // The box is built from the mob's block position with 16.0, so candidates are at most
        // about 16 blocks away on each axis.
        AABB searchArea = new AABB(this.m_20183_()).m_82400_(16.0D);
        List<LivingEntity> allTargets = this.f_19853_.m_6443_(LivingEntity.class, searchArea,
                e -> e != this && e.m_6084_());

        // Players whose m_7500_ is true are skipped here, but the fallback stream searches the
        // full list, so if every nearby player was skipped the nearest entity of any kind is
        // chosen, which may be one of them. An empty list gives null.
        return allTargets.stream()
                .filter(e -> e instanceof Player)
                .filter(player -> !((Player) player).m_7500_())
                .min(Comparator.comparingDouble(e -> e.m_20280_(this)))
                .orElseGet(() -> allTargets.stream()
                        .min(Comparator.comparingDouble(e -> e.m_20280_(this)))
                        .orElse(null));
    }

    private void startAttack(LivingEntity target) {
        this.currentTarget = target;
        this.m_21563_().m_24960_(target, 180.0F, 180.0F);

        // Both counters are cleared first, so time left over from the other variant cannot delay
        // this shot.
        this.attackAnimationTime = 0;
        this.attack2AnimationTime = 0;

        // A random draw below 0.3 picks the barrage; the value is read back straight away to
        // choose the counter and cooldown.
        this.f_19804_.m_135381_(BARRAGE, this.f_19796_.m_188501_() < 0.3f);
        if (this.f_19804_.m_135370_(BARRAGE)) {
            this.attack2AnimationTime = 40;
            this.f_19804_.m_135381_(ATTACK_COOLDOWN, 40);
        } else {
            this.attackAnimationTime = 60;
            this.f_19804_.m_135381_(ATTACK_COOLDOWN, 60);
        }

        this.f_19804_.m_135381_(IS_ATTACKING, true);
    }

    private void performRangedAttack() {
        // Without a living target no shot is fired, but m_8107_ still clears IS_ATTACKING and the
        // cooldown has already been spent.
        if (this.currentTarget == null || !this.currentTarget.m_6084_()) {
            return;
        }

        if (this.f_19804_.m_135370_(BARRAGE)) {
            launchMissileBarrage();
        } else {
            launchSingleProjectile();
        }
    }

    private void launchSingleProjectile() {
        KaitenFxMk0ProjectileEntity projectile = new KaitenFxMk0ProjectileEntity(this.f_19853_);
        setupProjectile(projectile);

        // A scale of 1 leads the target by one step of its current motion.
        Vec3 targetPos = calculateTargetPosition(1f);
        // Aimed from the projectile's own jittered start point, not from the mob's position.
        Vec3 direction = targetPos.m_82546_(projectile.m_20182_()).m_82541_();

        // The last two arguments are 1.5 and 1.0 here, against 1.8 and 0.6 for barrage missiles.
        projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.5F, 1.0F);
        this.f_19853_.m_7967_(projectile);
    }

    /**
     * Each barrage spawns this many missiles, each with its own random start point, aim lead and
     * angle offsets.
     */
    private static final int MISSILE_COUNT = 8;
    private static final float MISSILE_SPREAD = 30.0f;

    private void launchMissileBarrage() {
        for (int i = 0; i < MISSILE_COUNT; i++) {
            KaitenFxMk0ProjectileEntity missile = new KaitenFxMk0ProjectileEntity(this.f_19853_);
            setupProjectile(missile);

            // Yaw offset falls in [-15, 15) degrees and pitch offset in [-7.5, 7.5), half the
            // spread.
            float yawOffset = (this.f_19796_.m_188501_() - 0.5f) * MISSILE_SPREAD;
            float pitchOffset = (this.f_19796_.m_188501_() - 0.5f) * MISSILE_SPREAD * 0.5f;

            // Lead scale falls in [1.5, 2.5), so missiles aim further ahead of a moving target
            // than the single shot does.
            Vec3 targetPos = calculateTargetPosition(1.5f + this.f_19796_.m_188501_());
            Vec3 direction = calculateSpreadDirection(targetPos, yawOffset, pitchOffset);

            missile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.8F, 0.6F);

            this.f_19853_.m_7967_(missile);

            // Particles are only sent from a ServerLevel: three calls with count 1 each at the
            // missile's spawn point.
            if (this.f_19853_ instanceof ServerLevel serverLevel) {
                for (int j = 0; j < 3; j++) {
                    serverLevel.m_8767_(ParticleTypes.f_123815_,
                            missile.m_20185_(), missile.m_20186_(), missile.m_20189_(),
                            1, 0.0D, 0.0D, 0.0D, 0.02D);
                }
            }
        }

        // Played once after all missiles, not once per missile.
        this.m_5496_(SoundEvents.f_11932_, 2.0F, 0.7F);
    }

    private void setupProjectile(KaitenFxMk0ProjectileEntity projectile) {
        projectile.m_5602_(this);
        // X and Z are jittered by up to 0.25 either way; Y sits 0.2 below the value m_20188_
        // returns.
        projectile.m_6034_(
                this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.5D,
                this.m_20188_() - 0.2D,
                this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.5D
        );
    }

    // target's body centre, led by its current motion
    private Vec3 calculateTargetPosition(float predictionScale) {
        // Example: target at (10, 64, 0), height 1.8, motion (0.2, 0, 0), scale 1.5 gives (10 +
        // 0.3, 64 + 0.9, 0) = (10.3, 64.9, 0).
        return this.currentTarget.m_20182_()
                .m_82520_(0, this.currentTarget.m_20206_() * 0.5D, 0)
                .m_82549_(this.currentTarget.m_20184_().m_82490_(predictionScale));
    }

    private Vec3 calculateSpreadDirection(Vec3 targetPos, float yawOffset, float pitchOffset) {
        // Measured from the mob's position, not the missile's start point.
        Vec3 toTarget = targetPos.m_82546_(this.m_20182_());
        double distance = toTarget.m_82553_();

        // Example: toTarget (3, 4, 0), distance 5, gives yaw 0 and pitch about 53.13 degrees; a
        // yaw offset of 10 then yields about (0.591, 0.8, 0.104).
        double yaw = Math.atan2(toTarget.f_82481_, toTarget.f_82479_) * (180 / Math.PI);
        double pitch = Math.asin(toTarget.f_82480_ / distance) * (180 / Math.PI);

        yaw += yawOffset;
        pitch += pitchOffset;

        double radYaw = Math.toRadians(yaw);
        double radPitch = Math.toRadians(pitch);

        double xzLen = Math.cos(radPitch);

        return new Vec3(
                xzLen * Math.cos(radYaw),
                Math.sin(radPitch),
                xzLen * Math.sin(radYaw)
        ).m_82541_();
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Defaults for every synced value read elsewhere; each one gets a starting value here.
        this.f_19804_.m_135372_(TEXTURE, "kaiten_fx_mk0");
        this.f_19804_.m_135372_(IS_ATTACKING, false);
        this.f_19804_.m_135372_(BARRAGE, false);
        this.f_19804_.m_135372_(JOINING, false);
        this.f_19804_.m_135372_(ATTACK_COOLDOWN, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the builder that Mob.m_21552_ returns and overrides six attribute values.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.8D)
                .m_22268_(Attributes.f_22276_, 100000.0D)
                .m_22268_(Attributes.f_22284_, 20.0D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22280_, 1.0D);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // fire once the attack animation has finished playing
        if (!this.f_19853_.f_46443_ && this.f_19804_.m_135370_(IS_ATTACKING) &&
                attackAnimationTime <= 0 && attack2AnimationTime <= 0) {
            // Fired before IS_ATTACKING is cleared; BARRAGE stays set, so performRangedAttack
            // still sees which variant was chosen.
            performRangedAttack();
            this.f_19804_.m_135381_(IS_ATTACKING, false);
        }
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // A compound without the key keeps the current texture, which is the default from m_8097_
        // for a new entity.
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Always written, so a saved entity reloads with the same texture.
        compound.m_128359_("Texture", getTexture());
    }
}
