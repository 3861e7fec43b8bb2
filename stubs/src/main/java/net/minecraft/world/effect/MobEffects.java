// Stand-in for net.minecraft.world.effect.MobEffects, which can't be had here.
package net.minecraft.world.effect;

/**
 * The game's own effects the project hands out, by category. They are held and timed like any
 * effect; the game's own behaviour for them (regeneration, poison, speed …) is not rebuilt.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19598_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19599_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19601_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19603_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19604_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19606_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19607_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19608_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19611_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19612_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19613_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19614_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19616_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19617_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19618_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19619_ = new MobEffect(MobEffectCategory.NEUTRAL, 0);
    public static final MobEffect f_19620_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19621_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19593_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19595_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
}
