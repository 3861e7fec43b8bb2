/*
 * Runs Koharu's skill for a Player whose m_21023_ reports ModMobEffects.XIAO_CHUN. Entities around
 * (x, y, z) are sorted nearest first. Players get m_5634_(14), and other living entities take
 * BlueArchivesDamage equal to the caster's m_21233_ × 0.3.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.damagetype.BlueArchivesDamage;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * Koharu（小春）技能：消耗 3 格 Cost，16 格内的玩家回复 14 点生命值，非玩家生物受到施放者生命值上限
 * 30% 的伤害。按住 shift 时只作用于离 (x, y, z) 最近的一个其他单位，只消耗 1 格 Cost。
 */
public class XIAO_CHUN {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.XIAO_CHUN.get()) && entity instanceof Player player) {
            // m_6144_ chooses the mode and its cost: 1 for a single target, 3 otherwise. A failed
            // consumeCost stops before any effect.
            boolean single = player.m_6144_();
            if (!BlueArchivesUtil.consumeCost(player, single ? 1 : 3)) return;
            BlueArchivesUtil.spawnBASkillParticle(player);
            Vec3 center = new Vec3(x, y, z);
            List<Entity> found = world.m_6443_(Entity.class, new AABB(center, center).m_82400_(16), e -> true).stream()
                    .sorted(Comparator.comparingDouble(e -> e.m_20238_(center))).toList();
            for (Entity e : found) {
                // In area mode the caster is kept and handled like any player. Single mode skips
                // the caster and non-living entities and stops after the first one affected, so
                // [caster, item, zombie, player] hits only the zombie.
                if (single && e == player) continue;
                if (e instanceof Player p) {
                    p.m_5634_(14);
                } else if (e instanceof LivingEntity living) {
                    BlueArchivesUtil.notHurtTime(living);
                    living.m_6469_(BlueArchivesDamage.blueArchives(player), player.m_21233_() * 0.3F);
                } else {
                    continue;
                }
                if (single) break;
            }
        }
    }
}
