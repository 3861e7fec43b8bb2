/*
 * For an entity that is a Player and a LivingEntity whose m_21023_ reports ModMobEffects.ARIS,
 * zeroes the vertical component of its motion only when that component is negative.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

/**
 * Aris 空中攻击：PlayerEventHandler 在 AirAttack 的 80 tick 内每 tick 调用一次。
 * 持有 ARIS 效果的玩家在此期间停在空中（不再下落）。技能本体见 Aris2。
 */
public class Aris {
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.ARIS.get()) && entity instanceof Player player) {
            Vec3 motion = player.m_20184_();
            // Horizontal motion is kept and upward motion is untouched, so only falling is
            // cancelled.
            if (motion.f_82480_ < 0) {
                player.m_20256_(new Vec3(motion.f_82479_, 0, motion.f_82481_));
            }
        }
    }
}
