/*
 * Beneficial effect that, on the side where f_46443_ is false, keeps a player's f_22276_ attribute
 * raised by a quarter of a first-recorded base value and f_22284_ raised by a flat 30. It does
 * this with two fixed-id ADDITION modifiers that each call creates or corrects. The base is stored
 * in persistent data as initialMaxHealthAoba, and MaxHealthAoba is set true on every such call.
 * The static removeHealthBoost and removeArmorBoost take the modifiers off again by the same ids,
 * and removeHealthBoost also pulls current health down to the new m_21233_. Applying the effect
 * plays the aoba sound.
 */
package net.dalravan.bluearchivescraft.potion.startA;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class AobaEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.aoba";
    }

    @Override
    public void m_6385_(LivingEntity p_19469_, AttributeMap p_19470_, int p_19471_) {

        BlueArchivesUtil.playBASound(p_19469_.f_19853_, "aoba", p_19469_);
    }


    /**
     * Static so that the static removers below find the same modifiers the instance hook added.
     */
    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("c09a0ce4-2f32-49f5-ab8a-fb074496113a");
    private static final UUID ARMOR_MODIFIER_ID = UUID.fromString("2bb3e810-e24a-4ec4-b22d-a6189181b178");

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);
        if (livingEntity instanceof Player player && !player.f_19853_.f_46443_) {
            player.getPersistentData().m_128379_("MaxHealthAoba", true);
            AttributeInstance healthAttribute = player.m_21051_(Attributes.f_22276_);
            if (healthAttribute == null) {
                return;
            }

            double currentMaxHealth = healthAttribute.m_22135_();

            // Written only when absent and never cleared in this class, so the base stays the
            // first value seen whatever the attribute reads later; a recorded 20 gives a bonus of
            // 5 on every later call.
            if (!player.getPersistentData().m_128441_("initialMaxHealthAoba")) {
                player.getPersistentData().m_128347_("initialMaxHealthAoba", currentMaxHealth);
            }

            double initialMaxHealth = player.getPersistentData().m_128459_("initialMaxHealthAoba");

            double bonusHealth = initialMaxHealth * 0.25;

            AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
            // With no modifier yet, one is added. Otherwise it is replaced only when its amount
            // differs from the computed bonus and is left alone when the two are equal.
            if (existingModifier == null) {
                AttributeModifier healthBoost = new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "Aoba Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION);
                healthAttribute.m_22118_(healthBoost);
            } else {
                double existingBonusHealth = existingModifier.m_22218_();
                if (existingBonusHealth != bonusHealth) {
                    healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
                    AttributeModifier healthBoost = new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "Aoba Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION);
                    healthAttribute.m_22118_(healthBoost);
                }
            }

            AttributeInstance armorAttribute = player.m_21051_(Attributes.f_22284_);
            if (armorAttribute == null) {
                // A missing armor attribute returns here with the health modifier already in
                // place.
                return;
            }

            // Flat and independent of the amplifier, which this method does not read.
            double bonusArmor = 30;

            AttributeModifier existingArmorModifier = armorAttribute.m_22111_(ARMOR_MODIFIER_ID);
            if (existingArmorModifier == null) {
                AttributeModifier armorBoost = new AttributeModifier(ARMOR_MODIFIER_ID, "Aoba Armor Boost", bonusArmor, AttributeModifier.Operation.ADDITION);
                armorAttribute.m_22118_(armorBoost);
            } else {
                double existingBonusArmor = existingArmorModifier.m_22218_();
                if (existingBonusArmor != bonusArmor) {
                    armorAttribute.m_22120_(ARMOR_MODIFIER_ID);
                    AttributeModifier armorBoost = new AttributeModifier(ARMOR_MODIFIER_ID, "Aoba Armor Boost", bonusArmor, AttributeModifier.Operation.ADDITION);
                    armorAttribute.m_22118_(armorBoost);
                }
            }
        }
    }

    public static void removeHealthBoost(LivingEntity entity) {
        AttributeInstance healthAttribute = entity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) {
            return;
        }
        AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
        // Health is clamped only when a modifier was actually removed. For example, max 25 with a
        // bonus of 5 and health 24 leaves max 20 and health set to 20.
        if (existingModifier != null) {
            healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);

            // 重新获取实体的当前生命值
            float currentHealth = entity.m_21223_();

            // 如果当前生命值超过新的最大生命值，将其减少至新的最大生命值
            if (currentHealth > entity.m_21233_()) {
                entity.m_21153_(entity.m_21233_());
            }
        }
    }

    /**
     * Takes off only the armor modifier; unlike removeHealthBoost, there is no health to clamp.
     */
    public static void removeArmorBoost(LivingEntity entity) {
        AttributeInstance entityAttribute = entity.m_21051_(Attributes.f_22284_);
        if (entityAttribute == null) {
            return;
        }
        AttributeModifier existingModifier = entityAttribute.m_22111_(ARMOR_MODIFIER_ID);
        if (existingModifier != null) {
            entityAttribute.m_22120_(ARMOR_MODIFIER_ID);
        }
    }
}
