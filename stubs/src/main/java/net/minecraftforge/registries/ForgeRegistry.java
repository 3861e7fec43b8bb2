// Stand-in for net.minecraftforge.registries.ForgeRegistry, which can't be had here.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> extends MappedRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        super(key);
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(ResourceLocation name, V value) {
        if (byName.containsKey(name)) {
            throw new IllegalArgumentException("Duplicate registration " + name + " in " + key.m_135782_());
        }
        super.register(name, value);
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return byName.containsKey(name);
    }

    @Override
    public V getValue(ResourceLocation name) {
        // An unknown name gives null here; Forge returns the registry's default value, such as
        // air, where one is set.
        return byName.get(name);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return byName.keySet();
    }

    @Override
    public Collection<V> getValues() {
        return byName.values();
    }
}
