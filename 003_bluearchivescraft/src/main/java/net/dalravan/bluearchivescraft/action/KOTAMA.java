/*
 * Runs Kotama's skill for a Player whose m_21023_ reports ModMobEffects.KOTAMA, and only after
 * consumeCost accepts 3. Each other player around (x, y, z) gets an effect and a timer that writes
 * bestAttackK into its persistent data, first 200 and then 0 when the timer ends.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * Kotama 技能：消耗 3 格 Cost，以 (x, y, z) 为中心 8 格内的其他玩家（不含自己）获得 10 秒力量 2，
 * 造成的伤害提高 22%（bestAttackK）。
 */
public class KOTAMA {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.KOTAMA.get()) && entity instanceof Player player) {
            if (!BlueArchivesUtil.consumeCost(player, 3)) return;
            BlueArchivesUtil.spawnBASkillParticle(player);
            Vec3 center = new Vec3(x, y, z);
            // The box is built from the point (x, y, z) with m_82400_(8). The predicate keeps
            // every entity, so the type and caster checks below do all the filtering.
            for (Entity e : world.m_6443_(Entity.class, new AABB(center, center).m_82400_(8), e -> true)) {
                if (e instanceof Player p && p != player) {
                    // MobEffectInstance takes a duration of 200 and amplifier 1.
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 1));
                    // LivingHurtEventHandler reads bestAttackK > 0: x1.22 and 10 more damage.
                    new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity living) {
                            // Every cast writes the same 200, so overlapping casts do not stack,
                            // and the first timer to end writes 0.
                            living.getPersistentData().m_128405_("bestAttackK", 200);
                        }

                        @Override
                        public void onTaskRunning(LivingEntity living) {
                        }

                        @Override
                        public void onSkillEnd(LivingEntity living) {
                            living.getPersistentData().m_128405_("bestAttackK", 0);
                        }
                    }.addSkillTimer(p, 0, 10000, 1);
                }
            }
        }
    }
}
