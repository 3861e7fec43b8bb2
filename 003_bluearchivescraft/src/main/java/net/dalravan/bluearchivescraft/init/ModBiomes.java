/*
 * Registers the mod's biomes with a deferred biome registry under the "blue_archivescraft" id
 * space. Three entries are built by the same createBiome factory, and one uses its own factory.
 * The RegistryObject fields resolve only after REGISTRY is attached to the mod event bus and
 * registration has run.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.world.biome.BlueArchivesCraftBiome;

/**
 * 模组注册项目: 生物群系
 */
public class ModBiomes {
    //生物群系注册表对象
    public static final DeferredRegister<Biome> REGISTRY = DeferredRegister.create(ForgeRegistries.BIOMES, "blue_archivescraft");

    public static final RegistryObject<Biome> CASKET_SHITTINS =
            REGISTRY.register("casket_shittins", BlueArchivesCraftBiome::createBiome);


    // 百鬼夜行
    public static final RegistryObject<Biome> BaiGuiYeXing = REGISTRY.register("bai_gui_ye_xing",
                BlueArchivesCraftBiome::createBiomeBaiGUiYeXing);


    /**
     * start and city use the same factory as CASKET_SHITTINS, so their biomes differ only in their
     * registry id.
     */
    public static final RegistryObject<Biome> start =
            REGISTRY.register("start", BlueArchivesCraftBiome::createBiome);

    public static final RegistryObject<Biome> city =
            REGISTRY.register("city", BlueArchivesCraftBiome::createBiome);


}
