package net.mirimex.legendary_monsters.Particle;

import net.mirimex.legendary_monsters.Particle.custom.Circle;
import net.mirimex.legendary_monsters.Particle.custom.PowerBombParticle;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "legendary_monsters");

    public static final RegistryObject<SimpleParticleType> GREEN_FIRE_STRIKE = PARTICLE_TYPES.register("green_fire_strike", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> BIG_GREEN_FLAME = PARTICLE_TYPES.register("big_green_flame", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> TELEPORT_EFFECT = PARTICLE_TYPES.register("teleport_effect", () -> new SimpleParticleType(true));
    /**
     * The option-carrying types of PowerBombParticle.OrbData and Circle.RingData.
     */
    public static final RegistryObject<ParticleType<PowerBombParticle.OrbData>> ORB = PARTICLE_TYPES.register("orb",
            () -> new ParticleType<>(false, PowerBombParticle.OrbData.DESERIALIZER) { });
    public static final RegistryObject<ParticleType<Circle.RingData>> RING = PARTICLE_TYPES.register("ring",
            () -> new ParticleType<>(true, Circle.RingData.DESERIALIZER) { });
}
