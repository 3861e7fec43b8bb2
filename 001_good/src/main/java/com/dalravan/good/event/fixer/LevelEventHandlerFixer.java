/*
 * Caps how many entities matching isCarminiteGhastling may join each dimension. On each matching
 * join where m_5776_() is false, it counts the matches already in that level and cancels the join
 * once the count reaches the dimension's limit. The handler is an instance method, so an instance
 * has to be registered on the event bus.
 */
package com.dalravan.good.event.fixer;

import java.util.Map;
import java.util.stream.StreamSupport;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import twilightforest.entity.monster.CarminiteGhastling;

// 核心修复类：限制 CarminiteGhastling 生成
public class LevelEventHandlerFixer {

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();

        // 检查是否是 CarminiteGhastling
        if (isCarminiteGhastling(entity)) {
            // 检查是否在服务器端
            if (event.getLevel().m_5776_() == false) {
                ServerLevel serverLevel = (ServerLevel) event.getLevel();
                ResourceLocation dimensionId = serverLevel.m_46472_().m_135782_();

                // 获取当前维度的限制数量，默认为20
                int maxGhastlings = DIMENSION_LIMITS.getOrDefault(dimensionId.toString(), 20);
                int currentCount = countCarminiteGhastlingsInDimension(serverLevel);

                // 如果达到限制，取消生成
                if (currentCount >= maxGhastlings) {
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * 检查实体是否为 CarminiteGhastling
     */
    private static boolean isCarminiteGhastling(Entity entity) {
        // 检查类名
        String className = entity.getClass().getSimpleName();

        // 检查实体类型的描述 ID
        String descriptionId = entity.m_6095_().m_20675_();

        // Any one test suffices, so a subclass of CarminiteGhastling, another class with that
        // simple name, or a type whose description id contains "carminite_ghastling" all count.
        return entity instanceof CarminiteGhastling ||
                className.equals("CarminiteGhastling") ||
                descriptionId.contains("carminite_ghastling") ||
                descriptionId.contains("twilightforest:carminite_ghastling");
    }

    /**
     * 计算指定维度中的 CarminiteGhastling 数量
     */
    private static int countCarminiteGhastlingsInDimension(ServerLevel serverLevel) {
        // Checks every entity from m_8583_() with the same matcher, so each matching join costs a
        // full pass over the level's entities.
        return (int) StreamSupport.stream(serverLevel.m_8583_().spliterator(), false)
                .filter(LevelEventHandlerFixer::isCarminiteGhastling)
                .count();
    }

    // 维度生物限制映射表
    private static final Map<String, Integer> DIMENSION_LIMITS = Map.of(
            "minecraft:overworld", 20,
            "minecraft:the_nether", 15,
            "minecraft:the_end", 10,
            "twilightforest:twilight_forest", 25
    );
}
