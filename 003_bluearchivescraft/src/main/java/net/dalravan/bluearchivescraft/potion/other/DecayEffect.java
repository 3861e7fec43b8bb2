/*
 * Harmful effect that cuts the f_22276_ attribute by a share that grows with the amplifier while
 * the effect is active, and calls BlueArchivesUtil.notHurtTime on each call where f_20916_ is
 * above 0. m_6385_ installs the modifier and m_6386_ takes it off; both find it by the one fixed
 * id, so the removal matches whatever was installed.
 */
package net.dalravan.bluearchivescraft.potion.other;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.dalravan.bluearchivescraft.potion.base.BaseOtherBadEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class DecayEffect extends BaseOtherBadEffect {

    /**
     * Static, so the modifier this effect puts on any entity carries the same id, which lets both
     * hooks and any re-application find it.
     */
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("7107DE5E-7CE8-4030-940E-514C1F160890");

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.decay";
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);
        if (livingEntity.f_20916_ > 0) {
            BlueArchivesUtil.notHurtTime(livingEntity);
        }
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
        AttributeInstance maxHealthAttribute = attributeMap.m_22146_(Attributes.f_22276_);

        if (maxHealthAttribute != null) {
            // 移除之前可能存在的修改器
            maxHealthAttribute.m_22120_(HEALTH_MODIFIER_UUID);

            // 计算生命值降低比例，基础为40%，每级增加10%，最高80%
            double reductionPercent = 0.4D + (amplifier * 0.1D);
            // Amplifier 0 gives 0.4, 2 gives 0.6, and 5 gives 0.9, which is capped to 0.8. As a
            // MULTIPLY_TOTAL amount of -0.4 the total is scaled by 0.6, so 20 becomes 12.
            reductionPercent = Math.min(reductionPercent, 0.8D); // 确保不超过80%

            // 创建新的修改器，按比例降低最大生命值
            AttributeModifier modifier = new AttributeModifier(
                    HEALTH_MODIFIER_UUID,
                    "Decay effect health reduction",
                    -reductionPercent,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            );

            // 应用修改器
            maxHealthAttribute.m_22125_(modifier);
        }

        // 调用父类方法
        super.m_6385_(livingEntity, attributeMap, amplifier);
    }

    @Override
    public void m_6386_(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
        AttributeInstance maxHealthAttribute = attributeMap.m_22146_(Attributes.f_22276_);

        // An entity lacking the attribute skips straight to super.
        if (maxHealthAttribute != null) {
            // 移除修改器
            maxHealthAttribute.m_22120_(HEALTH_MODIFIER_UUID);
        }
        // 调用父类方法
        super.m_6386_(livingEntity, attributeMap, amplifier);
    }
}
