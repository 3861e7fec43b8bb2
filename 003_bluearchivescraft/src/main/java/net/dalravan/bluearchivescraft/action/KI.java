/*
 * Runs the Kikyou skill. A player holding that effect pays 6 cost and takes the first non-player
 * living entity that getNearbyEntities returns within 9. It flags that entity, starts a fireTimer
 * value on it, and calls summon. summon drops 21 Fire3Entity instances around the target, each
 * carrying half of the caster's m_21233_ value as damage.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.entity.effect.Fire3Entity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * 处理 Kikyou（KI）技能。
 * 需要实体拥有 Kikyou 效果且玩家费用足够，对附近第一个非玩家生物设置标记并在其周围召唤火焰实体。
 */
public class KI {
    /**
     * Shared by every cast; it keeps the last caster that found a target and is left unchanged
     * when a cast finds none.
     */
    public static LivingEntity source;
    // 执行 Kikyou 技能
    public static void execute(Entity entity) {
        if (entity == null) return;

        // 如果实体是生物并拥有 Kikyou 效果且为玩家
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Kikyou.get())) {
            if (entity instanceof Player player) {

                // 消费玩家费用 6
                if (BlueArchivesUtil.consumeCost(player, 6)) {
                    // The cost is paid before the search, so a cast that finds no target still
                    // spends 6 and shows only particles.
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    // 找到附近 9 格范围内的第一个非玩家生物
                    LivingEntity firstMonster = null;
                    // First here means first in the order getNearbyEntities returns; this loop
                    // does no sorting.
                    for (Entity entity1 : BlueArchivesUtil.getNearbyEntities(player, 9)) {
                        if (entity1 instanceof LivingEntity monster && !(entity1 instanceof Player)) {
                            source = player;
                            firstMonster = monster;
                            break;
                        }
                    }

                    // 如果找到目标，对其设置标记并召唤火焰实体
                    if (firstMonster != null) {
                        firstMonster.getPersistentData().m_128379_("armorFucking", true);
                        firstMonster.getPersistentData().m_128379_("fireTimerB", true);
                        TimerEntry harm = new TimerEntry() {

                            @Override
                            public void onSkillStart(LivingEntity caller) {
                                // fireTimer is set to 60 at start and to 0 at the end. The two
                                // boolean flags set above are never cleared by this class.
                                caller.getPersistentData().m_128405_("fireTimer", 60);
                            }

                            @Override
                            public void onTaskRunning(LivingEntity caller) {

                            }

                            @Override
                            public void onSkillEnd(LivingEntity caller) {
                                caller.getPersistentData().m_128405_("fireTimer", 0);
                            }
                        };
                        harm.addSkillTimer(firstMonster, 0, 3000,1);
                        summon(player,firstMonster);
                    }
                }
            }
        }
    }

    public static void summon(LivingEntity player,LivingEntity enemy){
        // If either argument is null, the whole summon stops and no entity is created.
        if (player == null || enemy == null)
            return;
        // 仅在服务端世界生成
        if (player.f_19853_ instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) player.f_19853_;

            // 循环生成 21 个火焰实体
            for (int i = 0; i <= 20; i++) {
                Fire3Entity entityToSpawn = new Fire3Entity(ModEntities.FIRE_3.get(), serverLevel);

                // 设置实体生成的随机位置
                double randomX = new Random().nextDouble() * 18 - 9; // -9 到 9
                double offsetY = 8; // 固定在目标上方 8 格
                double randomZ = new Random().nextDouble() * 18 - 9; // -9 到 9

                // Damage is computed for each entity from the caster at spawn time; an m_21233_ of
                // 20 gives 10.0 each.
                entityToSpawn.setDamage(player.m_21233_() * 0.5F);

                // 设置实体初始位置（目标生物位置 + 随机偏移）
                entityToSpawn.m_7678_(
                        enemy.m_20185_() + randomX, // X 坐标
                        enemy.m_20186_() + offsetY, // Y 坐标
                        enemy.m_20189_() + randomZ, // Z 坐标
                        player.f_19853_.m_213780_().m_188501_() * 360.0F, // 随机 Yaw
                        0.0F // Pitch 固定为 0
                );

                // 将实体添加到世界

                player.f_19853_.m_7967_(entityToSpawn);
            }
        }
    }
}
