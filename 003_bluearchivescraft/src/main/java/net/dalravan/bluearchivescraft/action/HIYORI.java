/*
 * Runs the HIYORI skill. When the entity passes the HIYORI effect check and pays 3 cost, it
 * samples 31 points along the caster's view ray. At each point it damages the living entities
 * found within 2 of it. The damage depends on how many of three allPlayersHaveEffects checks pass,
 * and one flat hit is added on top.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.damagetype.BlueArchivesDamage;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ParticleUtils;

/**
 * 处理 HIYORI 技能。
 * 需要实体拥有 HIYORI 效果且玩家费用足够，沿视线方向对命中位置附近的实体造成伤害。
 */
public class HIYORI {
	/* 执行 HIYORI 技能 */
	public static void execute(Entity entity) {
		// A null entity returns before any check, so nothing is charged.
		if (entity == null)
			return;
		if (entity instanceof LivingEntity caster && caster.m_21023_(ModMobEffects.HIYORI.get())) {
			Player casterPlayer = (Player) entity;
			if (BlueArchivesUtil.consumeCost(casterPlayer, 3)) {// 检查消费
				BlueArchivesUtil.spawnBASkillParticle(casterPlayer);
				// 模拟射线检测，逐步生成粒子线条
				for (int i = 0; i <= 30; i++) {
					// 获取视线射线命中的方块位置
					BlockPos lookPos = entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1F),
							entity.m_20299_(1F).m_82549_(entity.m_20252_(1F).m_82490_(i)), ClipContext.Block.OUTLINE,
							ClipContext.Fluid.NONE, entity)).m_82425_();
					// The clip end moves one unit further along the view vector per step, so the
					// samples reach from 0 to 30 units out. Once a block stops the ray, later
					// steps return that same hit position.
					Vec3 currentPos = new Vec3(lookPos.m_123341_(), lookPos.m_123342_(), lookPos.m_123343_()); // 当前粒子位置

					// 在射线路径上生成粒子效果
					ParticleUtils.spawnLineParticles(casterPlayer.f_19853_, casterPlayer, (SimpleParticleType) ModParticleTypes.BLUE_GREEN.get(), 100, 0.1, 30D);

					// 在命中位置周围两格内查找实体
					AABB areaToCheck = new AABB(currentPos, currentPos).m_82400_(2D /* 检测半径 */);

					// Sorting by squared distance to the sample point only decides the order of
					// the hits, nearest first. Every entity in the box is still processed.
					List<Entity> entitiesInBlock = casterPlayer.f_19853_.m_6443_(Entity.class, areaToCheck, (e) -> true)
							.stream()
							.sorted(Comparator.comparingDouble(entityComparator -> entityComparator.m_20238_(currentPos))) // 按距离排序
							.toList();

					// 处理找到的实体
					for (Entity foundEntity : entitiesInBlock) {
						if (foundEntity instanceof LivingEntity target) {
							// This check skips the caster and anyone else holding HIYORI. Each of
							// the 31 steps searches on its own, so an entity near several sample
							// points is hit once per such step.
							if (!target.m_21023_(ModMobEffects.HIYORI.get())) {
								// The count comes out the same for every target and step, because
								// none of the three checks looks at the target.
								int hiyoriInt = 0;
								// 统计所有玩家是否拥有对应效果
								if (BlueArchivesUtil.allPlayersHaveEffects(caster.m_20194_(), new MobEffect[]{ModMobEffects.MISAKI.get()})) {
									hiyoriInt++;
								}

								if (BlueArchivesUtil.allPlayersHaveEffects(caster.m_20194_(), new MobEffect[]{ModMobEffects.ATSUKO.get()})) {
									hiyoriInt++;
								}

								if (BlueArchivesUtil.allPlayersHaveEffects(caster.m_20194_(), new MobEffect[]{ModMobEffects.HIYORI.get()})) {
									hiyoriInt++;
								}
								// Example with an m_21233_ of 20: the base is 20 × 0.02 + 31 =
								// 31.4. A count of 2 deals 31.4 × 1.29 ≈ 40.5 and a count of 3
								// deals about 49.3. A count of 1 adds no scaled hit.
								if (hiyoriInt == 2) {
									target.m_6469_(BlueArchivesDamage.blueArchives(casterPlayer), (casterPlayer.m_21233_() * 0.02F + 31.0F) * 1.29F);
								}

								if (hiyoriInt >= 3) {
									target.m_6469_(BlueArchivesDamage.blueArchives(casterPlayer), (casterPlayer.m_21233_() * 0.02F + 31.0F) * 1.57F);
								}
								if (hiyoriInt == 0) {
									target.m_6469_(BlueArchivesDamage.blueArchives(casterPlayer), casterPlayer.m_21233_() * 0.02F + 31.0F);
								}
								// This flat hit lands on every target whatever the count. With the
								// same 20 it is 20 × 0.08 + 31 = 32.6.
								target.m_6469_(BlueArchivesDamage.blueArchives(casterPlayer), casterPlayer.m_21233_() * 0.08F + 31.0F);
							}
						}
					}

				}
			}
		}

	}
}
