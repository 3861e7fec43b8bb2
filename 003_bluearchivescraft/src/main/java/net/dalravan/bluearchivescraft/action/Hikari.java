/*
 * Runs the Hikari skill: a player holding the hikari effect who can pay 2 cost gets skill
 * particles and one car_card item through safeItemGive.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * 处理 Hikari 技能。
 * 需要实体拥有 hikari 效果且玩家费用足够，赠送玩家一张小车卡。
 */
public class Hikari {
    public static void execute(Entity entity) {
        // A null entity returns before any check, so nothing is charged.
        if (entity == null) return;
        // 如果实体是生物并拥有 hikari 效果且为玩家
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.hikari.get())) {
            // A non-player holder passes the effect check but pays nothing and gets nothing.
            if (entity instanceof Player player) {
                // 消费玩家费用 2
                if (BlueArchivesUtil.consumeCost(player, 2)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    // 给予小车卡作为奖励
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.car_card.get()));
                }
            }
        }
    }
}
