/*
 * Registers one shared client-side sky and fog effect for three of the mod's dimensions during
 * client setup. The effect ignores the colour it is given and always tints fog cyan, and it
 * reports no thick fog at any position. The same instance is stored under each dimension id, so a
 * change to it affects all three.
 */
package net.dalravan.bluearchivescraft.world.dimension;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber
public class BlueArchivesCraftDimension{
    /**
     * The nested class listens on the mod event bus, because the client setup event is posted
     * there rather than on the game bus.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Fixers {
        // 客户端特效
        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void registerDimensionSpecialEffects(FMLClientSetupEvent event) {
            // 自定义维度特殊效果
            DimensionSpecialEffects customEffect = new DimensionSpecialEffects(Float.NaN, true, DimensionSpecialEffects.SkyType.NONE, true, true) {
                // Ignores the incoming fog colour and brightness and always returns the same RGB
                // triple, where 0 red with full green and blue gives cyan.
                @Override
                public Vec3 m_5927_(Vec3 pFogColor, float pBrightness) {
                    // 返回青色作为雾气颜色
                    return new Vec3(0, 1, 1);
                }

                @Override
                public boolean m_5781_(int pX, int pY) {
                    return false; // 任何位置都不显示浓雾
                }
            };

            // 将自定义维度特殊效果注册到本模组的各个维度
            event.enqueueWork(() -> DimensionSpecialEffects.f_108857_.put(new ResourceLocation("blue_archivescraft:casket_shittin"), customEffect));
            event.enqueueWork(() -> DimensionSpecialEffects.f_108857_.put(new ResourceLocation("blue_archivescraft:bai_gui_ye_xing"), customEffect));
            event.enqueueWork(() -> DimensionSpecialEffects.f_108857_.put(new ResourceLocation("blue_archivescraft:start"), customEffect));

        }
    }
}
