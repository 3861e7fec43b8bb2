/*
 * Registers the mod's particle types in a Forge deferred register under the "legendary_monsters"
 * namespace. Three are plain types without options, and ORB and RING carry option data. ORB and
 * RING each supply their codec by passing themselves and their deserializer to the shared codec
 * helper, which turns the options into their network byte form and back.
 */
package net.mirimex.legendary_monsters.Particle;

import com.mojang.serialization.Codec;
import io.netty.buffer.Unpooled;
import net.mirimex.legendary_monsters.Particle.custom.Circle;
import net.mirimex.legendary_monsters.Particle.custom.PowerBombParticle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    /**
     * All five entries share this register, and each supplier runs only when the register creates
     * its entry, so a RegistryObject field resolves only after that.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "legendary_monsters");

    /**
     * The true flag, also used by TELEPORT_EFFECT and RING, lets the particle bypass the client's
     * particle limiting, while BIG_GREEN_FLAME and ORB pass false.
     */
    public static final RegistryObject<SimpleParticleType> GREEN_FIRE_STRIKE = PARTICLE_TYPES.register("green_fire_strike", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> BIG_GREEN_FLAME = PARTICLE_TYPES.register("big_green_flame", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> TELEPORT_EFFECT = PARTICLE_TYPES.register("teleport_effect", () -> new SimpleParticleType(true));
    /**
     * The option-carrying types of PowerBombParticle.OrbData and Circle.RingData.
     */
    public static final RegistryObject<ParticleType<PowerBombParticle.OrbData>> ORB = PARTICLE_TYPES.register("orb",
            () -> new ParticleType<>(false, PowerBombParticle.OrbData.DESERIALIZER) {
                @Override
                public Codec<PowerBombParticle.OrbData> m_7652_() {
                    // Passing this means the deserializer receives the registered type instance
                    // itself.
                    return codec(this, PowerBombParticle.OrbData.DESERIALIZER);
                }
            });
    public static final RegistryObject<ParticleType<Circle.RingData>> RING = PARTICLE_TYPES.register("ring",
            () -> new ParticleType<>(true, Circle.RingData.DESERIALIZER) {
                @Override
                public Codec<Circle.RingData> m_7652_() {
                    // Same pattern as ORB, bound to the ring's own deserializer.
                    return codec(this, Circle.RingData.DESERIALIZER);
                }
            });

    /**
     * The codec of a type's options: the bytes of their network form, which m_7711_ writes and the
     * type's deserializer reads back.
     */
    private static <T extends ParticleOptions> Codec<T> codec(ParticleType<T> type, ParticleOptions.Deserializer<T> deserializer) {
        // Decoding wraps the stored bytes in a buffer, and encoding writes the options into a
        // fresh growable buffer.
        return Codec.BYTE_BUFFER.xmap(bytes -> deserializer.m_6507_(type, new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes))), options -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            options.m_7711_(buffer);
            // nioBuffer exposes only the bytes between the reader and writer index, so decoding
            // reads back exactly what m_7711_ wrote.
            return buffer.nioBuffer();
        });
    }
}
