/*
 * A flying companion entity that fires up to nine ShirokoMissile projectiles and then removes
 * itself. Once f_19797_ passes 5, each m_8119_ call switches hasLaunchedUp on and keeps the entity
 * hovering over its owner. In the same call attackCooldown counts down, and whenever m_5448_
 * yields a target and the cooldown is spent, launchMissile spawns a missile on the server and
 * raises attackCount. The synced ATTACKING flag drives the three GeckoLib controllers.
 * ShirokoAttackGoal handles movement toward or away from the target until the first shot.
 */
package net.dalravan.bluearchivescraft.entity.geo;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.projectile.ShirokoMissile;
import net.dalravan.bluearchivescraft.init.ModEntities;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ShirokoEX extends TamableAnimal implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced string defaulting to "shiroko_ex" in m_8097_, and saved under "Texture"; getTexture
     * and setTexture wrap it.
     */
    public static final EntityDataAccessor<String> TEXTURE =
            SynchedEntityData.m_135353_(ShirokoEX.class, EntityDataSerializers.f_135030_);

    /**
     * Set true on every shot, and cleared only after the animation counter has gone 40 calls
     * without a new shot.
     */
    public static final EntityDataAccessor<Boolean> ATTACKING =
            SynchedEntityData.m_135353_(ShirokoEX.class, EntityDataSerializers.f_135035_);

    private int animationTickCounter = 0;
    /**
     * No animation predicate reads this field. It only marks that the ex_skill_1 window is open,
     * so the 40-call reset in m_8119_ can fire.
     */
    private String animationprocedure = "empty";
    /**
     * Set once f_19797_ exceeds 5 and saved as "HasLaunchedUp". It gates owner-following, the
     * flying loop and the ground push.
     */
    private boolean hasLaunchedUp = false;
    private int attackCount = 0; // 已发射的导弹数量
    /**
     * Calls left before the next shot. It is set to 3 after each shot and not saved, so it
     * restarts at 0 after loading.
     */
    private int attackCooldown = 0;
    /**
     * Holds what m_5448_ returned at the moment of the latest shot; launchMissile hands it to the
     * missile.
     */
    private LivingEntity attackTarget = null;

    public ShirokoEX(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
    }
    public ShirokoEX(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.shiroko_ex.get(), world);
        this.m_21557_(false);
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 1 puts the attack goal ahead of following and wandering. Because it claims MOVE
        // and LOOK, lower goals that need those flags wait while it runs.
        this.f_21345_.m_25352_(1, new ShirokoAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F, false));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // Target goals in order: whatever hurt the owner, whatever the owner hurt, then the
        // nearest Monster. Their choice is what m_5448_ yields in m_8119_.
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The entity lives only while fewer than 9 missiles have gone out and f_19797_ is under
        // 120; otherwise the else branch calls m_146870_. attackCount rises only on the server, so
        // on the client only the 120 limit applies.
        if (this.attackCount < 9&&this.f_19797_<120) {
            if (this.hasLaunchedUp) {
                LivingEntity owner = this.m_269323_();
                if (owner != null) {
                    // 始终在主人头顶上方3格
                    Vec3 targetPos = owner.m_20182_().m_82520_(0, 3, 0);
                    Vec3 currentPos = this.m_20182_();
                    Vec3 newPos = currentPos.m_82549_(targetPos.m_82546_(currentPos).m_82490_(0.2)); // 平滑移动到目标位置
                    this.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);

                    // 与主人朝向一致
                    this.m_146922_(owner.m_146908_());
                    this.m_146926_(0);
                }
            }
            // Launch needs f_19797_ above 5. The owner-following block above therefore starts on
            // the call after the one that sets the flag.
            if (!this.hasLaunchedUp) {
                if (this.f_19797_ > 5) {
                    this.animationprocedure = "creative_flying_start_right";
                    this.hasLaunchedUp = true;
                }
            }

            // Decrementing before the shot check gives one shot every third call: 3→2, 2→1, then
            // 1→0 and fire in the same call.
            if (this.attackCooldown > 0) {
                this.attackCooldown--;
            }

            this.animationTickCounter++;

            // 普攻
            if (this.m_5448_() != null && this.attackCount <= 8 && this.attackCooldown <= 0) {
                this.attackTarget = this.m_5448_();
                this.setAttacking(true);
                this.animationprocedure = "ex_skill_1";
                // Resetting the counter on each shot keeps ATTACKING on through a burst, since
                // shots 3 calls apart never let it reach 40.
                this.animationTickCounter = 0;
                this.attackCooldown = 3; // 设置攻击冷却时间
                this.launchMissile();
            }

            // 动画播放完成
            if ("ex_skill_1".equals(this.animationprocedure) && this.animationTickCounter >= 40) {
                this.animationprocedure = "empty";
                this.setAttacking(false);
                this.animationTickCounter = 0;
            }

            // 处理触地情况
            if (this.hasLaunchedUp && this.m_20096_()) {
                // 确保在地面上时仍然处于悬浮状态
                this.m_20256_(this.m_20184_().m_82520_(0, 0.3, 0));
            }
        }else {
            this.m_146870_();
        }
    }

    private void launchMissile() {
        // Only the server plays the sound, spawns the missile and counts the shot; on the client
        // this method does nothing.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12512_, this.m_5720_(), 1.0F, 1.0F);

            ShirokoMissile missile = new ShirokoMissile(this.m_9236_(), this);
            Vec3 lookVec = this.m_20154_();
            // The missile starts one look-vector step out horizontally, at the shooter's own
            // height. For a level look that is one block ahead.
            missile.m_6034_(this.m_20185_() + lookVec.f_82479_,
                    this.m_20186_(),
                    this.m_20189_() + lookVec.f_82481_);

            // Yaw and pitch are rebuilt in degrees from the look vector. (0,0,1) gives yaw 0,
            // (1,0,0) gives yaw 90, and (0,1,0) gives pitch 90.
            float yaw = (float) (Math.atan2(lookVec.f_82479_, lookVec.f_82481_) * (180 / Math.PI));
            float pitch = (float) (Math.atan2(lookVec.f_82480_, Math.sqrt(lookVec.f_82479_ * lookVec.f_82479_ + lookVec.f_82481_ * lookVec.f_82481_)) * (180 / Math.PI));
            missile.m_146922_(yaw);
            missile.m_146926_(pitch);
            if (this.m_21805_() != null) {
                Entity entity = this.f_19853_.m_46003_(m_21805_());
                missile.m_5602_(entity);
            }
            // A live target takes precedence. Otherwise a HitResult taken from a Player owner at
            // range 20 supplies a fixed point to aim at.
            if (this.attackTarget != null) {
                missile.setTarget(this.attackTarget);
            }else if(this.m_269323_() instanceof Player  owner) {
                HitResult hitResult = owner.m_19907_(20, 0, false);
                missile.setTargetPosition(hitResult.m_82450_());
            }
            this.m_9236_().m_7967_(missile);

            this.attackCount++; // 每次攻击后增加攻击计数器
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false; // Shiroko EX不会受到伤害
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Each controller has a 4-tick transition. The start-up animation plays before launch, the
        // flying loop after launch while not attacking, and ex_skill_1 while ATTACKING is set, so
        // the flying and attack animations never run together.
        controllerRegistrar.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "flying", 4, this::flyingPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "attack", 4, this::attackPredicate));
    }

    private PlayState movementPredicate(AnimationState<ShirokoEX> event) {
        if (!hasLaunchedUp) {
            return event.setAndContinue(RawAnimation.begin().thenPlay("creative_flying_start_right"));
        }
        return PlayState.STOP;
    }

    private PlayState flyingPredicate(AnimationState<ShirokoEX> event) {
        if (hasLaunchedUp && !isAttacking()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("creative_flying_right"));
        }
        return PlayState.STOP;
    }

    private PlayState attackPredicate(AnimationState<ShirokoEX> event) {
        // The synced ATTACKING flag is set and cleared with ex_skill_1, so the client sees it too.
        if (isAttacking()) {
            return event.setAndContinue(RawAnimation.begin().thenPlay("ex_skill_1"));
        }
        return PlayState.STOP;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Both keys must be registered here before the texture or attacking accessors are used.
        this.f_19804_.m_135372_(TEXTURE, "shiroko_ex");
        this.f_19804_.m_135372_(ATTACKING, false);
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public void setAttacking(boolean attacking) {
        this.f_19804_.m_135381_(ATTACKING, attacking);
    }

    public boolean isAttacking() {
        return this.f_19804_.m_135370_(ATTACKING);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Texture is replaced only when the tag holds it, so a tag without it keeps the
        // "shiroko_ex" default.
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
        this.hasLaunchedUp = compound.m_128471_("HasLaunchedUp");
        // attackCount is read from "AttackCooldown", the same key m_7380_ writes it under.
        // Renaming only one side would load the count as 0.
        this.attackCount = compound.m_128451_("AttackCooldown");
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
        compound.m_128379_("HasLaunchedUp", this.hasLaunchedUp);
        compound.m_128405_("AttackCooldown", this.attackCount);
    }

    // 禁用一些功能
    @Override
    public boolean m_6573_(Player player) {
        return false; // 不能被拴绳拴住
    }

    @Override
    public boolean m_6094_() {
        return false; // 不会被推动
    }

    static class ShirokoAttackGoal extends Goal {
        /**
         * The owning ShirokoEX; as a nested class the goal reads its private attackCount directly.
         */
        private final ShirokoEX drone;
        private final double speedModifier;
        private final boolean followingTargetEvenIfNotSeen;

        public ShirokoAttackGoal(ShirokoEX drone, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            this.drone = drone;
            this.speedModifier = speedModifier;
            this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.drone.m_5448_();
            // The goal is usable only while attackCount is 0. After the first missile it stops,
            // and movement falls back to FollowOwnerGoal and the lower goals.
            return target != null && target.m_6084_() && drone.attackCount <= 0;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
        }



        @Override
        public void m_8037_() {
            LivingEntity target = this.drone.m_5448_();
            if (target != null) {
                this.drone.m_21563_().m_24960_(target, 30.0F, 30.0F);
                // Squared distances avoid a square root. Between 16 and 64 (4 to 8 blocks) no new
                // path is set and the drone holds its course.
                double distanceSq = this.drone.m_20280_(target);
                if (distanceSq > 64) {  // 8 blocks
                    this.drone.m_21573_().m_5624_(target, this.speedModifier);
                } else if (distanceSq < 16) {  // 4 blocks
                    // Back away
                    this.drone.m_21573_().m_26519_(
                            this.drone.m_20185_() - (target.m_20185_() - this.drone.m_20185_()) * 0.1,
                            this.drone.m_20186_() + 2,  // Fly up when backing away
                            this.drone.m_20189_() - (target.m_20189_() - this.drone.m_20189_()) * 0.1,
                            this.speedModifier
                    );
                }
            }
        }
    }
}
