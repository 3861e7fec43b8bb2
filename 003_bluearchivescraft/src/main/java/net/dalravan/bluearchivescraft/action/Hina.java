/*
 * Runs the HINA skill for a player holding the HINA effect. It pays 7 cost, or 5 with the armband
 * curio, resets HinaDamages, and starts a timer that holds HinaAttack at 140 until it ends. Every
 * living entity within 5 gets an effect and a horizontal push away from the caster. The armband
 * then picks the follow-up: without it the caster gains an effect for 200 ticks, and with it a
 * second timer drives HinaAttack2. The first caster is also stored in the shared EventUtil.player
 * slot.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.core.util.EventUtil;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

/**
 * 处理 HINA 技能。
 * 需要实体拥有 HINA 效果且玩家费用足够，给周围生物施加效果并击退，同时设置攻击计时标记。
 */
public class Hina {
    public static void execute(Entity entity) {
        if (entity == null) return;

        if (entity instanceof Player player &&
                (entity instanceof LivingEntity _livEnt ? _livEnt.m_21023_(ModMobEffects.HINA.get()) : false)
        ) {
            // 默认消费值为7
            int cost = 7;
            // 如果玩家佩戴手环则降低消耗
            if (CuriosUtil.hasCurios(player, ModItems.armband.get())) {
                cost = 5;
            }

            // The price is chosen before paying, so the armband is checked twice: once here for
            // the cost and once later for the follow-up branch.
            if (BlueArchivesUtil.consumeCost(player, cost)) {
                BlueArchivesUtil.spawnBASkillParticle(player);
                // 初始化伤害值为0
                player.getPersistentData().m_128350_("HinaDamages", 0f);
                // 给玩家添加 HINA 攻击的持续时间
                TimerEntry hina = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity caller) {
                        caller.getPersistentData().m_128405_("HinaAttack", 140);
                    }

                    @Override
                    public void onTaskRunning(LivingEntity caller) {

                    }

                    @Override
                    public void onSkillEnd(LivingEntity caller) {
                        caller.getPersistentData().m_128405_("HinaAttack", 0);
                    }


                };
                hina.addSkillTimer(player, 0, 7000,1);

                Entity[] entities = BlueArchivesUtil.findAllEntities(player, 5d).toArray(new Entity[0]);
                for (Entity entity1 : entities) {
                    if (entity1 instanceof LivingEntity target) {
                        // 如果不是客户端环境，给目标施加效果
                        if (!target.f_19853_.f_46443_) {
                            // The effect and the push are independent. The effect, 60 ticks at
                            // amplifier 100, is applied only on the server, while the push below
                            // runs on either side.
                            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 100));
                        }
                        // 将目标生物向后推
                        double deltaX = target.m_20185_() - player.m_20185_();
                        double deltaZ = target.m_20189_() - player.m_20189_();

                        // 计算水平方向的方向单位向量
                        double distance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
                        // A target on exactly the caster's X and Z, such as the caster itself if
                        // it is in the list, gives a distance of 0. Skipping it avoids dividing by
                        // zero.
                        if (distance > 0) {
                            double pushX = deltaX / distance; // 水平方向的 X 分量
                            double pushZ = deltaZ / distance; // 水平方向的 Z 分量

                            // 推力大小
                            double force = 1.5; // 调整推力大小
                            // Example: a target 3 east and 4 south gives distance 5 and unit (0.6,
                            // 0.8). Its velocity then gains (0.9, 0.2, 1.2) on top of its current
                            // motion.
                            target.m_20256_(target.m_20184_().m_82520_(pushX * force, 0.2, pushZ * force)); // 增加 Y 分量

                            // 强制更新运动
                            target.f_19864_ = true;
                        }
                    }
                }
                // 如果没有手环，则玩家获得效果，否则设置第二段攻击计时
                if (!CuriosUtil.hasCurios(player, ModItems.armband.get())) {
                    // This branch gives amplifier 2 for 200 ticks. It and the HinaAttack2 timer
                    // exclude each other.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 2));
                } else {
                    TimerEntry hina2 = new TimerEntry() {

                        @Override
                        public void onSkillStart(LivingEntity caller) {
                            caller.getPersistentData().m_128405_("HinaAttack2", 140);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity caller) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity caller) {
                            caller.getPersistentData().m_128405_("HinaAttack2", 0);
                        }
                    };
                    hina2.addSkillTimer(player,0, 7000,1);
                }
                // 如果全局的 EventUtil.player 为空则赋值为当前玩家
                if (EventUtil.player == null) {
                    // Only the first caster is recorded. Later casts leave the slot unchanged
                    // while it holds a player.
                    EventUtil.player = player;
                }
                // 在玩家周围生成 500 个粒子
                BlueArchivesUtil.spawnParticlesRadiusWithPI(player, ParticleTypes.f_123789_, 500, 1.0f);
            }
        }
    }
}
