/*
 * Builds two biomes with temperature and downfall of zero, a spawn builder with nothing added, and
 * the generation settings held in BiomeGenerationSettings.f_47777_; the only difference between
 * them is their six colours.
 */
package net.dalravan.bluearchivescraft.world.biome;

import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.BiomeSpecialEffects;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class BlueArchivesCraftBiome {
    /**
     * Each call builds a new Biome from fresh builders, so separate calls share no builder state.
     */
    public static Biome createBiome() {
        // The same cyan value goes to fog, water, water fog, sky, foliage and grass, so all six
        // blend into one tint.
        int color = 0x00F5FF;
        //设置背景效果
        BiomeSpecialEffects effects = new BiomeSpecialEffects.Builder()
                .m_48019_(color) //fogColor 雾颜色
                .m_48034_(color) //waterColor
                .m_48037_(color) //waterFogColor
                .m_48040_(color) //skyColor
                .m_48043_(color) //foliageColor
                .m_48045_(color) //grassColor
                .m_48018_(); //build
        //禁用其他的生成
        MobSpawnSettings.Builder mobSpawnInfo = new MobSpawnSettings.Builder();
        //创建
        return new Biome.BiomeBuilder()
                .m_47609_(0) //temperature
                .m_47611_(0) //downfall
                .m_47603_(effects)//color
                .m_47605_(mobSpawnInfo.m_48381_())//mobspawn
                .m_47601_(BiomeGenerationSettings.f_47777_)//feature
                .m_47592_();//build
    }

    /**
     * Same settings as createBiome, except that each of the six effects gets its own colour.
     */
    public static Biome createBiomeBaiGUiYeXing() {
        //白雾夜星
        BiomeSpecialEffects effects = new BiomeSpecialEffects.Builder()
                .m_48019_(0xC0D8FF) //fogColor 雾颜色
                .m_48034_(0x3F76E4) //waterColor
                .m_48037_(0x050533) //waterFogColor
                .m_48040_(0x78A7FF) //skyColor
                .m_48043_(0x77AB2F) //foliageColor
                .m_48045_(0x91BD59) //grassColor
                .m_48018_(); //build
        //禁用其他的生成
        MobSpawnSettings.Builder mobSpawnInfo = new MobSpawnSettings.Builder();
        //创建
        return new Biome.BiomeBuilder()
                .m_47609_(0) //temperature
                .m_47611_(0) //downfall
                .m_47603_(effects)//color
                .m_47605_(mobSpawnInfo.m_48381_())//mobspawn
                .m_47601_(BiomeGenerationSettings.f_47777_)//feature
                .m_47592_();//build
    }
}
