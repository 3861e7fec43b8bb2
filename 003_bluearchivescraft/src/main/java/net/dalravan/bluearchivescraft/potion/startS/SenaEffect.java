/*
 * Implements a status effect whose m_6742_ does its work for a player only where f_19853_.f_46443_
 * is false. On each such call it passes two 80-long effect instances to m_7292_, sets the
 * MaxHealthSena flag and keeps one ADDITION modifier on healthAttribute. The modifier's amount
 * comes from a reading stored once in persistent data. The fixed MAX_HEALTH_MODIFIER_ID lets
 * m_6742_ find and replace it, and lets removeHealthBoost take it off again.
 */
package net.dalravan.bluearchivescraft.potion.startS;

import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class SenaEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.sena";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap attributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_, "sena", livingEntity);
    }

    @Override
    public void m_6742_(LivingEntity entityLiving, int amplifier) {
        super.m_6742_(entityLiving, amplifier);
        if (entityLiving instanceof Player player) {
            if (!player.f_19853_.f_46443_) {
                // Fresh instances are passed on every call rather than checked first.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 80, 0));
                player.getPersistentData().m_128379_("MaxHealthSena", true);
                AttributeInstance healthAttribute = player.m_21051_(Attributes.f_22276_);
                if (healthAttribute == null) return;
                double currentMaxHealth = healthAttribute.m_22135_();
                // The reading is stored only while the key is absent, so the first value is kept
                // even after the modifier changes what m_22135_ returns.
                if (!player.getPersistentData().m_128441_("initialMaxHealthSena")) {
                    // 保存玩家的初始最大生命值
                    player.getPersistentData().m_128347_("initialMaxHealthSena", currentMaxHealth);
                }
                double initialMaxHealth = player.getPersistentData().m_128459_("initialMaxHealthSena");
                // A stored reading of 20 gives bonusHealth 50, which the modifier adds to
                // healthAttribute with ADDITION.
                double bonusHealth = initialMaxHealth + 30;
                AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
                if (existingModifier == null) {
                    // 如果修饰符不存在，添加新的修饰符
                    healthAttribute.m_22118_(new AttributeModifier(
                            MAX_HEALTH_MODIFIER_ID,
                            "Sena Max Health Boost",
                            bonusHealth,
                            AttributeModifier.Operation.ADDITION
                    ));
                } else if (existingModifier.m_22218_() != bonusHealth) {
                    // 如果修饰符存在但值不正确，重新创建修饰符
                    healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
                    // The old modifier is removed first because the same UUID is held at most
                    // once. With a stored 20, an existing amount of 50 matches and this branch is
                    // skipped.
                    healthAttribute.m_22118_(new AttributeModifier(
                            MAX_HEALTH_MODIFIER_ID,
                            "Sena Max Health Boost",
                            bonusHealth,
                            AttributeModifier.Operation.ADDITION
                    ));
                }
            }
        }
    }

    /**
     * Works on any living entity and does nothing when healthAttribute or the modifier is missing.
     * The MaxHealthSena and initialMaxHealthSena persistent entries are not touched.
     */
    public static void removeHealthBoost(LivingEntity entity) {
        AttributeInstance healthAttribute = entity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;
        AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
            // 确保生命值不超过新的最大生命值
            if (entity.m_21223_() > entity.m_21233_()) {
                // If m_21223_ is 70 and m_21233_ is now 20, m_21153_ receives 20.
                entity.m_21153_(entity.m_21233_());
            }
        }
    }

    // 使用固定的UUID，确保每次都是同一个修饰符
    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("42e0f81b-ee51-4461-b923-140c28d8b11b");
}
