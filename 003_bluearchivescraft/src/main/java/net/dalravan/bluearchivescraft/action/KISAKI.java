/*
 * Runs Kisaki's skill for a Player whose m_21023_ reports ModMobEffects.kisaki, and only after
 * consumeCost accepts 8. Each entity returned by findAllEntitiesWithBoxAndSource(player, 7) is
 * handled by type. Players get an effect, and every player except the caster also gets a timed
 * isKisakiDamage flag; other living entities take damage of their own m_21233_ × 0.25. A second
 * timer on the caster holds the static EventUtil.allReturn true for its span and, on the server
 * side, broadcasts each change to all players.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.core.util.EventUtil;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sync.SyncAllReturnStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * Kisaki 技能：消耗 8 格 Cost。
 * - 周围 7 格内的非玩家生物受到其生命值上限 25% 的虚空伤害
 * - 周围玩家获得 2 秒饱和，其他玩家 20 秒内造成的伤害提高 70%（isKisakiDamage）
 * - 20 秒内“冠军强敌”的精英词条失效（EventUtil.allReturn，同 Nozomi）
 */
public class KISAKI {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.kisaki.get()) && entity instanceof Player player) {
            // A false return ends the skill before any particle, effect or timer.
            if (!BlueArchivesUtil.consumeCost(player, 8)) return;
            BlueArchivesUtil.spawnBASkillParticle(player);
            for (Entity e : BlueArchivesUtil.findAllEntitiesWithBoxAndSource(player, 7)) {
                if (e instanceof Player p) {
                    // MobEffectInstance takes a duration of 40 and amplifier 0 here.
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 40, 0));
                    if (p != player) {
                        // LivingHurtEventHandler reads isKisakiDamage: x1.7 and 10 more damage.
                        new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity living) {
                                living.getPersistentData().m_128379_("isKisakiDamage", true);
                            }

                            @Override
                            public void onTaskRunning(LivingEntity living) {
                            }

                            @Override
                            public void onSkillEnd(LivingEntity living) {
                                living.getPersistentData().m_128379_("isKisakiDamage", false);
                            }
                        }.addSkillTimer(p, 0, 20000, 1);
                    }
                } else if (e instanceof LivingEntity living) {
                    // notHurtTime runs just before the hit. The damage is a quarter of the
                    // victim's m_21233_, so 40 gives 10.
                    BlueArchivesUtil.notHurtTime(living);
                    living.m_6469_(living.f_19853_.f_268497_.m_269264_(), living.m_21233_() * 0.25F);
                }
            }
            // Champions' elite affixes are skipped while allReturn is set, as in Nozomi.
            new TimerEntry() {
                @Override
                public void onSkillStart(LivingEntity living) {
                    EventUtil.allReturn = true;
                    // The packet goes out only when f_46443_ is false, so that side alone informs
                    // the clients.
                    if (!living.f_19853_.f_46443_) {
                        NetworkHandler.sendToAllPlayers(new SyncAllReturnStatePacket(true));
                    }
                }

                @Override
                public void onTaskRunning(LivingEntity living) {
                }

                @Override
                public void onSkillEnd(LivingEntity living) {
                    // allReturn is one static field shared by every cast's timer, and this end
                    // step sets it false unconditionally.
                    EventUtil.allReturn = false;
                    if (!living.f_19853_.f_46443_) {
                        NetworkHandler.sendToAllPlayers(new SyncAllReturnStatePacket(false));
                    }
                }
            }.addSkillTimer(player, 0, 20000, 1);
        }
    }
}
