/*
 * Declares three mob effects in the terramity register, which TerramityMod attaches to the mod
 * event bus; each is a plain MobEffect with only a category and a colour.
 */
package net.mcreator.terramity.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The effects that switch on a screen shader in PhasingShaderProcedure.
 */
public class TerramityModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "terramity");
	/**
	 * The empty braces make an anonymous subclass, which is needed because MobEffect's constructor
	 * is protected. The second argument is the effect's colour.
	 */
	public static final RegistryObject<MobEffect> PHASING = REGISTRY.register("phasing", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x9966cc) {
	});
	/**
	 * Has the NEUTRAL category, between the BENEFICIAL phasing effect and the HARMFUL dizzy one.
	 */
	public static final RegistryObject<MobEffect> FLIPPED_GRAVITY = REGISTRY.register("flipped_gravity", () -> new MobEffect(MobEffectCategory.NEUTRAL, 0x66ccff) {
	});
	public static final RegistryObject<MobEffect> DIZZY = REGISTRY.register("dizzy", () -> new MobEffect(MobEffectCategory.HARMFUL, 0xcccc33) {
	});
}
