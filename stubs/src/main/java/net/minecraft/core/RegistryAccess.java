// Stand-in for net.minecraft.core.RegistryAccess, which can't be had here.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.RegistryManager;

/** Every registry by key; here they are the live Forge registries. */
public interface RegistryAccess {
    RegistryAccess LIVE = new RegistryAccess() {
    };

    /** registryOrThrow */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        @SuppressWarnings("unchecked")
        ResourceKey<? extends Registry<E>> k = (ResourceKey<? extends Registry<E>>) key;
        return RegistryManager.ACTIVE.getRegistry(k);
    }

    /** lookup */
    default <T> Optional<HolderGetter<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> key) {
        return Optional.of(RegistryManager.ACTIVE.getRegistry(cast(key)));
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<? extends Registry<T>> cast(ResourceKey<? extends Registry<? extends T>> key) {
        return (ResourceKey<? extends Registry<T>>) key;
    }
}
