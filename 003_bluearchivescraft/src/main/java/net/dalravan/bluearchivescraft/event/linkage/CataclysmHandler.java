/*
 * Lets hits from Ignis or its abyss fireball stack the mod's burn effect on the victim. The hurt
 * listener is an instance method, so it runs only when an instance of this class is registered on
 * an event bus. It picks 3 to 6 levels and a 400-tick duration and passes them to stackBurnEffect.
 * stackBurnEffect merges them into an existing burn, or falls back to applyBurnEffect when there
 * is none.
 */
package net.dalravan.bluearchivescraft.event.linkage;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Abyss_Fireball_Entity;

import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

public class CataclysmHandler {
    @SubscribeEvent
    public void hurt(LivingHurtEvent event) {
        if (event == null || event.getEntity() == null || event.getSource() == null) return;

        // 检查攻击者是否为伊格尼斯或其深渊火球
        if (event.getSource().m_7639_() instanceof Ignis_Entity ||
                event.getSource().m_7639_() instanceof Ignis_Abyss_Fireball_Entity) {

            LivingEntity target = event.getEntity();
            Random random = new Random();
            // 随机层数：3-6层
            int burnLevels = 3 + random.nextInt(4);
            // 基础持续时间：400 ticks (20秒)
            int duration = 400;
            // 应用叠加的燃烧效果
            stackBurnEffect(target, duration, burnLevels);
        }
    }


    /**
     * 应用焚烧效果
     * @param target 目标实体
     * @param duration 持续时间(ticks)
     * @param level 效果等级（从1开始）
     */
    public void applyBurnEffect(LivingEntity target, int duration, int level) {
        // The 1-based level becomes the zero-based amplifier here, so level 4 yields amplifier 3.
        MobEffectInstance burnEffect = new MobEffectInstance(
                ModMobEffects.burn.get(),  // 焚烧效果
                duration,
                level - 1,  // 等级从0开始
                false,     // 非环境效果
                true,      // 显示粒子
                true       // 显示图标
        );

        target.m_7292_(burnEffect);

    }

    /**
     * 叠加燃烧效果
     * @param target 目标实体
     * @param additionalDuration 额外增加的持续时间
     * @param additionalLevels 额外增加的等级
     */
    public void stackBurnEffect(LivingEntity target, int additionalDuration, int additionalLevels) {
        MobEffectInstance existingBurn = target.m_21124_(ModMobEffects.burn.get());

        if (existingBurn != null) {
            // 获取现有效果的信息
            int currentLevel = existingBurn.m_19564_();
            // Worked example: an existing amplifier of 2 with 100 ticks left, hit with 4 more
            // levels and 400 ticks, becomes amplifier 6 for 400 ticks. The duration never shrinks,
            // and this code puts no upper bound on the amplifier, which grows with every
            // qualifying hit.
            int currentDuration = existingBurn.m_19557_();

            // 计算新等级和持续时间
            int newLevel = currentLevel + additionalLevels;
            int newDuration = Math.max(currentDuration, additionalDuration);

            // 创建新的效果实例（会覆盖同种效果）
            MobEffectInstance newBurnEffect = new MobEffectInstance(
                    ModMobEffects.burn.get(),
                    newDuration,
                    newLevel,
                    false,     // 非环境效果
                    true,      // 显示粒子
                    true       // 显示图标
            );
            target.m_7292_(newBurnEffect);

        } else {
            // With no burn present, additionalLevels is passed as a 1-based level, so 4 levels
            // start at amplifier 3.
            this.applyBurnEffect(target,additionalDuration,additionalLevels);
        }
    }

}
