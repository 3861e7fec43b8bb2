/*
 * For a player with the reisa effect who pays a cost of 4, the server side removes each harmful
 * effect from getEffects and passes the player to m_6710_ on every Monster found within 8. It also
 * starts a TimerEntry that keeps isReisaPower true from its start to its end.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class REISA {
    public static void execute(Entity entity) {
        if (entity == null) return;

        if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(ModMobEffects.reisa.get()) && entity instanceof Player _player) {
            if (!BlueArchivesUtil.consumeCost(_player, 4)) {
                return;
            }
            BlueArchivesUtil.spawnBASkillParticle(_player);
            // The cost and particle run on either side; the effect removal, the monster pass and
            // the timer run only on the server.
            if (!_player.f_19853_.f_46443_) {
                List<MobEffect> effects = BlueArchivesUtil.getEffects(_player, MobEffectCategory.HARMFUL);
                // A null list skips the removal but does not stop the monster pass or the timer.
                if (effects != null) {
                    for (MobEffect mobEffect : effects) {
                        _player.m_21195_(mobEffect);
                    }
                }
                for (Entity entity1 : BlueArchivesUtil.findAllEntitiesWithBox(_player, 8)) {
                    // Only Monster instances are affected; other mobs and players in the box are
                    // ignored.
                    if (entity1 instanceof Monster mobEntity) {
                        mobEntity.m_6710_(_player);
                    }
                }

                TimerEntry entry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity livingEntity) {
                        livingEntity.getPersistentData().m_128379_("isReisaPower", true);
                    }

                    @Override
                    public void onTaskRunning(LivingEntity livingEntity) {

                    }

                    @Override
                    public void onSkillEnd(LivingEntity livingEntity) {
                        livingEntity.getPersistentData().m_128379_("isReisaPower", false);
                    }
                };
                // Registered with 3000, so isReisaPower lasts for this timer's run rather than the
                // 20000 used by the natsu and nagusa shift timers.
                entry.addSkillTimer(_player, 0, 3000, 1);

            }
        }
    }
}
