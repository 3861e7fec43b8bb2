/*
 * Fires a beam for a player who has the YUZU effect and pays a cost of 5. It sets MYBZ to 60, then
 * walks 28 one-block steps along the view ray. At each step it damages the living entities found
 * near the block the ray reaches, strips one good effect from each, and explodes on them.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.damagetype.BlueArchivesDamage;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ParticleUtils;

public class YUZU {
    // 执行方法
    public static void execute(LevelAccessor world, Entity entity) {
        // 检查实体是否为空
        if (entity == null) return;
        // 检查实体是否为生物且是否有特定效果MOB_EFFECT
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.YUZU.get()) && entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 5)) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            player.getPersistentData().m_128405_("MYBZ", 60);
            // Each step repeats the particle line call, so 28 lines are spawned per cast.
            for (int i = 1; i <= 28; i++) {
                ParticleUtils.spawnLineParticles(player.f_19853_, player, (SimpleParticleType) ModParticleTypes.FIRE.get(), 20, 0.1, 24);
                // The ray runs from the eyes to i blocks ahead and is clipped against block
                // outlines, ignoring fluids. The center is the integer corner of the resulting
                // block position, and the same clip is computed three times, once per coordinate.
                Vec3 center = new Vec3(
                        entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F), entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_((double) i)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).m_82425_().m_123341_(),
                        entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F), entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_((double) i)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).m_82425_().m_123342_(),
                        entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F), entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_((double) i)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).m_82425_().m_123343_());
                // A box of half-size 0.5 around that corner is searched, and hits are ordered
                // nearest first. A target near blocks reached by several steps is processed once
                // per step.
                List<Entity> foundEntities = world.m_6443_(Entity.class, new AABB(center, center).m_82400_(0.5), e -> true).stream().sorted(Comparator.comparingDouble(candidate -> candidate.m_20238_(center)))
                        .toList();
                for (Entity target : foundEntities) {
                    if (target instanceof LivingEntity l) {
                        // Holders of the YUZU effect are never hit, and that includes the caster.
                        if (l.m_21023_(ModMobEffects.YUZU.get())) continue;
                        // Damage grows with the caster's maximum health: 20 max gives 100 + 41.6 =
                        // 141.6.
                        l.m_6469_(BlueArchivesDamage.blueArchives(entity), 100.0F + player.m_21233_() * 2.08F);
                        MobEffect mobEffect = BlueArchivesUtil.getRandomOfGoodEffects(l);
                        if (mobEffect != null) l.m_21195_(mobEffect);
                        if (world instanceof Level level) {
                            // Explosions are skipped on the client and whenever hasBAExplosion
                            // reports true for the level. Otherwise a radius-7 explosion centered
                            // on the target is created with interaction NONE, which leaves blocks
                            // intact.
                            if (level.m_5776_() || BlueArchivesUtil.hasBAExplosion(level)) {
                                continue;
                            }
                            level.m_254849_(null, l.m_20185_(), l.m_20186_(), l.m_20189_(), 7, Level.ExplosionInteraction.NONE);
                        }
                    }
                }
            }
        }
    }
}
