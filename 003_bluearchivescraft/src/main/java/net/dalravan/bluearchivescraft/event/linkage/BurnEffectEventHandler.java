/*
 * Adds three rules to the mod's burn effect through static listeners on the Forge bus: hits on a
 * burning entity deal more damage, healing on it is cut to a fifth, and the effect is removed when
 * m_20069_ or m_20071_ is true for the entity. The hurt and tick listeners test that same
 * condition. The hurt path removes burn at the moment of the hit, while the tick path only notices
 * on every twentieth tick. No listener keeps state; each reads the burn instance from the entity
 * itself.
 */
package net.dalravan.bluearchivescraft.event.linkage;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

/**
 * 燃烧效果事件处理器
 * 实现焚烧的特殊机制：
 * 1. 治疗量大幅降低
 * 2. 水中或雨中消失
 * 3. 额外增伤
 * Burn Effect Event Handler - Implements special mechanics for burn effect
 */
@Mod.EventBusSubscriber(modid = "blue_archivescraft", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BurnEffectEventHandler {
    
    /**
     * 处理受伤事件 - 燃烧效果增伤
     * Handle damage event - Burn effect damage bonus
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        
        // 检查是否有焚烧效果
        if (target.m_21023_(ModMobEffects.burn.get())) {
            MobEffectInstance burnInstance = target.m_21124_(ModMobEffects.burn.get());
            // The null check covers the gap between the m_21023_ presence test and fetching the
            // instance; with no instance, nothing is changed.
            if (burnInstance != null) {
                // Worked example: amplifier 1 gives burnLevel 2, so a 10-point hit becomes 10 ×
                // 1.30 + 2 = 15; because of the flat part, even a zero-damage hit comes out at
                // burnLevel.
                int burnLevel = burnInstance.m_19564_() + 1;  // m_19564_() 返回 0-based 等级，+1转为1-based
                
                // 受伤者在水中或雨中时，燃烧熄灭，本次伤害不增伤
                if (target.m_20069_() || target.m_20071_()) {
                    target.m_21195_(ModMobEffects.burn.get());
                    // Returning here leaves the event's amount untouched, so a hit that puts out
                    // the burn is not boosted and plays no fire particles or sound.
                    return;
                }
                
                // 增伤机制：伤害提高30%，并按层数追加固定伤害
                event.setAmount(event.getAmount() * 1.30f + burnLevel);
                
                // 燃烧特效 - 仅服务端执行
                if (target.m_9236_() instanceof ServerLevel) {
                    ((ServerLevel) target.m_9236_()).m_8767_(
                        ParticleTypes.f_123744_,
                        target.m_20185_(),
                        target.m_20186_() + 0.5,
                        target.m_20189_(),
                        3,     // 数量
                        0.3D,  // X 范围
                        0.3D,  // Y 范围
                        0.3D,  // Z 范围
                        0.05D  // 速度
                    );
                }
                
                // 添加火焰音效
                target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11936_, SoundSource.HOSTILE, 0.5F, 1.0F + (target.m_9236_().f_46441_.m_188501_() - 0.5F) * 0.2F);
            }
        }
    }
    
    /**
     * 处理治疗事件 - 焚烧效果大幅降低治疗量
     * Handle heal event - Burn effect reduces healing
     */
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        // Any heal on a burning entity keeps only 20% of its amount, so 5 becomes 1; the burn
        // level plays no part here.
        LivingEntity target = event.getEntity();
        
        // 检查是否有焚烧效果
        if (target.m_21023_(ModMobEffects.burn.get())) {
            // 治疗量降为原来的20%
            event.setAmount(event.getAmount() * 0.2f);
        }
    }
    
    /**
     * 处理实体 tick 事件 - 水中消失
     * Handle living tick event - Burn disappears in water
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Gating on the entity's own f_19797_ counter modulo 20 checks each entity on its own
        // phase, so removal can lag up to 19 ticks after the condition starts.
        LivingEntity entity = event.getEntity();
        
        // 每 20 tick 检查一次水中状态（优化性能）
        if (entity.f_19797_ % 20 == 0) {
            if (entity.m_21023_(ModMobEffects.burn.get())) {
                // 检查是否在水中或被雨淹
                boolean inWaterOrRain = entity.m_20069_() || entity.m_20071_();
                
                // Unlike the hurt path, this path also plays an extinguish effect: ten particles
                // one block above the entity, on the server only, plus a sound at its position.
                if (inWaterOrRain) {
                    // 水中/雨中立即消除燃烧效果
                    entity.m_21195_(ModMobEffects.burn.get());
                    
                    // 生成粒子效果 - 仅在服务端执行
                    if (entity.m_9236_() instanceof ServerLevel) {
                        ((ServerLevel) entity.m_9236_()).m_8767_(
                            ParticleTypes.f_123796_,
                            entity.m_20185_(),
                            entity.m_20186_() + 1.0,
                            entity.m_20189_(),
                            10,  // 数量
                            0.5D, 0.5D, 0.5D,
                            0.1D
                        );
                    }
                    
                    // 播放熄灭声音
                    entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11937_, SoundSource.HOSTILE, 0.8F, 1.0F);
                }
            }
        }
    }
}
