/*
 * Plays the "wisadel" sound when m_6385_ runs, and on each m_6742_ call for a server-side player
 * switches modes by cost and keeps an additive boost on the attribute in healthAttribute. The
 * boost is 20% of the first value recorded for that player. A fixed UUID lets m_6742_ find and
 * update the modifier, and lets the static removeHealthBoost strip it. State across calls lives in
 * the player's persistent data: the recorded initial value, the "isMeiYouAttack" and
 * "MaxHealthwisadel" flags, and "hasAttackWisadel", which is only read here.
 */
package net.dalravan.bluearchivescraft.potion.linked;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.api.ICost;
import net.dalravan.bluearchivescraft.event.PlayerEventHandler;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;

public class WisadelEffect extends BaseEffect {


    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.wisadel";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "wisadel",entity);
    }

    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("7874187c-0719-4b20-8048-0d557d923ab6");

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        super.m_6742_(living, amplifier);

        // Non-players and the f_46443_ side get only the super call above.
        if (!(living instanceof Player player) || player.f_19853_.f_46443_) {
            return;
        }

        ICost iCost = BlueArchivesUtil.getCost(player);
        // Without cost data the mode switch is skipped, but the particle and modifier steps still
        // run.
        if(iCost != null){
            // At or above the maximum cost, the flag is set and regenerationCheckOrAdd runs with
            // 60 and 1. Below it, the flag is cleared and two 40-tick effects, at amplifiers 0 and
            // 2, are reapplied on each call.
            if(iCost.getCost() >= iCost.getMaxCost()){
                player.getPersistentData().m_128379_("isMeiYouAttack",true);
                BlueArchivesUtil.regenerationCheckOrAdd(player,60,1);
            } else {
                player.getPersistentData().m_128379_("isMeiYouAttack",false);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40,0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40,2));
            }
        }

        if(!player.getPersistentData().m_128471_("hasAttackWisadel")){
            BlueArchivesUtil.spawnParticles(player, ParticleTypes.f_123760_,5);
        }

        player.getPersistentData().m_128379_("MaxHealthwisadel", true);

        AttributeInstance healthAttribute = player.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;

        double currentMaxHealth = healthAttribute.m_22135_();

        // This value is stored only once, because after the first call currentMaxHealth already
        // includes the boost. Without this, the 20% would compound.
        if (!player.getPersistentData().m_128441_("initialMaxHealthwisadel")) {
            player.getPersistentData().m_128347_("initialMaxHealthwisadel", currentMaxHealth);
        }

        double initialMaxHealth = player.getPersistentData().m_128459_("initialMaxHealthwisadel");

        // Example: an initial value of 20 gives a bonus of 4.
        double bonusHealth = initialMaxHealth * 0.20;

        AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
        if (existingModifier == null) {
            // The speed swap through CuriosUtil runs only when the modifier is first added, not
            // when it is updated.
            CuriosUtil.addAttributeAndRemoveOld(living, PlayerEventHandler.wisadel_speed, Attributes.f_22279_);
            healthAttribute.m_22118_(new AttributeModifier(
                    MAX_HEALTH_MODIFIER_ID,
                    "wisadel Max Health Boost",
                    bonusHealth,
                    AttributeModifier.Operation.ADDITION
            ));
        } else if (existingModifier.m_22218_() != bonusHealth) {
            // A changed bonus is applied by removing the modifier and adding it again under the
            // same UUID.
            healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
            healthAttribute.m_22118_(new AttributeModifier(
                    MAX_HEALTH_MODIFIER_ID,
                    "wisadel Max Health Boost",
                    bonusHealth,
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    /**
     * Does nothing if the attribute or the modifier is absent. Otherwise it removes the boost,
     * then lowers m_21223_ to m_21233_ if it now exceeds it. The stored initial value and the
     * flags are left as they are.
     */
    public static void removeHealthBoost(LivingEntity entity) {
        AttributeInstance healthAttribute = entity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return;

        AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);

            if (entity.m_21223_() > entity.m_21233_()) {
                entity.m_21153_(entity.m_21233_());
            }
        }
    }
}
