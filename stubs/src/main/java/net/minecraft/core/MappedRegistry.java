// Stand-in for net.minecraft.core.MappedRegistry, which can't be had here.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T>, HolderGetter<T> {
    private final ResourceKey<? extends Registry<T>> key;
    protected final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    protected final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public void register(ResourceLocation name, T value) {
        // Registration is accepted at any time here, whereas the game's registry throws once it is
        // frozen.
        byName.put(name, value);
        byValue.put(value, name);
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    @Override
    public T m_7745_(ResourceLocation name) {
        return byName.get(name);
    }

    @Override
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> resourceKey) {
        T value = byName.get(resourceKey.m_135782_());
        return value == null ? Optional.empty() : Optional.of(new Holder.Reference<>(resourceKey, value));
    }

    @Override
    public Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> resourceKey) {
        return m_203636_(resourceKey);
    }

    @Override
    public Iterator<T> iterator() {
        return byName.values().iterator();
    }
}
