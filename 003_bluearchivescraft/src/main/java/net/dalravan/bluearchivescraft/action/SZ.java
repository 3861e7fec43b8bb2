/*
 * Runs the shizuko skill on the server after the caster pays 6 cost. Each player within 8,
 * possibly including the caster, gets effect f_19617_ for 500 ticks and a particle. For each such
 * player, the caster's main inventory is also searched for one f_41980_ item and one f_42399_
 * item. If both are found, one of each is spent and that player also gets a cleansing timer and
 * two more effects.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class SZ {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.shizuko.get())) && (entity instanceof Player caster && consumeCost(caster, 6))) {
            spawnBASkillParticle(caster);
            if (!caster.f_19853_.f_46443_) {
                for (Player p : findAllPlayers(caster, 8)) {
                    if (p != null) {
                        boolean canUse = false;
                        ItemStack stack = null;
                        // The first match is kept, even if an earlier target already shrank it to
                        // an empty stack.
                        for (ItemStack itemstackiterator : caster.m_150109_().f_35974_) {
                            if (itemstackiterator.m_41720_() == Items.f_41980_) {
                                stack = itemstackiterator;
                                canUse = true;
                                break;
                            }
                        }
                        if (canUse) {
                            // The inventory is searched again for each target, so each pair of
                            // items covers one player. With 3 of the first item, 2 of the second
                            // and 4 players, only the first two players processed get the timer.
                            for (ItemStack itemstackiterator : caster.m_150109_().f_35974_) {
                                if (itemstackiterator.m_41720_() == Items.f_42399_) {
                                    stack.m_41774_(1);
                                    itemstackiterator.m_41774_(1);
                                    TimerEntry timerEntry = new TimerEntry() {
                                        // In these callbacks, p is the timer's own target
                                        // parameter; it hides the loop variable of the same name.
                                        @Override
                                        public void onSkillStart(LivingEntity p) {
                                            p.getPersistentData().m_128405_("nobadeffect", 20 * 26);
                                        }

                                        @Override
                                        public void onTaskRunning(LivingEntity player) {
                                            // Each time the timer runs, it strips every harmful
                                            // effect. getEffects may return null, so the list is
                                            // checked first.
                                            List<MobEffect> mobEffects = getEffects(player, MobEffectCategory.HARMFUL);
                                            if (mobEffects != null) {
                                                for (MobEffect mobEffect : mobEffects) {
                                                    player.m_21195_(mobEffect);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onSkillEnd(LivingEntity p) {
                                            p.getPersistentData().m_128405_("nobadeffect", 0);
                                        }
                                    };
                                    // The arguments 0, 26000 and 20 go to addSkillTimer as they
                                    // stand. The nobadeffect value of 520 is separate from them.
                                    timerEntry.addSkillTimer(p, 0, 26000, 20);
                                    p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 25, 2));
                                    p.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 20 * 25, 2));
                                    break;
                                }
                            }
                        }
                        // This effect is given to every nearby player, whether or not items were
                        // spent, at the level effectPower computes from the caster and 2.27.
                        p.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 20 * 25, effectPower(caster, 2.27f)));
                        p.f_19853_.m_7106_(ParticleTypes.f_123750_, p.m_20185_(), (p.m_20186_() + 2), p.m_20189_(), 0, 1, 0);
                    }
                }
            }

        }
    }
}
