/*
 * Defines a tamable GeckoLib mob that takes no damage and cannot produce offspring. It loops the
 * single "daiji" animation. Its synced TEXTURE defaults to "chokmah" and is written and read under
 * the "Texture" key by m_7380_ and m_7378_.
 */
package net.dalravan.bluearchivescraft.entity.geo;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Chokmah extends TamableAnimal implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(Chokmah.class, EntityDataSerializers.f_135030_);

    public Chokmah(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    public Chokmah(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.chokmah.get(), world);
        m_21557_(false);
    }

    /**
     * Returns null for every level and partner, so this mob never yields an AgeableMob from this
     * method.
     */
    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    /**
     * Always returns false without calling super, whatever the source or amount, so no damage
     * handling from the parent runs.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The only controller, with a 4-tick transition. Its predicate loops "daiji"
        // unconditionally.
        controllerRegistrar.add(new AnimationController<>(this, "daiji", 4, this::movementPredicate));
    }

    private PlayState movementPredicate(AnimationState<Chokmah> event) {
        return event.setAndContinue(RawAnimation.begin().thenLoop("daiji"));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Default used until m_7378_ finds a "Texture" key.
        f_19804_.m_135372_(TEXTURE, "chokmah");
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
        // Only an existing key overrides the value, so tags without it keep "chokmah".
        if (compound.m_128441_("Texture")) {
            this.setTexture(compound.m_128461_("Texture"));
        }
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.8D);

        builder = builder.m_22268_(Attributes.f_22276_, 5000);

        builder = builder.m_22268_(Attributes.f_22284_, 20);

        builder = builder.m_22268_(Attributes.f_22281_, 1);

        builder = builder.m_22268_(Attributes.f_22277_, 1);

        builder = builder.m_22268_(Attributes.f_22280_, 1);

        return builder;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        // Writes the current synced TEXTURE so m_7378_ can restore it under the same key.
        super.m_7380_(compound);
        compound.m_128359_("Texture", this.getTexture());
    }
}
