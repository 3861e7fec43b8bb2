/*
 * Runs the Kayoko skill for a player holding that effect. After a 4-point cost it picks a point 3
 * units along the look vector and gathers every entity in a box reaching 6 past that point on each
 * axis. Non-player living entities take damage scaled by the caster's m_21233_ value. Once the
 * caster's f_36078_ reaches 65, they also get a long badAttack and badDamage timer. Other players
 * instead get an effect and a godAttack timer; the caster gets neither.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Comparator;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * 处理 Kayoko（KAS）技能。
 * 需要实体拥有 Kayoko 效果且玩家费用足够，对非玩家生物造成范围伤害（等级足够时附加标记），并给其他玩家效果与标记。
 */
public class KAS {
    public static void execute(Entity entity){
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Kayoko.get())) {
            if (entity instanceof Player player) {
                // 消费玩家费用 4
                if (BlueArchivesUtil.consumeCost(player, 4)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    // 获取玩家的当前位置和朝向
                    Vec3 playerPos = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
                    // Example: standing at (0, 64, 0) and looking straight along +X puts the
                    // center at (3, 64, 0). The box then spans -3 to 9 on X and 58 to 70 on Y.
                    Vec3 lookDirection = player.m_20154_();
                    // 计算爆炸位置，在玩家视线方向偏移 3 格
                    Vec3 offsetPos = playerPos.m_82549_(lookDirection.m_82490_(3D));

                    // 获取爆炸点周围 6 格范围内的实体
                    List<Entity> foundEntities = player.f_19853_.m_6443_(Entity.class, new AABB(offsetPos, offsetPos).m_82400_(6D), (e) -> true)
                            .stream()
                            .sorted(Comparator.comparingDouble(entityComparator -> entityComparator.m_20238_(offsetPos))) // 按距离排序
                            .toList();

                    // 对找到的生物造成伤害
                    for (Entity foundEntity : foundEntities) {
                        // Entities are handled nearest first by squared distance to the center;
                        // the order only changes the sequence of the hits.
                        if (foundEntity instanceof LivingEntity target) {
                            // 如果目标不是玩家，对目标造成伤害
                            if (!(target instanceof Player)) {
                                // Example: a caster with an m_21233_ of 20 deals 6.0 to each
                                // target. This hit has no side check, unlike the player branch.
                                target.m_6469_(target.f_19853_.f_268497_.m_269341_(), player.m_21233_() * 0.3f);
                                // The comparison is >=, so exactly 65 qualifies.
                                if (player.f_36078_ >= 65) {
                                    // A fresh entry is scheduled for each damaged target. Each
                                    // entry sets both values to 250 and zeroes them at its end.
                                    TimerEntry kas = new TimerEntry() {
                                        @Override
                                        public void onSkillStart(LivingEntity caller) {
                                            caller.getPersistentData().m_128405_("badAttack", 250);
                                            caller.getPersistentData().m_128405_("badDamage", 250);
                                        }

                                        @Override
                                        public void onTaskRunning(LivingEntity caller) {

                                        }

                                        @Override
                                        public void onSkillEnd(LivingEntity caller) {
                                            caller.getPersistentData().m_128405_("badAttack", 0);
                                            caller.getPersistentData().m_128405_("badDamage", 0);
                                        }
                                    };
                                    kas.addSkillTimer(target,0,40000,1);
                                }
                            } else {
                                // 如果目标是其他玩家且不是客户端环境
                                if (target != player && !target.f_19853_.f_46443_) {
                                    // 给目标施加效果
                                    target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 120, 1));
                                    // Other players get the same 40000 third argument as the enemy
                                    // timer, but only godAttack is set, after a 120-tick effect at
                                    // amplifier 1.
                                    TimerEntry kas = new TimerEntry() {
                                        @Override
                                        public void onSkillStart(LivingEntity caller) {
                                            caller.getPersistentData().m_128405_("godAttack", 250);
                                        }

                                        @Override
                                        public void onTaskRunning(LivingEntity caller) {

                                        }

                                        @Override
                                        public void onSkillEnd(LivingEntity caller) {
                                            caller.getPersistentData().m_128405_("godAttack", 0);
                                        }
                                    };
                                    kas.addSkillTimer(target,0,40000,1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
