/*
 * Runs the Hanako skill for a player caster. After the effect check and a 3-point cost, every
 * entity within 6 of the player is given a timed flag. Players, the caster included, get a timer
 * that sets canADDHealthHanako on start and clears it on end. Other living entities get a damage
 * flag and a stored amount, but only when the caster wears the doubtful book.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

/**
 * Hanako 技能
 * - 给周围玩家增加生命恢复加成
 * - 如果拥有可疑之书，则对周围其他生物持续附加施放者最大生命值50%的伤害
 */
public class Hanako {
    /**
     * 执行 Hanako 技能。
     *
     * @param entity 触发技能的实体
     */
    public static void execute(Entity entity) {
        if (entity == null) return;
        // 如果实体是生物并拥有 hanako 效果且为玩家
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.hanako.get())) {
            // A living non-player that holds the effect stops here with no cost spent.
            if (entity instanceof Player player) {

                // 消费玩家费用 3
                if (BlueArchivesUtil.consumeCost(player, 3)) {
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    // 在周围 6 格半径内查找实体
                    for (Entity e : BlueArchivesUtil.findAllEntitiesWithBoxAndSource(player,6)) {
                        if (e instanceof Player p) {
                            // A new anonymous entry is built for each player in range, so each one
                            // owns its own start and end callbacks.
                            TimerEntry timerEntry = new TimerEntry() {
                                @Override
                                public void onSkillStart(LivingEntity caller) {
                                    // 标记可以进行 hanako 加血
                                    caller.getPersistentData().m_128379_("canADDHealthHanako", true);

                                }

                                @Override
                                public void onTaskRunning(LivingEntity caller) {
                                }

                                @Override
                                public void onSkillEnd(LivingEntity caller) {
                                    // 技能结束，关闭 hanako 加血
                                    caller.getPersistentData().m_128379_("canADDHealthHanako", false);
                                }
                            };
                                // These arguments match the damage timer below, so the heal and
                                // damage flags follow the same schedule.
                                timerEntry.addSkillTimer(p,0,8000,1);
                            // 如果拥有可疑之书，给其他玩家附加效果
                            if (CuriosUtil.hasCurios(player, ModItems.doubtfulBook.get())) {
                                // The caster gets the heal flag but not this effect. Only other
                                // players in range receive it, with an amplifier that effectPower
                                // computes from the caster's m_21233_ value.
                                if (p != player){
                                    p.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 600, BlueArchivesUtil.effectPower(player,player.m_21233_())));
                                }
                            }
                        }else if (e instanceof LivingEntity living){
                            // Without the book, non-player living entities are skipped entirely.
                            // The curio is checked again for each entity in the loop.
                            if (CuriosUtil.hasCurios(player, ModItems.doubtfulBook.get())) {
                                TimerEntry timerEntry = new TimerEntry() {
                                    @Override
                                    public void onSkillStart(LivingEntity caller) {
                                        // 标记受到 hanako 持续伤害并记录伤害值
                                        caller.getPersistentData().m_128379_("canDamageHealthHanako", true);
                                        // The amount is read from the caster when the timer runs
                                        // onSkillStart, not at cast time. An m_21233_ of 20 stores
                                        // 10.0.
                                        caller.getPersistentData().m_128350_("canDamageHealthHanakoDamage", player.m_21233_() * 0.5f);
                                    }

                                    @Override
                                    public void onTaskRunning(LivingEntity caller) {

                                    }

                                    // Only the boolean is cleared. The stored amount stays in the
                                    // target's persistent data until the next start overwrites it.
                                    @Override
                                    public void onSkillEnd(LivingEntity caller) {
                                        // 技能结束，关闭 hanako 持续伤害

                                        caller.getPersistentData().m_128379_("canDamageHealthHanako", false);

                                    }
                                };
                                timerEntry.addSkillTimer(living,0,8000,1);
                            }
                        }
                    }
                }
            }

        }
    }
}
