package net.dalravan.bluearchivescraft.ai;

import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Drives a player as an automatic fighter for one call: choose the nearest living target within 10
 * blocks, face it and move to or away from it, attack when close and ready, eat when the food
 * check holds, and sidestep nearby arrows.
 */
public class AttackAI {
	 
	/**
	 * Meant to be called repeatedly; each call acts once and keeps its timers in the player's
	 * persistent data.
	 */
	public static void doAttack(Player player) {
		// A player whose health value is zero or below does nothing, and isAgentMode is not set.
		if (player.m_21223_() <= 0) {
            return;
        }
		Level level= player.m_9236_();
		// 设置 AI 行为
        player.f_19787_ = 0;
        LivingEntity targetEntity = null;
        double closestDistance = Double.MAX_VALUE;
        long currentTime = player.m_9236_().m_46467_();
        // Sampled once here, before the swing below, so the attack check below uses the
        // value from before this call's attack.
        float attackCooldown = player.m_36403_(0.5f);
        // 设置 isAgentMode
        player.getPersistentData().m_128379_("isAgentMode", true);
        CompoundTag persistentData = player.getPersistentData();
        
        // 初始化 lastAttackTime 和 retreatTime
        if (!persistentData.m_128441_("lastAttackTime")) {
            persistentData.m_128356_("lastAttackTime", 0);
        }
        // A missing retreatTime reads as 0, so the first retreat fires as soon as world time
        // reaches 40.
        if (!persistentData.m_128441_("retreatTime")) {
            persistentData.m_128356_("retreatTime", 0);
        }
        // 获取 retreatTime
        long retreatTime = persistentData.m_128454_("retreatTime");
        // 寻找周围10格的生物
        for (Entity entity : level.m_6249_(player, player.m_20191_().m_82400_(10.0D), e -> e instanceof LivingEntity && e != player)) {
            LivingEntity livingEntity = (LivingEntity) entity;
            double distance = player.m_20270_(livingEntity);
            // Strict less-than keeps the first of equally near entities, and targets with zero or
            // negative health are never chosen.
            if (distance < closestDistance && livingEntity.m_21223_() > 0) {
                closestDistance = distance;
                targetEntity = livingEntity;
            }
        }

        // With no target, nothing after this runs: no eating, obstacle jump or arrow dodge.
        if (targetEntity != null) {
            // 计算到目标的偏航角和俯仰角
            double dx = targetEntity.m_20185_() - player.m_20185_();
            double dy = targetEntity.m_20188_() - player.m_20188_();
            double dz = targetEntity.m_20189_() - player.m_20189_();
            // The +90 used when moving cancels this -90, so movement uses the raw angle of (dz,
            // dx). Example: target straight along +X gives yaw -90, angle 0, and velocity (0.4,
            // keep, 0).
            double yaw = Math.toDegrees(Mth.m_14136_(dz, dx)) - 90.0D;
            double distanceXZ = Math.sqrt(dx * dx + dz * dz);
            double pitch = -Math.toDegrees(Mth.m_14136_(dy, distanceXZ));

            double sprintSpeed = 0.4;

            // 保持与目标的距离
            if (player.m_20270_(targetEntity) < 3.2) {
                // 如果距离少于多少格，则远离目标并水平移动
                if (currentTime - retreatTime >= 40) { // 每 2 秒（40 ticks）
                    // Stored only when a retreat kick fires, so within 3.2 blocks the player gets
                    // one kick at 0.6 (0.4 * 1.5), then zero horizontal speed until 40 ticks have
                    // passed.
                    persistentData.m_128356_("retreatTime", currentTime);

                    // 向与目标相反的方向后退
                    player.m_20334_(-Mth.m_14089_((float) Math.toRadians(yaw + 90)) * sprintSpeed * 1.5, player.m_20184_().f_82480_, -Mth.m_14031_((float) Math.toRadians(yaw + 90)) * sprintSpeed * 1.5);
                } else {
                    // 停止水平移动
                    player.m_20334_(0, player.m_20184_().f_82480_, 0);
                }
            } else {
                // 否则，向目标移动
                player.m_20334_(Mth.m_14089_((float) Math.toRadians(yaw + 90)) * sprintSpeed, player.m_20184_().f_82480_, Mth.m_14031_((float) Math.toRadians(yaw + 90)) * sprintSpeed);
            }
            // 设置玩家朝向目标
            player.m_146922_((float) yaw);
            player.m_146926_((float) pitch);
            // Both fields copy the value just set, so all three face the target.
            player.f_20885_ = player.m_146908_();
            player.f_20883_ = player.m_146908_() ;

            // 检查玩家距离，决定是否攻击
            if (player.m_20270_(targetEntity) < 7.0 && attackCooldown >= 1.0f) {
            	// 玩家挥动主手（伸手）
                player.m_6674_(InteractionHand.MAIN_HAND);
                // The attack lands first, at full strength: after m_36334_ it would be scaled
                // down, and after the direct hit below the target's hurt time would absorb it.
                player.m_5706_(targetEntity);
                player.m_36334_();
               
                // 随机跳跃
                if (player.m_217043_().m_188503_(101) <= 50 && player.m_20096_()) {
                    player.m_6135_();
                }
                targetEntity.m_6469_(player.m_269291_().m_269333_(player), 4.0F);
            }
            // 自动吃东西逻辑
            if (player.m_36324_().m_38721_()) {
                // The food check above is made once, so every matching stack in this list
                // is handled in the same pass.
                for (ItemStack itemStack : player.m_150109_().f_35974_) {
                    if (itemStack.m_41720_().m_41472_()) {
                        player.m_5634_(4.0F);
                        // 触发食用进度并记录统计
                        if (player instanceof ServerPlayer serverPlayer) {
                			CriteriaTriggers.f_10592_.m_23682_(serverPlayer, itemStack);
                		}
            			player.m_36324_().eat(itemStack.m_41720_(),itemStack,player);
            			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 0.5F, level.f_46441_.m_188501_() * 0.1F + 0.9F);
            			player.m_36246_(Stats.f_12982_.m_12902_(itemStack.m_41720_()));
            			itemStack.m_41774_(1);
                    }
                }
            }
            
            // 如果玩家水平方向撞到障碍，则跳跃
            if (player.f_19862_) {
                player.m_6135_();
            }
            
            // 躲避箭矢逻辑
            List<AbstractArrow> arrows = player.m_9236_().m_45976_(AbstractArrow.class, player.m_20191_().m_82400_(5.0D));
            // Runs last, so a dodge overrides the approach or retreat speed set above, and a later
            // arrow overrides an earlier one.
            for (AbstractArrow arrow : arrows) {
                Vec3 arrowPos = arrow.m_20182_();
                // Looks five velocity steps ahead of the arrow.
                Vec3 futureArrowPos = arrowPos.m_82549_(arrow.m_20184_().m_82490_(5.0D));  // 预判箭矢位置
                double distanceToArrow = player.m_20238_(futureArrowPos);
                // Compared against 16 = 4 squared, which matches the 4-block range in the comment.
                if (distanceToArrow < 16.0D) {  // 距离箭矢在4格内
                    double escapeAngle = Mth.m_14136_(arrow.m_20184_().f_82481_, arrow.m_20184_().f_82479_) + Math.PI / 2.0D;  // 与箭矢方向垂直
                    player.m_20334_(Mth.m_14089_((float) escapeAngle) * sprintSpeed, player.m_20184_().f_82480_, Mth.m_14031_((float) escapeAngle) * sprintSpeed);
                }
            }	
        	
        	 
        }
	}
 
}
