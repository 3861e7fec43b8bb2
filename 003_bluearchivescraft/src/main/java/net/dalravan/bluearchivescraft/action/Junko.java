/*
 * Runs the Junko skill: a player holding the junko effect pays 5 cost, or 3 with the planner
 * curio. It then gets a timer that sets JUNKOAttackH to true on start and false on end.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

/**
 * 处理 Junko 技能。
 * 需要实体拥有 junko 效果且玩家费用足够，设置 JUNKOAttackH 攻击标记。
 */
public class Junko {
    // 执行 Junko 技能
    public static void execute(Entity entity) {
        if (entity == null) return;
        // 如果实体是生物并拥有 junko 效果
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.junko.get())) {
            // The cost is picked before the player check, so the planner is looked up even for
            // non-player holders, which are then ignored.
            int cost = 5;
            // 佩戴计划书时降低消耗
            if (CuriosUtil.hasCurios(livingEntity, ModItems.planner.get())) {
                cost = 3;
            }
            // Non-player holders stop here without paying.
            if (entity instanceof Player player) {

                // 消费玩家费用
                if (BlueArchivesUtil.consumeCost(player, cost)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    TimerEntry junko = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity caller) {
                            caller.getPersistentData().m_128379_("JUNKOAttackH", true);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity caller) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity caller) {
                            caller.getPersistentData().m_128379_("JUNKOAttackH", false);
                        }
                    };
                    // Only the flag is toggled here; the running callback does nothing.
                    junko.addSkillTimer(player, 0, 5000, 1);
                }
            }
        }
    }
}
