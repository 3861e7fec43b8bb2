// Stand-in for net.minecraft.core.registries.BuiltInRegistries, which can't be had here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraftforge.registries.RegistryManager;

/** The game's fixed registries; they share their entries with Forge's registries of the same key. */
public class BuiltInRegistries {
    /** POINT_OF_INTEREST_TYPE */
    public static final Registry<PoiType> f_256941_ = RegistryManager.ACTIVE.getRegistry(Registries.f_256805_);
}
