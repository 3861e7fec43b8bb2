/*
 * Runs the Serina skill: after paying 2 cost, it casts eight rays from the caster's eye along the
 * look vector. Around each ray's hit block it heals every player in a box. Healing scales with the
 * caster's m_21233_, and particles spawn above each healed player.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class SEPRO {
    public static void execute(Entity entity) {
        if (entity == null) return;
         if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Serina.get()))&& (entity instanceof Player caster &&consumeCost(caster, 2))) {
                    spawnBASkillParticle(caster);
                    {
                        // Eight rays, with lengths 0 to 7 along the look vector.
                        for (int i = 0; i <= 7; i++) {
                            // All three clip calls use identical contexts and take the x, y and z
                            // of one hit result's block position, so pos holds integer block
                            // coordinates. With i = 0 the ray has zero length, and the hit stays
                            // at the eye.
                            Vec3 pos = new Vec3(entity.f_19853_.m_45547_(
                                            new ClipContext(
                                                    entity.m_20299_(1F),
                                                    entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_(i)),
                                                    ClipContext.Block.OUTLINE,
                                                    ClipContext.Fluid.NONE,
                                                    entity
                                            )).m_82425_().m_123341_(),
                                    entity.f_19853_.m_45547_(
                                            new ClipContext(
                                                    entity.m_20299_(1F),
                                                    entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_(i)),
                                                    ClipContext.Block.OUTLINE,
                                                    ClipContext.Fluid.NONE,
                                                    entity
                                            )).m_82425_().m_123342_(),
                                    entity.f_19853_.m_45547_(
                                            new ClipContext(
                                                    entity.m_20299_(1F),
                                                    entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_(i)),
                                                    ClipContext.Block.OUTLINE,
                                                    ClipContext.Fluid.NONE,
                                                    entity
                                            )).m_82425_().m_123343_());

                            // The box is pos inflated by 2 on every side, a 4-block cube. Sorting
                            // by squared distance only sets the order; all players in it are
                            // healed.
                            List<Entity> entities = caster.f_19853_.m_6443_(Entity.class, new AABB(pos, pos).m_82400_(2), e -> true).stream()
                                    .sorted(Comparator.comparingDouble((Entity et) -> et.m_20238_(pos))).toList();

                            for (Entity entityiterator : entities) {
                                if (entityiterator instanceof Player _healplr) {
                                    // The rays' boxes overlap, and a player in several of them is
                                    // healed once per ray. With an m_21233_ of 20, each hit heals
                                    // 16. A player inside all eight boxes is healed eight times.
                                    _healplr.m_5634_((caster.m_21233_() * 0.8f));
                                    _healplr.f_19853_.m_7106_(ParticleTypes.f_123750_, _healplr.m_20185_(), (_healplr.m_20186_() + 2), _healplr.m_20189_(), 0, 1, 0);
                                }
                            }
                        }
                    }
                }

    }
}
