/*
 * Declares the mod's particle types in one deferred register under the blue_archivescraft
 * namespace, so each id becomes, for example, blue_archivescraft:blue or
 * blue_archivescraft:mika_star. Each supplier builds a plain SimpleParticleType that carries no
 * extra data. The RegistryObject fields only resolve once the register has been attached to the
 * mod event bus and the registry events have run, and calling get() before that fails. The
 * client-side provider registration reads these same fields back through get().
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(
            ForgeRegistries.PARTICLE_TYPES, "blue_archivescraft");
    /**
     * The first nine fields are typed as the wildcard ParticleType, so callers that need a
     * SimpleParticleType must cast. The cast holds because every supplier here builds one.
     */
    public static final RegistryObject<ParticleType<?>> BLUE = REGISTRY.register("blue",
            () -> new SimpleParticleType(false));
    public static final RegistryObject<ParticleType<?>> HINAS = REGISTRY.register("hinas",
            () -> new SimpleParticleType(false));
    public static final RegistryObject<ParticleType<?>> FIRE = REGISTRY.register("fire",
            () -> new SimpleParticleType(false));
    public static final RegistryObject<ParticleType<?>> BLUE_GREEN = REGISTRY.register("blue_green",
            () -> new SimpleParticleType(false));
    public static final RegistryObject<ParticleType<?>> RED = REGISTRY.register("red",
            () -> new SimpleParticleType(false));
    public static final RegistryObject<ParticleType<?>> RED2 = REGISTRY.register("red2",
            () -> new SimpleParticleType(false));
    public static final RegistryObject<ParticleType<?>> RED3 = REGISTRY.register("red3",
            () -> new SimpleParticleType(false));
    public static final RegistryObject<ParticleType<?>> HIT = REGISTRY.register("hit",
            () -> new SimpleParticleType(false));
    public static final RegistryObject<ParticleType<?>> BLUE2 = REGISTRY.register("blue2",
            () -> new SimpleParticleType(false));
    /**
     * The true argument sets the constructor's override-limiter flag, which is false for every
     * other type here. This field and the ones after it are typed as SimpleParticleType, so their
     * get() needs no cast.
     */
    public static final RegistryObject<SimpleParticleType> PURPLE_WHITE_BEAM = REGISTRY.register(
            "purple_white_beam",
            () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> MIKA_STAR = REGISTRY.register(
            "mika_star",
            () -> new SimpleParticleType(false)
    );
    public static final RegistryObject<SimpleParticleType> MIKA_MAGIC_CIRCLE = REGISTRY.register(
            "mika_magic_circle",
            () -> new SimpleParticleType(false)
    );
    public static final RegistryObject<SimpleParticleType> MIKA_LIGHT_PARTICLE = REGISTRY.register(
            "mika_light_particle",
            () -> new SimpleParticleType(false)
    );
}
