/*
 * Runs a skill for a player whose m_21023_ check passes for the ibuki effect and who pays 7
 * through consumeCost. After the particles, it passes half of m_21233_() to m_5634_. It then walks
 * every entity findAllEntities returns for range 20 and starts an anonymous TimerEntry on each
 * Monster and each Player. Each timer's onSkillStart passes true to m_128379_ under its key:
 * isNoTarget for monsters, isMoreDamageIbuki for players. onSkillEnd passes false under the same
 * key, so the flag holds only for the timer's span.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Ibuki {
    public static void execute(final Entity entity) {
        if (entity == null)
            return;
        if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.ibuki.get())) && (entity instanceof Player player) && BlueArchivesUtil.consumeCost(player, 7)) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            player.m_5634_(player.m_21233_() * 0.5f);
            // Whether the caster is in this list depends on findAllEntities; if it is, the Player
            // branch below flags the caster too.
            List<Entity> nearby = BlueArchivesUtil.findAllEntities(player, 20);
            for (Entity e : nearby) {
                if (e instanceof Monster monster) {
                    // Each monster gets its own TimerEntry; onTaskRunning is empty, so only the
                    // start and end callbacks change the entity's data.
                    TimerEntry timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity livingEntity) {
                            livingEntity.getPersistentData().m_128379_("isNoTarget", true);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity livingEntity) {
                        }

                        @Override
                        public void onSkillEnd(LivingEntity livingEntity) {
                            livingEntity.getPersistentData().m_128379_("isNoTarget", false);
                        }
                    };
                    // Monsters and players both get 0, 7000 and 1 here, so the two flags start and
                    // end on the same schedule.
                    timerEntry.addSkillTimer(monster, 0, 7000, 1);
                }
                // This is a separate if rather than else-if; Monster and Player share no subclass,
                // so a single entity still receives at most one timer.
                if (e instanceof Player nearbyPlayer) {
                    TimerEntry timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity livingEntity) {
                            livingEntity.getPersistentData().m_128379_("isMoreDamageIbuki", true);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity livingEntity) {
                        }

                        @Override
                        public void onSkillEnd(LivingEntity livingEntity) {
                            livingEntity.getPersistentData().m_128379_("isMoreDamageIbuki", false);
                        }
                    };
                    timerEntry.addSkillTimer(nearbyPlayer, 0, 7000, 1);
                }
            }

        }
    }
}
