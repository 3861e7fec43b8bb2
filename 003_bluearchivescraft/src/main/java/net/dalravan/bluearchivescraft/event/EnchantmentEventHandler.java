/*
 * Raises the enchanting table's option levels when the nearest player within 8 blocks of the table
 * has the asuna effect. The level is a base derived from power and row, plus a bonus that depends
 * on the item type. The result is limited by getEnchantCap, which is never below 30.
 */
package net.dalravan.bluearchivescraft.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.enchanting.EnchantmentLevelSetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

@Mod.EventBusSubscriber(modid = "blue_archivescraft", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentEventHandler {



    @SubscribeEvent
    public static void onEnchantmentLevelSet(EnchantmentLevelSetEvent event) {
        // 1️⃣ **检查附魔台附近是否有带该效果的玩家**
        Player player = getPlayerNearEnchantingTable(event.getLevel(), event.getPos());
        // Only the single player returned by the lookup is checked, so another player with the
        // effect who is farther away has no influence.
        if (player != null && player.m_21023_(ModMobEffects.asuna.get())) {
            ItemStack item = event.getItem();

            // 2️⃣ **计算适当的等级**
            int bestLevel = getBestEnchantmentLevel(item, event.getEnchantRow(), event.getPower());

            event.setEnchantLevel(bestLevel);
        }
    }

    /**
     * 获取附魔台 8 格范围内的玩家
     */
    private static Player getPlayerNearEnchantingTable(Level level, BlockPos pos) {
        return level.m_45924_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 8.0, false);
    }

    /**
     * 根据物品类型和附魔选项设置附魔等级
     */
    private static int getBestEnchantmentLevel(ItemStack item, int enchantRow, int power) {
        // With power 15 and row 2 the base is 15-5+20=30. With power 0 and row 0 it would be -5,
        // so it is raised to 1.
        int baseLevel = Math.max(1, (power - 5 + (enchantRow * 10)));
        int limit = getEnchantCap(item); // **获取附魔上限**

        // 3️⃣ **针对不同物品优化**
        if (item.m_41720_() instanceof SwordItem) { // **剑类适当提升**
            // With a base of 30 a sword gets min(cap, 110); under the default cap of 30 the result
            // stays 30, so the bonus only shows for items with a higher cap.
            return Math.min(limit, baseLevel + 80);
        } else if (item.m_41720_() instanceof PickaxeItem || item.m_41720_() instanceof AxeItem || item.m_41720_() instanceof ShovelItem) {
            // **挖掘工具适当提升**
            return Math.min(limit, baseLevel + 70);
        } else if (item.m_41720_() instanceof ArmorItem) { // **盔甲适当提升**
            return Math.min(limit, baseLevel + 70);
        } else if (item.m_41720_() instanceof BowItem || item.m_41720_() instanceof CrossbowItem) { // **弓和弩适当提升**
            return Math.min(limit, baseLevel + 70);
        } else if (item.m_41720_() instanceof TridentItem) { // **三叉戟适当提升**
            return Math.min(limit, baseLevel + 70);
        } else {
            // Items of any other type get the smallest bonus, still limited by the cap.
            return Math.min(limit, baseLevel + 50); // **默认增强**
        }
    }

    /**
     * 获取物品当前附魔上限
     */
    private static int getEnchantCap(ItemStack item) {
        // The cap is ten times the highest m_6586_ value among enchantments whose m_6081_ accepts
        // the item, but never below 30; a highest value of 5 gives 50.
        int cap = 30; // **默认最大 30 级**
        // The whole enchantment registry is scanned on every call.
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS) {
            if (enchantment.m_6081_(item)) {
                cap = Math.max(cap, enchantment.m_6586_() * 10);
            }
        }
        return cap;
    }
}
