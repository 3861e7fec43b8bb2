/*
 * Runs a summoned, hovering drone that heals nearby players and then removes itself. Each tick it
 * picks the living player within 16 blocks with the lowest health below maximum, or falls back to
 * its owner. It flies toward a point above that player, and once it is within one block of an
 * injured target it switches into a healing state. Twenty calls later it heals the target, adds a
 * regeneration effect scaled through the owner and disappears. The animationprocedure string links
 * that healing state to the GeckoLib "heal" animation, and the synced TEXTURE string is saved in
 * NBT under "Texture".
 */
package net.dalravan.bluearchivescraft.entity.geo;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class UAV extends TamableAnimal implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced string defaulting to "uav" in m_8097_; setTexture and getTexture wrap it, and the NBT
     * methods persist it.
     */
    public static final EntityDataAccessor<String> TEXTURE  = SynchedEntityData.m_135353_(UAV.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData.m_135353_(UAV.class, EntityDataSerializers.f_135041_);

    // 用于动画控制
    private String animationprocedure = "empty";

    // 添加目标玩家和治疗相关字段
    private Player targetPlayer = null;
    /**
     * Counts handleHealing calls since startHealing reset it to zero; reaching 20 triggers the
     * heal.
     */
    private int healTimer = 0;
    /**
     * Once true it is never cleared, so target search and movement stop for the rest of this
     * drone's life.
     */
    private boolean isHealing = false;

    /**
     * Both constructors lead here, so every instance starts with gravity off.
     */
    public UAV(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);  // 关闭重力
    }

    /**
     * Used for the spawn packet; it delegates to the registered uav type before changing m_21557_.
     */
    public UAV(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.uav.get(), world);
        this.m_21557_(false);
    }

    @Nullable
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // 添加跟随主人AI,起始距离10.0
        this.f_21345_.m_25352_(2, new FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F, false));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // 添加目标选择AI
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
        // Caps the lifespan: at 400 the drone is removed even mid-heal, and the early return skips
        // all healing logic.
        if (this.f_19797_ >= 400) {
            m_146870_();
            return;
        }

        // 寻找生命值未满的玩家
        if (!isHealing && (targetPlayer == null || targetPlayer.m_21223_() >= targetPlayer.m_21233_())) {
            findLowHealthPlayer();
        }

        // 如果有目标玩家，移动到其身边
        if (targetPlayer != null && !isHealing) {
            moveToPlayer();
        }

        // 如果正在治疗，进行治疗
        if (isHealing) {
            handleHealing();
        }
    }

    private void findLowHealthPlayer() {
        Player[] nearbyPlayers = BlueArchivesUtil.findAllPlayers(this, 16.0).toArray(new Player[0]);
        Player bestTarget = null;
        // Starting at Float.MAX_VALUE lets the first injured player always win; on equal health
        // the earlier player in the list is kept. With players at 6/20, 12/20 and 20/20, the 6/20
        // player is chosen and the full one is skipped.
        float lowestHealth = Float.MAX_VALUE;

        for (Player player : nearbyPlayers) {
            if (player != null && player.m_6084_()) {
                float currentHealth = player.m_21223_();
                float maxHealth = player.m_21233_();

                // 优先选择生命值低于最大血量的玩家
                if (currentHealth < maxHealth && currentHealth < lowestHealth) {
                    lowestHealth = currentHealth;
                    bestTarget = player;
                }
            }
        }

        // 如果没有生命值低的玩家,以主人/召唤者为目标
        if (bestTarget == null) {
            Player owner = getOwnerPlayer();
            if (owner != null && owner.m_6084_()) {
                targetPlayer = owner;
                return;
            }
        }

        if (bestTarget != null) {
            targetPlayer = bestTarget;
        }
    }

    private void moveToPlayer() {
        if (targetPlayer != null && targetPlayer.m_6084_()) {
            double targetX = targetPlayer.m_20185_();
            double targetZ = targetPlayer.m_20189_();

            // 如果玩家有伤,飞到头顶较低的位置以便治疗
            boolean isHealingTarget = targetPlayer.m_21223_() < targetPlayer.m_21233_();
            // m_20186_() 本体高度; 再 +2.0 或 +2.5
            double targetY = isHealingTarget
                    ? targetPlayer.m_20186_() + 2.0
                    : targetPlayer.m_20186_() + 2.5;

            double distanceSq = this.m_20275_(targetX, targetY, targetZ);

            if (isHealingTarget) {
                // A squared distance of at most 1.0 means within one block of the hover point, and
                // healing starts only there.
                if (distanceSq <= 1.0) {
                    startHealing();
                } else {
                    // The direction is normalised and scaled to a fixed speed: with dx=3, dy=0,
                    // dz=4 the length is 5, giving a velocity of (0.3, 0, 0.4).
                    double speed = 0.5;
                    double dx = targetX - this.m_20185_();
                    double dy = targetY - this.m_20186_();
                    double dz = targetZ - this.m_20189_();
                    double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    // Guards the division against a zero length.
                    if (length > 0) {
                        dx /= length;
                        dy /= length;
                        dz /= length;
                        this.m_20334_(dx * speed, dy * speed, dz * speed);
                    }
                }
            } else {
                // 只有跟随主人，无需精确悬停距离
                if (distanceSq <= 4.0) {
                    this.m_20334_(0, 0, 0);
                } else {
                    // 靠近主人
                    double speed = 0.35;
                    double dx = targetX - this.m_20185_();
                    double dy = targetY - this.m_20186_();
                    double dz = targetZ - this.m_20189_();
                    double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (length > 0) {
                        dx /= length;
                        dy /= length;
                        dz /= length;
                        this.m_20334_(dx * speed, dy * speed, dz * speed);
                    }
                }
            }
        } else {
            // Dropping a dead or null target lets the next tick search again.
            targetPlayer = null;
        }
    }


    private void startHealing() {
        // Health is checked again so a target that recovered on the way does not start a heal.
        if (targetPlayer != null && targetPlayer.m_21223_() < targetPlayer.m_21233_()) {
            isHealing = true;
            healTimer = 0;
            animationprocedure = "heal"; // 切换到治疗动画
        }
    }

    private void handleHealing() {
        healTimer++;

        if (healTimer >= 20) { // 1秒后完成治疗
            // If the target died during the 20 calls, nothing is applied, but the drone is still
            // removed below.
            if (targetPlayer != null && targetPlayer.m_6084_()) {
                // 计算治疗量 - 基于主人最大生命值的50%
                float healAmount = 1.0F; // 默认治疗量
                // The amount depends on the owner rather than the target: an owner with 20 maximum
                // health gives 10, and without a living owner it is 1.0.
                Player owner = getOwnerPlayer();
                if (owner != null && owner.m_6084_()) {
                    // 如果找到主人,使用主人的最大生命值计算治疗量
                    healAmount = owner.m_21233_() * 0.5f;
                }
                targetPlayer.m_5634_(healAmount);

                // 只添加再生效果
                if (owner != null) {  // 添加null检查
                	// Regeneration lasts 600, and its amplifier comes from
                	// BlueArchivesUtil.effectPower for the owner. This needs only a non-null
                	// owner, not a living one.
                	targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 600, BlueArchivesUtil.effectPower(owner, 1.0F)));
                }

                // 播放粒子效果
                if (!this.m_9236_().f_46443_) {
                    BlueArchivesUtil.spawnParticles(targetPlayer, ParticleTypes.f_123750_, 10, 0.1f);
                    BlueArchivesUtil.spawnParticles(targetPlayer, ParticleTypes.f_123748_, 10, 0.1f);
                    BlueArchivesUtil.playSound(targetPlayer, SoundEvents.f_12275_);
                }
            }

            // 完成治疗直接消失
            m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false; // 无敌
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Both controllers use a transition length of 4; "flying" always loops, while "heal" plays
        // only while animationprocedure is "heal".
        controllerRegistrar.add(new AnimationController<>(this, "flying", 4, this::flyingPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "heal", 4, this::healPredicate));
    }

    private PlayState flyingPredicate(AnimationState<UAV> event) {
        return event.setAndContinue(RawAnimation.begin().thenLoop("flying"));
    }

    private PlayState healPredicate(AnimationState<UAV> event) {
        if ("heal".equals(animationprocedure)) {
            return event.setAndContinue(RawAnimation.begin().thenPlay("heal"));
        }
        // Stopping this controller leaves only the flying loop active.
        return PlayState.STOP;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TEXTURE, "uav");
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public Player getOwnerPlayer() {
        // The owner is resolved only on the server and only if the UUID maps to a player in this
        // level; otherwise the method returns null.
        UUID ownerUUID = this.m_21805_();
        if (ownerUUID != null && !this.m_9236_().f_46443_) {
            return this.m_9236_().m_46003_(ownerUUID);
        }
        return null;
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // A missing key leaves the "uav" default in place.
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }
}
