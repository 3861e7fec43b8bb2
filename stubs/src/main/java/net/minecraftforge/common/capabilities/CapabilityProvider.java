// Stand-in for net.minecraftforge.common.capabilities.CapabilityProvider, which can't be had here.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * What an entity, item stack, block entity or level extends to carry capabilities: mods attach
 * them through AttachCapabilitiesEvent when the object is made (gatherCapabilities).
 */
public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private Map<ResourceLocation, ICapabilityProvider> caps;
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = event.getCapabilities().isEmpty() ? null : new LinkedHashMap<>(event.getCapabilities());
    }

    public final Map<ResourceLocation, ICapabilityProvider> getCapabilities() {
        return caps;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (caps != null && valid) {
            for (ICapabilityProvider provider : caps.values()) {
                LazyOptional<T> found = provider.getCapability(cap, side);
                if (found.isPresent()) {
                    return found;
                }
            }
        }
        return LazyOptional.empty();
    }

    /** invalidateCaps: the object left its world for good; getCapability finds nothing on it from then on */
    public void invalidateCaps() {
        valid = false;
    }

    /** reviveCaps: getCapability finds the capabilities again, as a Clone handler needs on the dead player */
    public void reviveCaps() {
        valid = true;
    }

    @SuppressWarnings("unchecked")
    protected final CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        if (caps != null) {
            caps.forEach((name, provider) -> {
                if (provider instanceof INBTSerializable<?> s) {
                    tag.m_128365_(name.toString(), ((INBTSerializable<Tag>) s).serializeNBT());
                }
            });
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    public final void deserializeCaps(CompoundTag tag) {
        if (caps != null) {
            caps.forEach((name, provider) -> {
                if (provider instanceof INBTSerializable<?> s && tag.m_128441_(name.toString())) {
                    ((INBTSerializable<Tag>) s).deserializeNBT(tag.m_128423_(name.toString()));
                }
            });
        }
    }
}
