/*
 * Recolours two mod items on every client tick by registering, with the client's ItemColors, a
 * tint function for a given layer. The hue comes from the system clock, so the colour cycles in
 * real time rather than with game ticks.
 */
package net.dalravan.bluearchivescraft.event.client;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.item.LifePotionItem;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(Dist.CLIENT)
public class ItemEventHandler {
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // KivotosLevelItem 动态颜色
        updateItemColor(ModItems.kivotos_level.get(), 0, 0.8f);

        // LifePotionItem 第二层渐变（layer 1）
        updateItemColor(ModItems.life_potion.get(), 1, 0.8f);
    }

    /**
     * 通用动态颜色更新方法
     *
     * @param item  要更新颜色的物品
     * @param layer 颜色层级（0 为第一层，1 为第二层）
     * @param sat   饱和度（0.0 到 1.0）
     */
    @OnlyIn(Dist.CLIENT)
    public static void updateItemColor(Item item, int layer, float sat) {
        // The life potion gets a new tint function only once its used flag is true. Until then,
        // this call returns before touching ItemColors.
        if (item instanceof LifePotionItem lifePotionItem) {
            if (!lifePotionItem.used) {
                return;
            }
        }
        ItemColors itemColors = Minecraft.m_91087_().getItemColors();

        // The colour is computed each time the item is tinted, not at registration. For example,
        // at time % 10000 = 2500 the hue is 0.25, and with sat 0.8 at full brightness that gives
        // the colour passed to HSBtoRGB.
        itemColors.m_92689_((stack, tintIndex) -> {
            if (tintIndex == layer) {
                long time = System.currentTimeMillis();
                float hue = (time % 10000L) / 10000.0f; // 每10秒循环一次
                return Color.HSBtoRGB(hue, sat, 1.0f);  // 使用传入的饱和度
            }
            return 0xFFFFFF; // 其他层不染色
        }, item);
    }
}
