// Stand-in for net.minecraft.world.entity.ai.village.poi.PoiTypes, which can't be had here.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike vanilla, only the armorer key exists.
 */
public class PoiTypes {
    public static final ResourceKey<PoiType> f_218047_ = ResourceKey.m_135785_(Registries.f_256805_, new ResourceLocation("minecraft", "armorer"));
}
