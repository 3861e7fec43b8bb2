/*
 * Gives players a status effect that raises their maximum health by half of its value at the first
 * application, and lets a player with the effect be detected nearby. The tick method records the
 * player's starting value once in persistent data, then adds, keeps or replaces a fixed-ID
 * additive modifier. The static removal method takes the modifier off again and lowers current
 * health to the new maximum. A sound helper is called from the attribute hook.
 */
package net.dalravan.bluearchivescraft.potion.startA;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class AyaneEffect extends BaseEffect {
    /**
     * The fixed ID lets every later call find, replace or remove the same modifier rather than
     * stacking new ones.
     */
    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("55800bb0-ae22-4e1e-bf6d-7c14197e7c5d");

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.ayane";
    }

    public AyaneEffect() {
        super();
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        // Only the "ayane" sound is played here; the health change happens in the tick method, not
        // through the attribute map.
        BlueArchivesUtil.playBASound(entity.f_19853_, "ayane", entity);
    }

    @Override
    public void m_6742_(@NotNull LivingEntity living, int amplifier) {
        super.m_6742_(living, amplifier);

        if (!(living instanceof Player player)) {
            return;
        }
        // Returns on the client side, so persistent data and modifiers change only on the server.
        if (player.f_19853_.f_46443_) {
            return;
        }

        player.getPersistentData().m_128379_("MaxHealthAyane", true);

        AttributeInstance healthAttribute = player.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) {
            return;
        }

        double currentMaxHealth = healthAttribute.m_22135_();

        // Stored only once, so later calls keep the unmodified base: with 20 recorded, the bonus
        // stays 10 even after the value reads 30, instead of compounding to 15.
        if (!player.getPersistentData().m_128441_("initialMaxHealthAyane")) {
            player.getPersistentData().m_128347_("initialMaxHealthAyane", currentMaxHealth);
        }

        double initialMaxHealth = player.getPersistentData().m_128459_("initialMaxHealthAyane");
        double bonusHealth = initialMaxHealth * 0.5;

        AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);

        if (existingModifier == null) {
            AttributeModifier modifier = new AttributeModifier(
                    MAX_HEALTH_MODIFIER_ID,
                    "Ayane Max Health Boost",
                    bonusHealth,
                    AttributeModifier.Operation.ADDITION
            );
            healthAttribute.m_22118_(modifier);
        }

        else if (existingModifier.m_22218_() != bonusHealth) {
            healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);

            AttributeModifier modifier = new AttributeModifier(
                    MAX_HEALTH_MODIFIER_ID,
                    "Ayane Max Health Boost",
                    bonusHealth,
                    AttributeModifier.Operation.ADDITION
            );
            healthAttribute.m_22118_(modifier);
        }
    }

    public static void removeHealthBoost(LivingEntity entity) {
        AttributeInstance healthAttribute = entity.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) {
            return;
        }

        AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);

        if (existingModifier != null) {
            healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);

            // Without this clamp a player at 30 health would keep 30 after the maximum fell back
            // to 20; here health becomes 20.
            if (entity.m_21223_() > entity.m_21233_()) {
                entity.m_21153_(entity.m_21233_());
            }
        }
    }

    public static boolean hasAyane(Entity entity) {
        boolean has = false;
        // Returns true on the first player within range who has the effect; an empty list gives
        // false.
        List<Player> playerList = BlueArchivesUtil.findAllPlayers(entity, 7.0);
        for (Player p : playerList) {
            if (p.m_21023_(ModMobEffects.ayane.get())) {
                has = true;
                break;
            }
        }
        return has;
    }

}
