/*
 * Defines a GeckoLib-animated mob that targets living entities and shoots fireballs at them.
 * ApproachAndKeepDistanceGoal keeps it between 5 and 12 blocks from its target, while
 * CentralControlCenterAttackGoal calls performRangedAttack once the target is within 25.
 * performRangedAttack picks FireA or FireB, writes ANIMATION and animationTicks, and passes the
 * choice to shootFireball. m_8119_ later resets ANIMATION to "empty", and qyPredicate reads it to
 * choose what the fire controllers play. TEXTURE defaults to "central_control_center" and is saved
 * and loaded under the "Texture" key.
 */
package net.dalravan.bluearchivescraft.entity.geo;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.projectile.BaFireBallEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Ranged boss mob. Its goals drive movement and firing. The only animation state is the synced
 * ANIMATION plus a server-side countdown in animationTicks, both set in performRangedAttack and
 * cleared in m_8119_.
 */
public class CentralControlCenter extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(CentralControlCenter.class, EntityDataSerializers.f_135030_);
    /**
     * Takes only "empty", "FireA" or "FireB". qyPredicate compares against these exact strings.
     * Synced, because only the server picks the attack while the client plays it.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(CentralControlCenter.class, EntityDataSerializers.f_135030_);
    /**
     * Set to 20 or 40 by performRangedAttack and counted down in m_8119_. A new shot overwrites
     * it, so a FireB cycle can be cut short by the next attack.
     */
    private int animationTicks = 0; // 用于控制动画持续时间

    public CentralControlCenter(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public CentralControlCenter(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.central_control_center.get(), world);
        m_21557_(false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The predicate skips players, entities failing m_6084_, the mob itself, and any entity
        // whose class name starts with this mod's package, so the mod's own creatures are never
        // chosen as targets.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 15, true, false, (entity) ->
                !(entity instanceof Player) &&
                        entity.m_6084_() &&
                        entity != this &&
                        !entity.getClass().getName().startsWith("net.dalravan.bluearchivescraft")
        ));
        // Keeps the mob between 5 and 12 blocks from the target. This sits inside the attack
        // goal's 25 range, so shots can fire while this goal holds position.
        this.f_21345_.m_25352_(1, new ApproachAndKeepDistanceGoal(this, 2.0D, 5.0F, 12.0F));
        this.f_21345_.m_25352_(2, new CentralControlCenterAttackGoal(this, 1.2D, 20, 25.0F));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.9D, 0.2F));
        this.f_21345_.m_25352_(4, new FloatGoal(this));
    }

    /**
     * Fires at the current target once it is within attackRange. If the target is farther away on
     * a tick, it paths toward the target instead.
     */
    public static class CentralControlCenterAttackGoal extends Goal {
        private final CentralControlCenter mob;
        private final double speed;
        private final int attackInterval;
        private final float attackRange;
        /**
         * Starts at 0, so the first in-range tick fires at once.
         */
        private int attackCooldown = 0;

        public CentralControlCenterAttackGoal(CentralControlCenter mob, double speed, int attackInterval, float attackRange) {
            this.mob = mob;
            this.speed = speed;
            this.attackInterval = attackInterval; // in ticks
            this.attackRange = attackRange;
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = mob.m_5448_();
            // Alive and within attackRange; both goals read the same target from mob.m_5448_().
            return target != null && target.m_6084_() && mob.m_20270_(target) <= attackRange;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = mob.m_5448_();
            if (target == null) return;

            mob.m_21563_().m_24960_(target, 30.0F, 30.0F); // look at target

            // m_8036_ already requires the target to be in range, so this branch only runs on a
            // tick when the target has moved beyond attackRange since then.
            if (mob.m_20270_(target) > attackRange) {
                mob.m_21573_().m_5624_(target, speed);
            } else {
                mob.m_21573_().m_26573_();

                // The post-decrement tests the old value. After a shot sets 20, the checks see 20
                // down to 1 without firing and fire on the 21st in-range tick. Ticks spent out of
                // range do not count down.
                if (attackCooldown-- <= 0) {
                    mob.performRangedAttack(target);
                    attackCooldown = attackInterval;
                }
            }
        }
    }

    /**
     * Moves toward a target farther than maxDistance, backs away from one nearer than minDistance,
     * and stops in between.
     */
    public static class ApproachAndKeepDistanceGoal extends Goal {
        private final CentralControlCenter mob;
        private final double speed;
        private final float minDistance;
        private final float maxDistance;

        public ApproachAndKeepDistanceGoal(CentralControlCenter mob, double speed, float minDistance, float maxDistance) {
            this.mob = mob;
            this.speed = speed;
            this.minDistance = minDistance;
            this.maxDistance = maxDistance;
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = mob.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = mob.m_5448_();
            if (target == null) return;

            double dist = mob.m_20270_(target);

            if (dist > maxDistance) {
                mob.m_21573_().m_5624_(target, speed);
            } else if (dist < minDistance) {
                // Horizontal offset pointing from the target to the mob, the direction to retreat
                // in.
                double dx = mob.m_20185_() - target.m_20185_();
                double dz = mob.m_20189_() - target.m_20189_();
                double len = Math.sqrt(dx * dx + dz * dz);
                // Skips the retreat when the two are nearly stacked vertically, which avoids
                // dividing by a near-zero length.
                if (len > 0.01) {
                    // The point lies minDistance along the unit away-vector from the mob. Example:
                    // mob at x=0 and target at x=3 give dx=-3 and len=3, so backX=-5 and the path
                    // ends 8 from the target.
                    double backX = mob.m_20185_() + (dx / len) * minDistance;
                    double backZ = mob.m_20189_() + (dz / len) * minDistance;
                    mob.m_21573_().m_26519_(backX, mob.m_20186_(), backZ, speed);
                }
            } else {
                mob.m_21573_().m_26573_();
            }
        }
    }

    public void performRangedAttack(LivingEntity target) {
        // Returning early on that flag keeps the roll, the ANIMATION write and the spawn on one
        // side, which fits the class comment that only the server picks the attack.
        if (this.m_9236_().f_46443_) return;

        // 使用 RNG 随机选择动画
        if (this.f_19796_.m_188501_() < 0.7F) {
            this.f_19804_.m_135381_(ANIMATION, "FireA");
            this.animationTicks = 20; // FireA 动画持续 20 tick
            shootFireball(target, false);
        } else {
            this.f_19804_.m_135381_(ANIMATION, "FireB");
            this.animationTicks = 40; // FireB 动画持续 40 tick
            shootFireball(target, true);
        }
    }
    /**
     * isForkHeart is true only for FireB and only changes the speed multiplier. The launched
     * direction is the same for both attacks.
     */
    private void shootFireball(LivingEntity target, boolean isForkHeart) {
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.5D) - this.m_20227_(0.5D);
        double dz = target.m_20189_() - this.m_20189_();
        // dx..dz are the raw offset to the target, not a unit vector, so the shot speeds up with
        // distance. A target 10 blocks away at 0.8 gives about 8 blocks per tick.
        double speedMultiplier = isForkHeart ? 1.5D : 0.8D;

        BlueArchivesUtil.playSound(this, SoundEvents.f_11705_);
        BaFireBallEntity fireball = new BaFireBallEntity(ModEntities.fire_ball.get(), this.m_9236_());
        fireball.m_5602_(this);
        fireball.m_7678_(dx, dy, dz, fireball.m_146908_(), fireball.m_146909_());

        fireball.m_20090_();

        // 设置随机效果
        ItemStack itemStack = new ItemStack(Items.f_41852_);
        // The stack only carries the randomly chosen flag into initializeFireballAttributes.
        CompoundTag tag = itemStack.m_41784_();
        // Each case sets exactly one of the three flags. The empty default sets none.
        switch (this.f_19796_.m_188503_(3)) { // 随机选择一个效果
            case 0:
                tag.m_128379_("isLighting", true);
                break;
            case 1:
                tag.m_128379_("isFireGen", true);
                break;
            case 2:
                tag.m_128379_("isBlazingFire", true);
                break;
            default:

        }

        // 初始化火球属性
        initializeFireballAttributes(itemStack, fireball);

        // The fireball is placed at the mob's half-height, the same reference point used for dy,
        // so the aim runs centre to centre.
        fireball.setSource(this);

        fireball.m_6034_(this.m_20185_(), this.m_20227_(0.5D), this.m_20189_());
        // Velocity is set after positioning. FireB at 1.5 sends a target 10 blocks away a shot of
        // about 15 blocks per tick.
        fireball.m_20334_(dx * speedMultiplier, dy * speedMultiplier, dz * speedMultiplier);
        this.m_9236_().m_7967_(fireball);
    }

    /**
     * Copies the three flags from the tag onto the fireball. Exactly one is set on the tag by
     * shootFireball's switch.
     */
    private void initializeFireballAttributes(ItemStack itemStack, BaFireBallEntity fireball) {
        CompoundTag tag = itemStack.m_41784_();
        fireball.setFireGen(tag.m_128471_("isFireGen"));
        fireball.setBlazingFire(tag.m_128471_("isBlazingFire"));
        fireball.setLighting(tag.m_128471_("isLighting"));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 更新动画计时器
        if (animationTicks > 0) {
            // On the client side nothing ever sets animationTicks, so it stays 0 there.
            animationTicks--;
        }

        // 如果计时器为0且当前动画不是空的，重置动画
        if (!this.m_9236_().f_46443_ && animationTicks <= 0 && !"empty".equals(this.f_19804_.m_135370_(ANIMATION))) {
            // The side check means only the side that set the animation clears it. The synced
            // "empty" then makes qyPredicate return STOP on the other side.
            this.f_19804_.m_135381_(ANIMATION, "empty");
        }
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Caps any single hit at 100. For example, 250 damage is applied as 100, while smaller
        // hits pass through unchanged.
        if (amount > 100) {
            amount = 100;
        }

        return super.m_6469_(source, amount);
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The 4 is each controller's transition time in ticks. The "FireB" and "FireA" controllers
        // share qyPredicate, so both follow the same ANIMATION value.
        controllerRegistrar.add(new AnimationController<>(this, "Normal2", 4, this::movementPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "FireB", 4, this::qyPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "FireA", 4, this::qyPredicate));
    }

    private PlayState movementPredicate(AnimationState<CentralControlCenter> event) {
        return event.setAndContinue(RawAnimation.begin().thenLoop("Normal2"));
    }

    private PlayState qyPredicate(AnimationState<CentralControlCenter> event) {
        if (this.f_19804_.m_135370_(ANIMATION).equals("FireA")) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("FireA"));
        }
        if (this.f_19804_.m_135370_(ANIMATION).equals("FireB")) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("FireB"));
        }
        // Reached for "empty" or any other value, which stops the fire controllers while Normal2
        // keeps looping.
        return PlayState.STOP;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // These defaults exist before any load. m_7378_ replaces TEXTURE only when the tag has
        // "Texture".
        f_19804_.m_135372_(TEXTURE, "central_control_center");
        f_19804_.m_135372_(ANIMATION, "empty");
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
        // Tags without the key keep the "central_control_center" default.
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 1.2);
        builder = builder.m_22268_(Attributes.f_22276_, 5000);
        builder = builder.m_22268_(Attributes.f_22284_, 10);
        builder = builder.m_22268_(Attributes.f_22281_, 10);
        builder = builder.m_22268_(Attributes.f_22277_, 64);
        return builder;
    }
}
