/*
 * Runs once when the mod is loaded. It hands the entity, particle and sound deferred registers to
 * the mod event bus, so their entries are created when that bus fires its registry events. It also
 * registers the mob spec as a common config stored in legendary_monsters-mobs.toml.
 */
package net.mirimex.legendary_monsters;

import net.mirimex.legendary_monsters.Particle.ModParticles;
import net.mirimex.legendary_monsters.config.ModConfig;
import net.mirimex.legendary_monsters.entity.ModEntities;
import net.mirimex.legendary_monsters.sound.ModSounds;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Registers the entity types, particle types and sounds on the mod bus, and the mob config.
 */
@Mod(LegendaryMonstersMod.MODID)
public class LegendaryMonstersMod {
    /**
     * Must match the namespace string written out in the other files' registers and subscribers.
     */
    public static final String MODID = "legendary_monsters";

    public LegendaryMonstersMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModParticles.PARTICLE_TYPES.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.MOB_SPEC, "legendary_monsters-mobs.toml");
    }
}
