/*
 * Runs the seia skill: it pays 3 cost, shares cost with nearby players and, every fourth
 * server-side use, buffs them. The seia2Tick value in persistent data gates the voice line. The
 * JNSEIAUSE value counts uses. It is read inside the loop and reset only after it, so every player
 * in range sees the same count on a fourth use.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class SEI {
    public static void execute(Entity entity) {
        if (entity == null) return;
         if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.seia.get()))&& (entity instanceof Player caster &&consumeCost(caster, 3))) {
                    spawnBASkillParticle(caster);
                    // The sound plays only while seia2Tick is zero or below. Setting it to 160
                    // blocks replays until something lowers it again.
                    if (caster.getPersistentData().m_128451_("seia2Tick") <= 0) {
                        BlueArchivesUtil.playBASound(caster.f_19853_, "seia2", caster, 0.5f);
                        caster.getPersistentData().m_128405_("seia2Tick", 20 * 8);
                    }
                    if (!caster.f_19853_.f_46443_) {
                        // every fourth use also grants absorption to the nearby players
                        caster.getPersistentData().m_128405_("JNSEIAUSE", (caster.getPersistentData().m_128451_("JNSEIAUSE") + 1));
                        // The caster gets no cost from this loop, even if the box list includes
                        // them. The caster is still eligible for the fourth-use effects below.
                        for (Entity entityiterator : findAllEntitiesWithBoxAndSource(caster, 5)) {
                            if (entityiterator instanceof Player nearbyPlayer) {
                                if (nearbyPlayer != caster)
                                    getCost(nearbyPlayer).addCost(2);
                                if (caster.getPersistentData().m_128451_("JNSEIAUSE") >= 4) {
                                    // The effect level comes from the caster's value, not the
                                    // nearby player's. With a value of 20, the Nagisa or MIKA
                                    // branch gives 36, so the level is (36 - 1) / 4 = 8. The other
                                    // branch gives 30, so the level is 29 / 4 = 7, lasting 360
                                    // ticks.
                                    int _maxHP = (int) caster.m_21233_();
                                    if ((nearbyPlayer.m_21023_(ModMobEffects.Nagisa.get()) || nearbyPlayer.m_21023_(ModMobEffects.MIKA.get()))) {
                                        int _num = (int) (_maxHP * 1.8);
                                        int _baseLevel = (_num - 1) / 4;
                                        nearbyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 20 * 20, _baseLevel));
                                        nearbyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 20 * 20, 1));
                                        nearbyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 20, 1));
                                    } else {
                                        int _num = (int) (_maxHP * 1.5);
                                        int _baseLevel = (_num - 1) / 4;
                                        nearbyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 20 * 18, _baseLevel));
                                    }
                                }
                            }
                        }
                        // The reset waits until after the loop; resetting inside it would deny
                        // later players in the list their fourth-use effects.
                        if (caster.getPersistentData().m_128451_("JNSEIAUSE") >= 4) {
                            caster.getPersistentData().m_128405_("JNSEIAUSE", 0);
                        }
                    }
                }

    }
}
