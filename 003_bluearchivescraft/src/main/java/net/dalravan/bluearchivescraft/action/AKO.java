/*
 * Runs one activation of a skill for an entity that carries the AKO effect, checked with m_21023_.
 * It works only for a player, and only after consumeCost(player, 3) succeeds. It then takes five
 * centre points, one for each step x from 1 to 5, and gathers every entity near each centre. Each
 * nearby player without the AKO effect either gets a TimerEntry that sets ASAttackH, when they
 * carry the HINA effect, or has a random chance of a TimerEntry that sets ASAttack. Because the
 * five search boxes can overlap, the same player can be reached more than once in one call.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class AKO {
    public static void execute(Entity entity) {
        // A null entity returns at once, and non-living or non-player entities fall through every
        // check without effect.
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity) {
            if (livingEntity.m_21023_(ModMobEffects.AKO.get())) {
                if (entity instanceof Player player) {
                    // The particle effect and everything after it happen only when the cost is
                    // paid; a failed payment ends the call with no other change.
                    if (BlueArchivesUtil.consumeCost(player, 3)) {
                        BlueArchivesUtil.spawnBASkillParticle(player);
                        for (int x = 1; x <= 5; x++) {
                            // The three m_45547_ calls use identical ClipContext arguments built
                            // for step x, and each supplies one coordinate of the m_82425_ result,
                            // so the centre is the same point the clip reports for that step.
                            Vec3 _center = new Vec3((entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F),
                                    entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_(x)), ClipContext.Block.OUTLINE,
                                    ClipContext.Fluid.NONE, entity)).m_82425_().m_123341_()),
                                    (entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F),
                                            entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_(x)), ClipContext.Block.OUTLINE,
                                            ClipContext.Fluid.NONE, entity)).m_82425_().m_123342_()),
                                    (entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F),
                                            entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_(x)), ClipContext.Block.OUTLINE,
                                            ClipContext.Fluid.NONE, entity)).m_82425_().m_123343_()));
                            // Collects every entity whose box meets an AABB around the centre
                            // grown by m_82400_(4), with no filter, then sorts them by m_20238_
                            // against the centre, so closer entities are handled first.
                            List<Entity> _entfound = entity.f_19853_.m_6443_(Entity.class,
                                            new AABB(_center, _center).m_82400_(4), e -> true).stream()
                                    .sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(_center))).toList();
                            for (Entity entityIterator : _entfound) {
                                if (entityIterator instanceof Player nearbyPlayer) {
                                    // Players that also carry AKO, including the caster, are
                                    // skipped.
                                    if (!nearbyPlayer.m_21023_(ModMobEffects.AKO.get())) {
                                        if (nearbyPlayer.m_21023_(ModMobEffects.HINA.get())) {
                                            // The start callback writes 300 under ASAttackH and
                                            // the end callback writes 0, so the key is cleared
                                            // when the timer finishes. addSkillTimer receives the
                                            // nearby player with the arguments 0, 15000 and 1.
                                            new TimerEntry() {
                                                @Override
                                                public void onSkillStart(LivingEntity entity) {
                                                    entity.getPersistentData().m_128405_("ASAttackH", 300);
                                                }

                                                @Override
                                                public void onSkillEnd(LivingEntity entity) {
                                                    entity.getPersistentData().m_128405_("ASAttackH", 0);
                                                }

                                                @Override
                                                public void onTaskRunning(LivingEntity entity) {
                                                }
                                            }.addSkillTimer(nearbyPlayer, 0, 15000, 1);
                                            // Returns from the whole execute, so once the first
                                            // HINA player is handled, no remaining entities or
                                            // later steps are processed.
                                            return;
                                        }
                                        // nextInt(11) yields 0 to 10, and values 0 to 3 pass, a
                                        // chance of 4 in 11 per check. A player reached at several
                                        // steps rolls once for each.
                                        int random = new Random().nextInt(11);
                                        if (random <= 3) {
                                            // The start callback writes 400 under ASAttack and the
                                            // end callback writes 0. Unlike the HINA branch, this
                                            // does not return, so the loop continues to the next
                                            // entity.
                                            new TimerEntry() {
                                                @Override
                                                public void onSkillStart(LivingEntity entity) {
                                                    entity.getPersistentData().m_128405_("ASAttack", 400);
                                                }

                                                @Override
                                                public void onSkillEnd(LivingEntity entity) {
                                                    entity.getPersistentData().m_128405_("ASAttack", 0);
                                                }

                                                @Override
                                                public void onTaskRunning(LivingEntity entity) {
                                                }
                                            }.addSkillTimer(nearbyPlayer, 0, 20000, 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
