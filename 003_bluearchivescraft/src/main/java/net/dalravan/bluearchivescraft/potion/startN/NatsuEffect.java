/*
 * Grants a player holding the effect a flat max-health bonus equal to the max health recorded at
 * its first tick, so a recorded 20 becomes 40. Each m_6742_ call on a player with f_46443_ false
 * re-applies a 200-tick MobEffects.f_19606_, sets "MaxHealthNatsu", and keeps one modifier with a
 * fixed UUID on Attributes.f_22276_. The static removeHealthBoost undoes the modifier through the
 * same UUID.
 */
package net.dalravan.bluearchivescraft.potion.startN;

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

public class NatsuEffect extends BaseEffect {


    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.natsu";
    }


    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(pLivingEntity.f_19853_, "natsu", pLivingEntity);
    }
    /**
     * Lookup, removal and re-adding all depend on this one fixed id, so tick and removal code find
     * the same modifier.
     */
    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("a46a3180-62aa-42ed-a945-5fd21dec0538");


    @Override
    public void m_6742_(LivingEntity entity, int pAmplifier) {
        super.m_6742_(entity, pAmplifier);

        if (entity instanceof Player player && !player.f_19853_.f_46443_) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 0));
            player.getPersistentData().m_128379_("MaxHealthNatsu", true);
            AttributeInstance instance = player.m_21051_(Attributes.f_22276_);

            // A holder with no such attribute gets the effect and flag but no bonus.
            if (instance == null) {
                return;
            }
            double currentMaxHealth = instance.m_22135_();

            // Stored only when the key is absent, so later calls, which see the boosted total such
            // as 40, do not raise the bonus beyond the first value of 20.
            if (!player.getPersistentData().m_128441_("initialMaxHealthNatsu")) {
                player.getPersistentData().m_128347_("initialMaxHealthNatsu", currentMaxHealth);
            }

            double initialMaxHealth = player.getPersistentData().m_128459_("initialMaxHealthNatsu");

            AttributeModifier existingModifier = instance.m_22111_(MAX_HEALTH_MODIFIER_ID);
            // An existing modifier is swapped only when its amount differs from the stored value;
            // a matching one is left as it is, so the same id is not added again.
            if (existingModifier == null) {
                instance.m_22125_(new AttributeModifier(
                        MAX_HEALTH_MODIFIER_ID,
                        "Natsu Max Health Boost",
                        initialMaxHealth,
                        AttributeModifier.Operation.ADDITION
                ));
            } else {
                if (existingModifier.m_22218_() != initialMaxHealth) {
                    instance.m_22120_(MAX_HEALTH_MODIFIER_ID);
                    instance.m_22125_(new AttributeModifier(
                            MAX_HEALTH_MODIFIER_ID,
                            "Natsu Max Health Boost",
                            initialMaxHealth,
                            AttributeModifier.Operation.ADDITION
                    ));
                }
            }
        }
    }


    /**
     * Removes the bonus if present and clamps current health to the new max. For example, 40
     * health at max 40 becomes max 20 and health 20. It does nothing without the modifier and
     * leaves the persistent keys in place.
     */
    public static void removeHealthBoost(LivingEntity entity) {
        AttributeInstance instance = entity.m_21051_(Attributes.f_22276_);

        if (instance == null) {
            return;
        }
        AttributeModifier modifier = instance.m_22111_(MAX_HEALTH_MODIFIER_ID);
        if (modifier != null) {
            instance.m_22120_(MAX_HEALTH_MODIFIER_ID);
            if (entity.m_21223_() > entity.m_21233_()) {
                entity.m_21153_(entity.m_21233_());
            }

        }
    }
}
