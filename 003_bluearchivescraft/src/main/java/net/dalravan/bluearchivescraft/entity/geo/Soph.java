/*
 * An idle, stationary-minded entity that plays random expression animations and reacts when
 * clicked with an empty main hand. The animationprocedure string holds the current animation name,
 * or "empty" when idle. Each m_8119_ call advances animationTickCounter, starts a random "blink"
 * or "expression" after a randomly drawn wait, and returns to "empty" once the animation's
 * duration has passed. An empty-hand interaction forces "shift" at any time. The GeckoLib
 * predicates read the same field, and only the texture is synced and saved.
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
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

public class Soph extends TamableAnimal implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public static final EntityDataAccessor<String> TEXTURE =
            SynchedEntityData.m_135353_(Soph.class, EntityDataSerializers.f_135030_);

    /**
     * Counts calls since the last animation start or end. It is compared with nextAnimationTrigger
     * while idle, and with the current animation's duration while one plays.
     */
    private int animationTickCounter = 0;
    /**
     * Plain field, not synced entity data. "empty" means idle; any other value names the animation
     * that the expression controllers loop.
     */
    private String animationprocedure = "empty";
    /**
     * The min and max stay 0 until the first m_8119_ call, and a max of 0 is the sign that setup
     * has not run. They are not saved, so setup repeats after loading.
     */
    private int minAnimationTicks = 0;
    private int maxAnimationTicks = 0;
    private int nextAnimationTrigger = 0;
    private final Random random = new Random();

    public Soph(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    public Soph(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.soph.get(), world);
        this.m_21557_(false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Looking around at random is the only goal this class adds.
        this.f_21345_.m_25352_(0, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false; // Soph 不会受到伤害
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
        // The blink, shift and expression controllers all use expressionPredicate. Whatever name
        // is in animationprocedure plays on all three at once; the controller names do not choose
        // the animation.
        controllerRegistrar.add(new AnimationController<>(this, "blink", 4, this::expressionPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "shift", 4, this::expressionPredicate));
        controllerRegistrar.add(new AnimationController<>(this, "expression", 4, this::expressionPredicate));
    }

    private PlayState movementPredicate(AnimationState<Soph> event) {
        if (event.isMoving()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("move"));
        }
        return PlayState.STOP;
    }

    private PlayState expressionPredicate(AnimationState<Soph> event) {
        if (!this.animationprocedure.equals("empty")) {
            // The animation loops until m_8119_ sets animationprocedure back to "empty".
            return event.setAndContinue(RawAnimation.begin().thenLoop(animationprocedure));
        }
        return PlayState.STOP;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.animationTickCounter++;

        // 初始化动画触发间隔
        if (maxAnimationTicks == 0) {
            minAnimationTicks = 60; // 3秒
            maxAnimationTicks = 200; // 10秒
            // nextInt(140) + 60 gives a wait from 60 to 199 calls; 200 itself is never drawn.
            nextAnimationTrigger = random.nextInt(maxAnimationTicks - minAnimationTicks) + minAnimationTicks;
        }

        // The timer starts a new animation only from idle, so it never cuts one short. For
        // example, a wait of 150 picks blink or expression with equal odds and draws the next
        // wait. The counter is reset again when the animation ends, so that wait counts from the
        // end.
        if (this.animationTickCounter >= this.nextAnimationTrigger && "empty".equals(this.animationprocedure)) {
            String[] possibleAnimations = {"blink", "expression"};
            this.animationprocedure = possibleAnimations[this.random.nextInt(possibleAnimations.length)];
            this.animationTickCounter = 0;
            this.nextAnimationTrigger = random.nextInt(maxAnimationTicks - minAnimationTicks) + minAnimationTicks;
        }
        else if (!"empty".equals(this.animationprocedure)) {
            int animationDuration = getAnimationDuration(this.animationprocedure);
            // blink ends after 60 calls; expression, shift and any other name end after 20.
            if (this.animationTickCounter >= animationDuration) {
                this.animationprocedure = "empty";
                this.animationTickCounter = 0;
            }
        }
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The main-hand item is checked whatever hand is passed. shift replaces any animation
        // already playing and restarts the counter, so the normal end check closes it after 20
        // calls.
        if (player.m_21205_().m_41619_()) {  // Empty hand (no item)
            this.animationprocedure = "shift";
            this.animationTickCounter = 0;
            // No need for setAnimation(), GeckoLib will handle it in the next tick
            return InteractionResult.CONSUME;
        }
        // When an item is held, the parent class handles the interaction.
        return super.m_6071_(player, hand);
    }

    private int getAnimationDuration(String animation) {
        switch (animation) {
            case "blink": return 60;  // 3 seconds
            case "expression": return 20;  // 1 second
            default: return 20;
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Registers TEXTURE with the default "soph". Unlike the animation state, the texture is
        // synced and saved.
        this.f_19804_.m_135372_(TEXTURE, "soph");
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
        // The texture is replaced only when the tag holds it, otherwise the "soph" default stays.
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
