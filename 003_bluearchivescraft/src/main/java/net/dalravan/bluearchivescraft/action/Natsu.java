/*
 * For a player with the natsu effect who pays a cost of 3, it passes 60% of m_21233_ to m_5634_
 * and removes each HARMFUL effect that getEffects returns. It then starts a TimerEntry that keeps
 * isNatsuBadEffect true until its end, and gives f_19605_ to other players within 6.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Natsu {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(ModMobEffects.natsu.get()) && entity instanceof Player _player) {
            if (!BlueArchivesUtil.consumeCost(_player, 3)) {
                return;
            }
            BlueArchivesUtil.spawnBASkillParticle(_player);
            // For example, an m_21233_ of 20 gives 12.
            _player.m_5634_(_player.m_21233_() * 0.6f);

            List<MobEffect> mobEffects = BlueArchivesUtil.getEffects(_player, MobEffectCategory.HARMFUL);
            // getEffects may return null; in that case no effect is removed and the rest still
            // runs.
            if (mobEffects != null) {
                for (MobEffect mobEffect : mobEffects) {
                    _player.m_21195_(mobEffect);
                }
            }

            TimerEntry entry = new TimerEntry() {
                @Override
                public void onSkillStart(LivingEntity livingEntity) {
                    livingEntity.getPersistentData().m_128379_("isNatsuBadEffect", true);
                }

                @Override
                public void onTaskRunning(LivingEntity livingEntity) {

                }

                @Override
                public void onSkillEnd(LivingEntity livingEntity) {
                    livingEntity.getPersistentData().m_128379_("isNatsuBadEffect", false);
                }
            };
            // isNatsuBadEffect is raised in onSkillStart and lowered in onSkillEnd of this timer,
            // which is registered with 20000.
            entry.addSkillTimer(_player, 0, 20000, 1);

            for (Entity e : BlueArchivesUtil.findAllEntities(_player, 6)) {
                // Only other players get f_19605_, for 600 ticks at amplifier 4; the caster and
                // non-player entities are skipped.
                if (e instanceof Player p) {
                    if (p != _player) {
                        p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 600, 4));
                    }
                }
            }
        }

    }
}
