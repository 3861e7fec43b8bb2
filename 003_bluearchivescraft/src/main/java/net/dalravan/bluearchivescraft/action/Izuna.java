/*
 * Runs the Izuna skill on the server. A player holding the izuna effect pays 6 cost, a sound plays
 * at their position, and a timer counts the noiz value down from 140. The isnormalsound flag is
 * set to true after the timer is scheduled and is not cleared here.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * 处理 Izuna 技能。
 * 需要实体拥有 izuna 效果且玩家费用足够，播放声音并设置 noiz 计时与 isnormalsound 标记。
 */
public class Izuna {
    // 执行 IZUNA 技能
    public static void execute(Entity entity) {
        if (entity == null) return;
        // 如果实体是生物并拥有 izuna 效果且为玩家
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.izuna.get())) {
            if (entity instanceof Player player) {

                // 消费玩家费用 6，仅在服务端执行
                if (BlueArchivesUtil.consumeCost(player, 6) && !player.f_19853_.f_46443_) {
                    // consumeCost is evaluated before the side check, so it also runs on the
                    // client. The steps below run only when both conditions pass.
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    // 播放音效
                    player.f_19853_.m_5594_(null, entity.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 1, 1);
                    // 设置 noiz 计时，运行期间逐步递减
                    TimerEntry izuna = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity caller) {
                            caller.getPersistentData().m_128405_("noiz", 140);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity caller) {
                            // The >= 0 guard lets the value step from 0 to -1 once and then stop.
                            // Starting at 140, it reaches -1 after 141 running calls.
                            if (caller.getPersistentData().m_128451_("noiz")>=0){
                                caller.getPersistentData().m_128405_("noiz", caller.getPersistentData().m_128451_("noiz")-1);
                            }
                        }

                        @Override
                        public void onSkillEnd(LivingEntity caller) {
                            // Ending sets noiz to 0 however far the countdown got.
                            caller.getPersistentData().m_128405_("noiz", 0);
                        }
                    };
                    izuna.addSkillTimer(player, 0, 6000, 20);
                    player.getPersistentData().m_128379_("isnormalsound", true);
                }
            }
        }
    }
}
