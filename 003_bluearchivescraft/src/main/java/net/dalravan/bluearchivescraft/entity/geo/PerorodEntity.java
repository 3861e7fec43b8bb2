/*
 * Defines a GeckoLib monster that, while it exists, marks nearby mobs with a persistent boolean
 * "isMyTarget" and keeps that mark alive through self-renewing TimerEntry callbacks. While
 * f_19797_ is below 320 and f_19853_.f_46443_ is false, m_8119_ scans 7 blocks around the entity
 * and schedules a timer for each mob whose f_21362_ is set and that is not yet marked. Each timer
 * sets the mark when it starts and calls foundSetTarget when it ends, which either renews the
 * timer or clears the mark. Once f_19797_ reaches 320 the entity clears the mark on mobs within 12
 * blocks and calls m_146870_. Texture and animation names live in synced entity data, and two
 * animation controllers pick clips from the animationprocedure field.
 */
package net.dalravan.bluearchivescraft.entity.geo;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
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

public class PerorodEntity extends Monster implements GeoEntity {

    /**
     * The packet's contents are not read; construction delegates to the main constructor with the
     * type registered in ModEntities.perorod.
     */
    public PerorodEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.perorod.get(), world);
    }

    public PerorodEntity(EntityType<PerorodEntity> type, Level world) {
        super(type, world);
        f_21364_ = 8;
        m_21557_(false);
        this.m_274367_(0.6f);
    }

    /**
     * Calls super first, then registers defaults for the three keys declared below: SHOOT false,
     * ANIMATION "undefined" and TEXTURE "perorotexture". getTexture and setTexture rely on TEXTURE
     * being registered here.
     */
    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "perorotexture");
    }

    /**
     * Writes the synced TEXTURE value; m_7380_ also saves it to NBT so the choice outlives a
     * reload.
     */
    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 1));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(3, new FloatGoal(this));
    }

    /**
     * Effects whose m_19544_().m_19486_() is false are refused with false before super is reached;
     * m_147215_ below applies the same filter but returns nothing.
     */
    @Override
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity entity) {
        if (!effect.m_19544_().m_19486_()) {
            return false;
        }
        return super.m_147207_(effect, entity);
    }

    @Override
    public void m_147215_(MobEffectInstance effect, @Nullable Entity entity) {
        if (!effect.m_19544_().m_19486_()) {
            return;
        }
        super.m_147215_(effect, entity);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Reapplied on every call with duration -1 and amplifier 3.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 3));
        // Example: on the call where f_19797_ is 320 or more, mobs within 12 blocks lose the mark.
        // This also covers mobs marked at up to 7 blocks that have since moved out to 12. This
        // branch does not check f_19853_.f_46443_.
        if (f_19797_ >= 320) {
            for (Entity entity : BlueArchivesUtil.findAllEntities(this, 12.0)) {
                if (entity instanceof Mob mob) {
                    mob.getPersistentData().m_128379_("isMyTarget", false);
                }
            }
            m_146870_();
        } else if (!f_19853_.f_46443_) {
            // Mark nearby mobs that have a target and keep re-checking them while a perorod is close
            for (Entity entity : BlueArchivesUtil.findAllEntities(this, 7.0)) {
                if (entity instanceof Mob mob) {
                    // Only mobs with a non-null f_21362_ count. After onSkillStart has set the
                    // mark, later scans skip the mob, and the timer chain in foundSetTarget takes
                    // over renewing it.
                    if (mob.f_21362_ != null && !mob.getPersistentData().m_128471_("isMyTarget")) {
                        TimerEntry timerEntry = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity entity) {
                                entity.getPersistentData().m_128379_("isMyTarget", true);
                            }

                            @Override
                            public void onTaskRunning(LivingEntity entity) {

                            }

                            @Override
                            public void onSkillEnd(LivingEntity entity) {
                                foundSetTarget(entity);
                            }
                        };
                        // Uses the same arguments as the renewal in foundSetTarget, so the first
                        // timer and every later one behave alike.
                        timerEntry.addSkillTimer(mob, 0, 10000, 1);
                    }
                }
            }
        }

    }

    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7324_(Entity entity) {
    }

    public void m_6138_() {
    }

    /**
     * The body is empty, so calls with any strength and direction do nothing here.
     */
    @Override
    public void m_147240_(double strength, double x, double z) {
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Unlike the hurt, death and step sounds, this lookup is not wrapped in requireNonNull, so it
     * can return null if the registry has no entry for the key.
     */
    public SoundEvent m_7515_() {
        return (net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.chicken.ambient")));
    }

    /**
     * Plays at volume 0.15 and pitch 1. requireNonNull throws if the registry lookup returns null.
     */
    public void m_7355_(BlockPos pos, BlockState blockIn) {
        this.m_5496_(Objects.requireNonNull(net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.chicken.step"))), 0.15f, 1);
    }

    public SoundEvent m_7975_(DamageSource source) {
        return Objects.requireNonNull(net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.chicken.hurt")));
    }

    public SoundEvent m_5592_() {
        return Objects.requireNonNull(net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.chicken.death")));
    }

    @Override
    public boolean m_6469_(DamageSource damagesource, float amount) {
        // Damage of type DamageTypes.f_268671_ is refused by returning false before super is
        // called; every other source goes through the normal path.
        if (damagesource.m_276093_(DamageTypes.f_268671_))
            return false;
        return super.m_6469_(damagesource, amount);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // If the tag has no "Texture" key, the default registered in m_8097_ stays in place.
        if (compound.m_128441_("Texture"))
            this.setTexture(compound.m_128461_("Texture"));
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // Runs after super on every call.
        this.m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose p_33597_) {
        // Scaling by 1f gives the parent's dimensions unchanged.
        return super.m_6972_(p_33597_).m_20388_(1f);
    }

    public static void init() {
    }

    /**
     * Starts from Mob.m_21552_ and sets five attributes to 0, 100000, 10, 0 and 64. Each m_22268_
     * call returns the builder, which is reassigned before the next call.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0);
        builder = builder.m_22268_(Attributes.f_22276_, 100000);
        builder = builder.m_22268_(Attributes.f_22284_, 10);
        builder = builder.m_22268_(Attributes.f_22281_, 0);
        builder = builder.m_22268_(Attributes.f_22277_, 64);
        return builder;
    }

    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(PerorodEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(PerorodEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(PerorodEntity.class, EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The value "empty" means no one-shot clip is requested. movementPredicate only plays clips
     * while the field holds this value, and procedurePredicate resets the field to it when a clip
     * has stopped.
     */
    public String animationprocedure = "empty";

    /**
     * Example: when the entity is not moving and the limb swing is 0.1, which lies inside (-0.15,
     * 0.15), the clip is the idle loop, or the dead clip once m_21224_ is true. At 0.2, or while
     * moving, it is the walk loop.
     */
    private PlayState movementPredicate(AnimationState event) {
        if (this.animationprocedure.equals("empty")) {
            if (!event.isMoving() && event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                return this.m_21224_() ? event.setAndContinue(RawAnimation.begin().thenPlay("animation.perorod.dead"))
                        : event.setAndContinue(RawAnimation.begin().thenLoop("animation.perorod.idle"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.perorod.walk"));
        }
        return PlayState.STOP;
    }

    /**
     * Holds the procedure name seen on the previous call, so a change of name can be detected.
     */
    String prevAnim = "empty";

    /**
     * Example: animationprocedure changes from "empty" to a clip name while prevAnim is "empty".
     * The second clause matches, the names differ, so the controller is reset and the clip is set
     * to play once. If the controller reports STOPPED, the field returns to "empty" and the
     * controller is reset again. When the field is "empty", prevAnim is cleared and the controller
     * stops.
     */
    private PlayState procedurePredicate(AnimationState event) {
        if ((!this.animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED)
                || (!(this.animationprocedure.equals(prevAnim)) && !this.animationprocedure.equals("empty"))) {
            if (!this.animationprocedure.equals(prevAnim))
                event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                this.animationprocedure = "empty";
                event.getController().forceAnimationReset();
            }
        } else if (this.animationprocedure.equals("empty")) {
            prevAnim = "empty";
            return PlayState.STOP;
        }
        prevAnim = this.animationprocedure;
        return PlayState.CONTINUE;
    }

    /**
     * The search is centred on the marked mob, not on this entity, and any PerorodEntity counts,
     * including other instances. A null entity ends the chain without touching any mark.
     */
    private void foundSetTarget(LivingEntity entity) {
        if (entity == null) return;
        boolean hasPerorod = false;
        for (Entity nearby : BlueArchivesUtil.findAllEntities(entity, 7.0)) {
            if (nearby instanceof PerorodEntity) {
                hasPerorod = true;
                break;
            }
        }
        // With no PerorodEntity within 7 blocks, the mark is cleared and no new timer is
        // scheduled, so the chain ends here.
        if (!hasPerorod) {
            entity.getPersistentData().m_128379_("isMyTarget", false);
        } else {
            TimerEntry timerEntry = new TimerEntry() {
                @Override
                public void onSkillStart(LivingEntity entity) {
                    entity.getPersistentData().m_128379_("isMyTarget", true);
                }

                @Override
                public void onTaskRunning(LivingEntity entity) {

                }

                @Override
                public void onSkillEnd(LivingEntity entity) {
                    foundSetTarget(entity);
                }
            };
            // Schedules the next link; its onSkillEnd calls back into this method, so the check
            // repeats for as long as a PerorodEntity stays near the mob.
            timerEntry.addSkillTimer(entity, 0, 10000, 1);
        }
    }

    /**
     * Counts f_20919_ up by one per call. The equality test fires only on the call that reaches
     * exactly 20, then removes the entity with KILLED and calls m_21226_.
     */
    public void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    /**
     * Reads the synced ANIMATION key. This value is separate from the animationprocedure field,
     * which is what the controllers read.
     */
    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(PerorodEntity.ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(PerorodEntity.ANIMATION, animation);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Both controllers use a transition length of 4. "movement" plays the idle, walk and dead
        // clips, and "procedure" plays one-shot clips from animationprocedure.
        data.add(new AnimationController<PerorodEntity>(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController<PerorodEntity>(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the single cache created when the entity is constructed.
        return this.cache;
    }

}
