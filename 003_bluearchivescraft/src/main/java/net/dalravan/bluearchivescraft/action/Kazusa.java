/*
 * Runs a timed skill for a Player that passes the m_21023_ check on ModMobEffects.Kazusa, with a
 * cost of 6. If the inventory holds an Items.f_42502_ stack, one is spent to lengthen the skill
 * and to boost every player found within 20. A TimerEntry then counts the kafirst value down in
 * persistent data, and the realFirstKaF and realFirstKa flags record whether the item was spent
 * and that the skill ran.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Kazusa {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Kazusa.get())) {
            if (entity instanceof Player player) {
                if (BlueArchivesUtil.consumeCost(player,6)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    int extraInt = 0;
                    int extraDuration = 0;
                    boolean isHoe = false;
                    // The inventory scan runs only while the level flag f_46443_ is false;
                    // otherwise the cast always takes the plain path with no extras.
                    if (!player.f_19853_.f_46443_) {
                        for (ItemStack itemStack : player.m_150109_().f_35974_) {
                            // The break at the end of this block stops the scan at the first
                            // matching stack, so each cast spends only one item even when several
                            // stacks match.
                            if (itemStack.m_41720_() == Items.f_42502_) {
                                itemStack.m_41774_(1);
                                // Extras: the timer length goes from 15000 to 25000, and kafirst
                                // starts at 500 instead of 300.
                                extraInt = 10000;
                                extraDuration = 200;
                                player.getPersistentData().m_128379_("realFirstKaF",true);
                                isHoe = true;
                                for(Player p2 : BlueArchivesUtil.findAllPlayers(player, 20)){
                                    if(p2 != null){
                                        // Each nearby player gets m_38722_ plus 3 written through
                                        // m_38717_, gets m_38705_ raised by 3 only when m_38721_
                                        // is true, and gets MobEffects.f_19605_ for 600 ticks at
                                        // amplifier 1.
                                        p2.m_36324_().m_38717_(p2.m_36324_().m_38722_() + 3);
                                        if (p2.m_36324_().m_38721_()){
                                            p2.m_36324_().m_38705_(p2.m_36324_().m_38702_() + 3);
                                        }
                                        p2.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300 * 2, 1));
                                    }
                                }
                                break;
                            }
                        }
                    }
                    // realFirstKaF is written on every cast, true or false, so a true value cannot
                    // carry over from an earlier cast that spent the item.
                    if (!isHoe) {
                        player.getPersistentData().m_128379_("realFirstKaF",false);
                    }
                    // The anonymous TimerEntry can only capture effectively final locals, and
                    // extraDuration is reassigned above, so it is copied here.
                    int finalExtraDuration = extraDuration;
                    TimerEntry timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity living) {
                            living.getPersistentData().m_128405_("kafirst",300 + finalExtraDuration);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity living) {
                            // Each onTaskRunning call lowers kafirst by 1, so for example 300
                            // becomes 299, then 298. onSkillEnd then forces it to 0, whatever is
                            // left.
                            living.getPersistentData().m_128405_("kafirst", living.getPersistentData().m_128451_("kafirst") -1);
                        }

                        @Override
                        public void onSkillEnd(LivingEntity living) {
                            living.getPersistentData().m_128405_("kafirst", 0);
                        }
                    };
                    timerEntry.addSkillTimer(player,0, 15000 + extraInt,20);
                    player.getPersistentData().m_128379_("realFirstKa",true);
                }
            }
        }
    }
}
