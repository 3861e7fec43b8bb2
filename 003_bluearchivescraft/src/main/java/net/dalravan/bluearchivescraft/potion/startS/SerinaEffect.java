/*
 * Implements a status effect that looks for another player with low health and, when one is found,
 * passes that player's m_20185_, m_20186_ and m_20189_ to the holder's m_6021_. m_6584_ limits
 * when the work runs, and shouldTP blocks a new search while the TimerEntry started after each
 * move is active. That timer also counts notSeDamage down.
 */
package net.dalravan.bluearchivescraft.potion.startS;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class SerinaEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.serina";
    }

    @Override
    public void m_6385_(LivingEntity entityLiving, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entityLiving.f_19853_, "ser", entityLiving);
    }

    @Override
    public void m_6742_(LivingEntity entityLiving, int amplifier) {
        if (entityLiving instanceof Player player) {
            // A positive shouldTP means the last timer has not reached onSkillEnd, so no search
            // runs.
            if (player.getPersistentData().m_128451_("shouldTP") <= 0) {
                tryTeleportToLowHealthPlayer(player);
            }
        }
    }
    @Override
    public boolean m_6584_(int duration,int amplifier) {
        // True only when duration is a multiple of 40: 80 and 120 pass, 81 does not.
        return duration % 40 == 0;
    }

    private void tryTeleportToLowHealthPlayer(Player player) {
        Player lowHealthPlayer = findLowHealthPlayer(player);
        if (lowHealthPlayer != null) {
            if(BlueArchivesUtil.arePlayersInSameDimension(player,lowHealthPlayer))
            {
                player.m_6021_(lowHealthPlayer.m_20185_(), lowHealthPlayer.m_20186_(), lowHealthPlayer.m_20189_());
                TimerEntry timerEntry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity entity) {
                        entity.getPersistentData().m_128405_("notSeDamage", 80);
                        // shouldTP becomes 40 * 60 = 2400. Nothing here lowers it step by step;
                        // only onSkillEnd sets it back to 0.
                        entity.getPersistentData().m_128405_("shouldTP", 40*60);
                    }
                    @Override
                    public void onTaskRunning(LivingEntity entity) {
                        // 减少 notSeDamage 计时
                        int currentValue = entity.getPersistentData().m_128451_("notSeDamage");
                        // The value drops by 1 per running call and stops at 0, so it never goes
                        // negative before onSkillEnd zeroes it.
                        if (currentValue > 0) {
                            entity.getPersistentData().m_128405_("notSeDamage", currentValue - 1);
                        }
                    }
                    @Override
                    public void onSkillEnd(LivingEntity entity) {
                        entity.getPersistentData().m_128405_("notSeDamage", 0);
                        entity.getPersistentData().m_128405_("shouldTP",0);
                    }
                };
                timerEntry.addSkillTimer(player, 0, 4000, 1);
            }
        }
    }

    private Player findLowHealthPlayer(Player currentPlayer) {
        // 筛选逻辑：查找第一个满足条件的玩家
        for (Player player : currentPlayer.f_19853_.m_6907_()) {
            if (player != currentPlayer) {
                // 检查生命值是否小于等于20%
                if (player.m_21223_() <= (player.m_21233_() * 0.2f)) {
                    // 检查是不是在同一个维度
                    if(BlueArchivesUtil.arePlayersInSameDimension(currentPlayer,player))
                    {
                        return player;
                    }
                }
            }
        }
        return null;
    }
}
