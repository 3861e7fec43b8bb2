/*
 * Gives a Player holder, when f_46443_ is false, a flat 50 addition to healthAttribute through a
 * UUID-keyed modifier, along with two re-added effects and the MaxHealthJunko flag. m_6742_ adds
 * or corrects the modifier on each call, and the static removeHealthBoost takes it off by the same
 * UUID. Its UUID differs from FuukaEffect's, so both boosts can sit on one attribute and be
 * removed separately.
 */
package net.dalravan.bluearchivescraft.potion;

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

public class JunkoEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.junko";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "junko", entity);
    }
    /**
     * Matching this id lets m_6742_ spot a stale amount and lets removeHealthBoost remove only
     * this boost.
     */
    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("4f23aa97-de53-48ef-9f1c-f1a19cb406f2");
    @Override
    public void m_6742_(LivingEntity e, int amplifier) {
        super.m_6742_(e, amplifier);
        if (e instanceof Player player&&!player.f_19853_.f_46443_) {
            player.getPersistentData().m_128379_("MaxHealthJunko",true);
            BlueArchivesUtil.regenerationCheckOrAdd(player,6000,0);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_,300,0));
            AttributeInstance healthAttribute = player.m_21051_(Attributes.f_22276_);
            if (healthAttribute == null) {
                return;
            }

            // Unlike Fuuka's percentage, the bonus is a flat 50. A modifier found at any other
            // amount, such as 40, is removed and re-added at 50, and one already at 50 is left as
            // it is.
            double bonusHealth = 50.0D;
            AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
            if (existingModifier == null) {
                healthAttribute.m_22118_(new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "Junko Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            } else if (existingModifier.m_22218_() != bonusHealth) {

                healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "Junko Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            }



        }
    }

    /**
     * Applies the same clamp as FuukaEffect.removeHealthBoost: after removal, an m_21223_ value
     * above the lowered m_21233_ is cut down to it.
     */
    public static void removeHealthBoost(LivingEntity entity) {
        AttributeInstance healthAttribute = entity.m_21051_(Attributes.f_22276_);

        if (healthAttribute == null) {
            return;
        }

        AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
            if (entity.m_21223_() > entity.m_21233_()) {
                entity.m_21153_(entity.m_21233_());
            }
        }
    }
}
