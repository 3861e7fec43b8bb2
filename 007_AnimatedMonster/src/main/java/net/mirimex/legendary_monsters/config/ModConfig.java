package net.mirimex.legendary_monsters.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Mob settings. MOB_SPEC is registered as a common config by the mod class.
 */
public class ModConfig {
    public static final MobConfig MOB_CONFIG;
    public static final ForgeConfigSpec MOB_SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        MOB_CONFIG = new MobConfig(builder);
        MOB_SPEC = builder.build();
    }

    public static class MobConfig {
        /**
         * Multiplies the damage of area attacks.
         */
        public final ForgeConfigSpec.DoubleValue StratlingDamageMultiplier;

        MobConfig(ForgeConfigSpec.Builder builder) {
            builder.push("mobs");
            StratlingDamageMultiplier = builder.comment("Multiplier for the damage of area attacks")
                    .defineInRange("StratlingDamageMultiplier", 1.0D, 0.0D, 1000000.0D);
            builder.pop();
        }
    }
}
