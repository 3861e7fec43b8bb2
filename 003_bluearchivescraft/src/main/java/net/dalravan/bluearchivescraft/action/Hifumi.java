package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * 处理 Hifumi 技能。
 * 需要实体拥有 hifumi 效果且玩家费用足够，设置 MaxCost 标记并给予 perorod 蛋。
 */
public class Hifumi {
    // 执行 Hifumi 技能
    public static void execute(Entity entity) {
        if (entity == null) return;

        // 如果实体是生物并拥有 hifumi 效果且为玩家
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.hifumi.get())) {
            if (entity instanceof Player player) {

                // 消费玩家费用 5
                if (BlueArchivesUtil.consumeCost(player, 5)) {
                    // Nothing below runs unless the cost of 5 is paid. The MaxCost flag stays true
                    // in persistent data, and this method never resets it.
                    BlueArchivesUtil.spawnBASkillParticle(player);
                    // 设置 maxcost 标记为 true
                    player.getPersistentData().m_128379_("MaxCost", true);

                    // 给予 perorod 蛋作为奖励
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.perorod_egg.get()));
                }
            }
        }
    }
}
