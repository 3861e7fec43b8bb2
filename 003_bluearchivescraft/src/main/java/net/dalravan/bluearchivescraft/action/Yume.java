/*
 * Heals a player who has the yume effect and pays a cost of 8 by a quarter of maximum health.
 * Then, on the server, it records a snapshot when a timer of 10000 starts and rewinds to it when
 * the timer ends. The anonymous TimerEntry captures the player and the TimeRewindManager, sets
 * notDamageYume for the duration, and announces elapsed seconds in between.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimeRewindManager;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Yume {
    public static void execute(Entity entity) {
        // 检查实体是否为 null，如果为 null 则直接返回
        if (entity == null) return;
        // 检查实体是否为 LivingEntity 并且具备特定效果
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.yume.get()) && entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 8)) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            // With 20 maximum health this heals 5, capped at the maximum.
            player.m_5634_(player.m_21233_() * 0.25f);
            if (!player.f_19853_.f_46443_) {
                // 创建时间回溯管理器
                TimeRewindManager rewindManager = new TimeRewindManager((ServerLevel) player.m_9236_(), 25);
                TimerEntry timerEntry = new TimerEntry() {

                    // A per-entry counter that rises once per onTaskRunning call for a
                    // ServerPlayer; only the first 10 values are announced.
                    private int secondsCount = 0;

                    @Override
                    public void onSkillStart(LivingEntity living) {
                        // 技能开始，记录初始状态（快照）
                        rewindManager.takeSnapshot(player.m_20183_());  // 从玩家位置开始记录
                        living.getPersistentData().m_128379_("notDamageYume", true);
                        living.m_213846_(Component.m_237113_("时间从此刻开始记录"));
                    }

                    @Override
                    public void onTaskRunning(LivingEntity living) {
                        // 提示已经过去的秒数
                        if (living instanceof ServerPlayer serverPlayer) {
                            secondsCount++;
                            // 只提示前10秒
                            if (secondsCount > 10) {
                                return;
                            }
                            serverPlayer.m_213846_(Component.m_237113_(secondsCount + " 秒过去了"));
                        }
                    }

                    @Override
                    public void onSkillEnd(LivingEntity living) {
                        // 技能结束，进行时间回退
                        living.m_213846_(Component.m_237113_("时间从此刻开始回溯"));
                        // The rewind runs before notDamageYume is cleared, so the flag is still
                        // set while the rewind happens.
                        rewindManager.rewind();  // 执行所有快照的回溯操作

                        // 清除免伤标记
                        living.getPersistentData().m_128379_("notDamageYume", false);
                    }
                };
                timerEntry.addSkillTimer(player, 0, 10000, 1);
            }
        }
    }
}
