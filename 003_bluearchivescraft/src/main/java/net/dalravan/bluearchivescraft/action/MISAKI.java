/*
 * Runs a line attack for a Player that passes the m_21023_ check on ModMobEffects.MISAKI. After a
 * cost of 5 it casts rays along the look direction at lengths 1 to 20. Around each new ray end
 * point it collects nearby entities, and above each living one that fails the MISAKI check it
 * spawns a group of FireMobEntity. The same entity can be hit again from another probe point whose
 * search box also covers it.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.entity.effect.FireMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class MISAKI {
    public static void execute(Entity entity) {
        if (entity == null)
            return;

        if (entity instanceof Player player && player.m_21023_(ModMobEffects.MISAKI.get())) {
            if (BlueArchivesUtil.consumeCost(player, 5)) {
                BlueArchivesUtil.spawnBASkillParticle(player);
                // Probes points at distances 1 through 20 along the look direction. Each ray stops
                // at the first block outline and ignores fluids, so once a ray stops at a block
                // every later probe gives that block again; a probe whose centre repeats the one
                // before is skipped.
                Vec3 lastCenter = null;
                for (int i = 1; i <= 20; i++) {
                    // The same ClipContext is built and cast three times, once for each component,
                    // and the Vec3 is made from the three components of the m_82425_ result.
                    Vec3 center = new Vec3(
                            entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1f),
                                    entity.m_20299_(1f).m_82549_(entity.m_20252_(1f).m_82490_(i)),
                                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
                                    .m_82425_().m_123341_(),
                            entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1f),
                                    entity.m_20299_(1f).m_82549_(entity.m_20252_(1f).m_82490_(i)),
                                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
                                    .m_82425_().m_123342_(),
                            entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1f),
                                    entity.m_20299_(1f).m_82549_(entity.m_20252_(1f).m_82490_(i)),
                                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
                                    .m_82425_().m_123343_()
                    );
                    // On the first pass lastCenter is null, so equals returns false and that probe
                    // is always processed.
                    if (center.equals(lastCenter)) continue;
                    lastCenter = center;

                    // The predicate accepts every entity in the box built from center and passed
                    // through m_82400_ with 1.0. The sort by m_20238_ to center only sets the
                    // order in which the spawns happen.
                    List<Entity> foundEntities = entity.f_19853_.m_6443_(Entity.class, new AABB(center, center).m_82400_(1.0), e -> true)
                            .stream()
                            .sorted(Comparator.comparingDouble(candidate -> candidate.m_20238_(center)))
                            .toList();

                    for (Entity entityiterator : foundEntities) {
                        // The outer check requires the caster to pass the MISAKI test, so this
                        // test always excludes the caster, along with any other entity that passes
                        // it.
                        if (entityiterator instanceof LivingEntity livingEntity && !livingEntity.m_21023_(ModMobEffects.MISAKI.get())) {
                            if (entityiterator.f_19853_ instanceof ServerLevel serverLevel) {
                                // The loop runs for spawn values 0 to 5 inclusive, giving six
                                // FireMobEntity per target per probe point.
                                for (int spawn = 0; spawn <= 5; spawn++) {
                                    Entity entityToSpawn = new FireMobEntity(ModEntities.FIRE_MOB.get(), serverLevel);
                                    // Each offset lies in the range from -2 up to 2; for example,
                                    // a nextDouble of 0.75 gives 0.75 * 4 - 2 = 1.0.
                                    double offsetX = new Random().nextDouble() * 4 - 2;
                                    double offsetZ = new Random().nextDouble() * 4 - 2;
                                    // Spawns are placed 16 above the target with the random X and
                                    // Z offsets, a yaw of m_188501_() times 360f and a pitch of 0.
                                    entityToSpawn.m_7678_(entityiterator.m_20185_() + offsetX, entityiterator.m_20186_() + 16, entityiterator.m_20189_() + offsetZ, entityiterator.f_19853_.m_213780_().m_188501_() * 360f, 0);
                                    entityiterator.f_19853_.m_7967_(entityToSpawn);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
