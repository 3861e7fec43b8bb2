/*
 * Registers two villager professions under the blue_archivescraft namespace, vacuole_profession
 * and shizuko_profession, whose internal names (vacuole and shizuko) differ from their registry
 * paths. Both share the same workstation rule and the same single requested item, and differ only
 * in their work sound.
 */
package net.dalravan.bluearchivescraft.init;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.ShizukoEntity;

public class ModProfession {
    public static final DeferredRegister<VillagerProfession> PROFESSIONS = DeferredRegister.create(
            ForgeRegistries.VILLAGER_PROFESSIONS, "blue_archivescraft");
    public static final RegistryObject<VillagerProfession> VACUOLE_PROFESSION = PROFESSIONS.register(
            "vacuole_profession",
            () -> new VillagerProfession("vacuole",
                    poiTypeHolder -> poiTypeHolder.m_203565_(BuiltInRegistries.f_256941_.m_246971_(PoiTypes.f_218047_)
                            .m_203543_().get()),
                    poiTypeHolder1 -> poiTypeHolder1.m_203565_(BuiltInRegistries.f_256941_.m_246971_(PoiTypes.f_218047_)
                            .m_203543_().get()),
                    ImmutableSet.of(Items.f_42410_),
                    ImmutableSet.of(),
                    new SoundEvent(new ResourceLocation("blue_archivescraft", "sora_shop_in_1"), 1f, false))
    );
    public static final RegistryObject<VillagerProfession> SHIZHUKO_PROFESSION = PROFESSIONS.register(
            "shizuko_profession",
            () -> new VillagerProfession("shizuko",
                    poiTypeHolder -> poiTypeHolder.m_203565_(BuiltInRegistries.f_256941_.m_246971_(PoiTypes.f_218047_)
                            .m_203543_().get()),
                    poiTypeHolder1 -> poiTypeHolder1.m_203565_(BuiltInRegistries.f_256941_.m_246971_(PoiTypes.f_218047_)
                            .m_203543_().get()),
                    ImmutableSet.of(Items.f_42410_),
                    ImmutableSet.of(),
                    ShizukoEntity.NONE)
    );
}
