/*
 * A tamable GeckoLib-animated mob that cannot be hurt or bred and cycles idle expressions on a
 * random timer. Each tick advances a counter. In the idle "empty" state, once the counter reaches
 * a random 60 to 199 ticks, one of six expressions is chosen. That expression is held for a
 * per-name duration before the state returns to "empty". The controllers read animationprocedure
 * every frame, an empty-hand interaction forces "shift_2", and a synced texture string defaults to
 * "aur" and is persisted under "Texture".
 */
package net.dalravan.bluearchivescraft.entity.geo;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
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

public class Aur extends TamableAnimal implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced string entry carrying the texture name from server to clients; registered against
     * Aur.
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(Aur.class, EntityDataSerializers.f_135030_);

    private int animationTickCounter = 0;
    /**
     * Expression currently playing, or "empty"; written by the tick and interaction methods and
     * read by every predicate.
     */
    private String animationprocedure = "empty";
    private int minAnimationTicks = 0;
    /**
     * Zero marks the range as unset; the first tick fills in 60 and 200, and it is never cleared
     * again.
     */
    private int maxAnimationTicks = 0;
    /**
     * Counter value that starts the next idle expression, counted from the most recent counter
     * reset.
     */
    private int nextAnimationTrigger = 0;
    private final Random random = new Random();
    private int playerTick;

    public Aur(EntityType<? extends TamableAnimal> type, Level world) {
        super(type, world);
    }

    public Aur(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.aur.get(), world);
        // The spawn-packet path also switches AI back on, which the type constructor alone does
        // not.
        m_21557_(false);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every damage source is refused, so the entity cannot be hurt.
        return false;
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        // No offspring, so breeding yields nothing.
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        animationTickCounter++;


        if (maxAnimationTicks == 0) {
            minAnimationTicks = 60;
            maxAnimationTicks = 200;
            // nextInt(140) + 60 gives a wait of 60 to 199 ticks.
            nextAnimationTrigger = random.nextInt(maxAnimationTicks - minAnimationTicks) + minAnimationTicks;
        }


        // Trace: with a trigger of 150, the 150th tick might pick "normal" and draw a new trigger,
        // say 90. After 80 ticks "normal" ends, the counter is zeroed, and 90 more ticks pass
        // before the next pick.
        if (animationTickCounter >= nextAnimationTrigger && "empty".equals(animationprocedure)) {
            String[] possibleAnimations = {"blink", "shift_2", "shift_1", "cy", "normal_left", "normal"};
            animationprocedure = possibleAnimations[random.nextInt(possibleAnimations.length)];
            animationTickCounter = 0;
            nextAnimationTrigger = random.nextInt(maxAnimationTicks - minAnimationTicks) + minAnimationTicks;
        } else if (!"empty".equals(animationprocedure) && animationTickCounter >= getAnimationDuration(animationprocedure)) {

            animationprocedure = "empty";
            animationTickCounter = 0;
        }


    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The six expression-type controllers (blink, shift_1, shift_2, cy, normal, qy) each loop
        // the current field value or stop, regardless of their own names; 4 is the transition
        // length in ticks.
        controllerRegistrar.add(new AnimationController<>(this, "move", 4, this::movementPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "blink", 4, this::expressionPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "shift_1", 4, this::expressionPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "shift_2", 4, this::expressionPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "cy", 4, this::expressionPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "qy", 4, this::qyPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "normal", 4, this::expressionPredicate));


    }

    /**
     * Loops "move" while GeckoLib reports movement and stops otherwise.
     */
    private PlayState movementPredicate(AnimationState<Aur> event) {
        if (event.isMoving()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("move"));
        }

        return PlayState.STOP;
    }


    /**
     * Any name besides "empty" and "qy" is looped as-is, so "normal_left" still plays through
     * these shared controllers even though no controller carries that name.
     */
    private PlayState expressionPredicate(AnimationState<Aur> event) {
        // 如果animationprocedure不等于“empty”且不等于“qy”，则继续执行动画
        if (!animationprocedure.equals("empty") && !animationprocedure.equals("qy")) {
            return event.setAndContinue(RawAnimation.begin().thenLoop(animationprocedure));
        }

        return PlayState.STOP;
    }

    /**
     * Ticks each expression lasts before reset; names not listed, such as "normal_left", get 20.
     */
    private int getAnimationDuration(String animation) {
        switch (animation) {
            case "blink":
                return 60;
            case "shift_1":
            case "shift_2":
                return 100;
            case "cy":
                return 60;
            case "normal":

            return 80;
            default:
                return 20;
        }
    }

    private PlayState qyPredicate(AnimationState<Aur> event) {
        // Loops "qy" only while the field holds that exact name, and the expression predicate
        // excludes it, so only this controller plays it.
        if (animationprocedure.equals("qy")) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("qy"));
        }

        return PlayState.STOP;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // An empty main hand restarts "shift_2" from tick 0, replacing any expression mid-play;
        // either way the parent interaction then runs.
        if (player.m_21205_().m_41619_()) {
            animationprocedure = "shift_2";
            animationTickCounter = 0;
            return super.m_6071_(player, hand);
        }

        return super.m_6071_(player, hand);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Default texture name, used until a save or setTexture supplies another.
        this.f_19804_.m_135372_(TEXTURE, "aur");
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
        // The key is optional, so tags without it keep the "aur" default.
        if (compound.m_128441_("Texture")) {
            setTexture(compound.m_128461_("Texture"));
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The current synced texture name is written on every save, so a later load restores it.
        compound.m_128359_("Texture", this.getTexture());
    }


}
