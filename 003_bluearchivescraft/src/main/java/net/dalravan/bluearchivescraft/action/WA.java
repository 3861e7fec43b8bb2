/*
 * Heals a player who has the Water effect and pays a cost of 6 by its full maximum health. On a
 * server level it also spawns water entities scattered above the player, then emits one particle
 * over the player's head.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.entity.effect.WaterEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class WA {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Water.get()) && entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 6)) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            if (player.f_19853_ instanceof ServerLevel level) {
                // The bound is inclusive, so 11 entities are spawned, not 10.
                for (int i = 0; i <= 10; i++) {
                    WaterEntity entityToSpawn = new WaterEntity(ModEntities.WATER.get(), level);
                    // 生成随机的偏移值，范围为 -3 到 3
                    double offsetX = new Random().nextDouble() * 6 - 3;
                    double offsetZ = new Random().nextDouble() * 6 - 3;
                    // 玩家头顶的 Y 轴偏移
                    double offsetY = 3;
                    // 设置随机位置
                    entityToSpawn.m_7678_(player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ, player.f_19853_.m_213780_().m_188501_() * 360.0f, 0.0f);
                    // 生成实体
                    player.f_19853_.m_7967_(entityToSpawn);
                }
            }
            // Healing by the maximum-health amount reaches full health whatever the current value,
            // and this line runs on whichever side executes the skill.
            player.m_5634_(player.m_21233_());
            // The particle starts 2 blocks above the player's feet, with an upward speed component
            // of 1.0.
            player.f_19853_.m_7106_(ParticleTypes.f_123750_, player.m_20185_(), player.m_20186_() + 2.0, player.m_20189_(), 0.0, 1.0, 0.0);
        }
    }

}
