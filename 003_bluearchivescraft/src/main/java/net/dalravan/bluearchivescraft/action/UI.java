/*
 * Grants nearby players a timed bonus. A player with the ui effect who pays a cost of 5 gives
 * every other player within 3 blocks a timer entry. The entry writes damagdss = 150 and
 * damagdssCost = 2 into that player's persistent data, and resets damagdss to 0 when it ends.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class UI {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.ui.get()) && entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 5)) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            for (Player p : BlueArchivesUtil.findAllPlayers(player, 3)) {
                // The caster is excluded by reference, so it never receives its own bonus.
                if (p != null && p != player) {
                    TimerEntry entry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity living) {
                            living.getPersistentData().m_128405_("damagdss", 150);
                            living.getPersistentData().m_128405_("damagdssCost", 2);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity living) {
                        }

                        @Override
                        public void onSkillEnd(LivingEntity living) {
                            // Only damagdss is reset here; damagdssCost keeps the value 2 after
                            // the timer ends.
                            living.getPersistentData().m_128405_("damagdss", 0);
                        }
                    };
                    entry.addSkillTimer(p,0,7*1000,1);
                }
            }
        }
    }

}
