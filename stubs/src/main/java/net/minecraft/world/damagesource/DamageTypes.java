// Stand-in for net.minecraft.world.damagesource.DamageTypes, which can't be had here.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keys of the game's damage types that the project names.
 */
public class DamageTypes {
    /** fall */
    public static final ResourceKey<DamageType> f_268671_ = key("fall");

    static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
    }
}
