/*
 * An owner-bound hazard entity that lasts until f_19797_ reaches 400, hitting living things near
 * it on each server call. From f_19797_ 2 on, each m_8119_ call collects entities in a box of size
 * 2.0 through BlueArchivesUtil. It skips those with the nozomi effect, the three train classes and
 * the owner. Every other living entity loses damageV health (clamped at 0), takes a 1-point hit
 * and has its hurt time reset, and entities no taller than 2.0 are flung away. No animation
 * controllers are registered.
 */
package net.dalravan.bluearchivescraft.entity.geo;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Train extends TamableAnimal implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public static final EntityDataAccessor<String> TEXTURE =
            SynchedEntityData.m_135353_(Train.class, EntityDataSerializers.f_135030_);

    public Train(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    public Train(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.train.get(), world);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false; // Train 不会受到伤害
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }
    /**
     * Nothing in this class assigns damageV. At its default of 0 the health step subtracts
     * nothing, and only the 1-point hit applies.
     */
    public float damageV;
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TEXTURE, "train");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // After m_146870_ the rest of this call still runs, so the entity hits once more on the
        // call that removes it.
        if (this.f_19797_ >= 400) {
            this.m_146870_();
        }
        // Only the server applies hits. A target that stays inside the box is hit again on every
        // call.
        if(!this.f_19853_.f_46443_&&this.f_19797_>=2) {
            for (Entity entity : BlueArchivesUtil.findAllEntitiesWithBox(this, 2.0)) {
                if (entity instanceof LivingEntity target) {
                    // Targets are skipped if they carry the nozomi effect, are any of the three
                    // train types, or match the owner's UUID. With no owner, equals against null
                    // is false, so nobody is spared that way.
                    if(!target.m_21023_(ModMobEffects.nozomi.get())&&!(target instanceof Train)&&!(target instanceof Train3)&&!(target instanceof TrainDo)&&!target.m_20148_().equals(this.m_21805_())) {
                        if (target.m_21223_() > 0) {
                            // For example, health 10 with damageV 4 becomes 6, while damageV 15
                            // gives -5, which is clamped to 0.
                            float health = target.m_21223_()-damageV;
                            if (health < 0) {
                                health = 0.0f;
                            }
                            BlueArchivesUtil.forceSetHealth(target, health);
                        }
                        // The 1-point hit follows whether or not the health step ran, including on
                        // targets already at 0.
                        target.m_6469_(target.f_19853_.m_269111_().m_269264_(), 1);
                        BlueArchivesUtil.resetHurtTime(target,5);
                        if(target.m_20206_()<=2.0f) {
                            BlueArchivesUtil.showingOffMakesYouFly(target, this, 0.33, 0.33, 0.33);
                        }
                    }
                }
            }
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
        // The texture is replaced only when the tag holds it, otherwise the "train" default stays.
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
    }
}
