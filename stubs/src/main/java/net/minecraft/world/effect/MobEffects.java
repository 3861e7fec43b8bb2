// Stand-in for net.minecraft.world.effect.MobEffects, which can't be had here.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The game's own effects the project hands out, by category. They are held and timed like any
 * effect; the game's own behaviour for them (regeneration, poison, speed …) is not rebuilt, but for absorption's.
 */
public class MobEffects {
    /**
     * Each game effect here is a plain MobEffect with colour 0 and no behaviour of its own,
     * whereas the game gives each effect its own colour and behaviour and makes instant_health
     * instantaneous.
     */
    public static final MobEffect f_19596_ = vanilla("speed", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19597_ = vanilla("slowness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19598_ = vanilla("haste", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19599_ = vanilla("mining_fatigue", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19600_ = vanilla("strength", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19601_ = vanilla("instant_health", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19603_ = vanilla("jump_boost", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19604_ = vanilla("nausea", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19605_ = vanilla("regeneration", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19606_ = vanilla("resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19607_ = vanilla("fire_resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19608_ = vanilla("water_breathing", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19610_ = vanilla("blindness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19611_ = vanilla("night_vision", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19612_ = vanilla("hunger", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19613_ = vanilla("weakness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19614_ = vanilla("poison", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19616_ = vanilla("health_boost", MobEffectCategory.BENEFICIAL);
    /** absorption: 4 × (amplifier + 1) absorption while it lasts */
    public static final MobEffect f_19617_ = register("absorption", new MobEffect(MobEffectCategory.BENEFICIAL, 0) {
        public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) { entity.m_7911_(entity.m_6103_() + 4 * (amplifier + 1)); }
        public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) { entity.m_7911_(entity.m_6103_() - 4 * (amplifier + 1)); }
    });
    public static final MobEffect f_19618_ = vanilla("saturation", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19619_ = vanilla("glowing", MobEffectCategory.NEUTRAL);
    public static final MobEffect f_19620_ = vanilla("levitation", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19621_ = vanilla("luck", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19593_ = vanilla("dolphins_grace", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19595_ = vanilla("hero_of_the_village", MobEffectCategory.BENEFICIAL);

    /** A game effect, registered as minecraft:name (its description id and saved id need the name). */
    private static MobEffect vanilla(String name, MobEffectCategory category) {
        return register(name, new MobEffect(category, 0));
    }

    private static MobEffect register(String name, MobEffect effect) {
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(name), effect);
        return effect;
    }
}
