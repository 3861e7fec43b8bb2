/*
 * Plays a sound when m_6385_ runs, and on the server does two things for each player holder. Every
 * 400th call it sets "isHikariDamage" to 400 on a player picked by findRandomPlayer within 9.0. It
 * also keeps an ADDITION modifier on Attributes.f_22276_ worth a quarter of a baseline recorded
 * once in persistent data. The fixed UUID lets both this update and the static removeHealthBoost
 * find that modifier.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class HikariEffect extends BaseEffect {
    private int update;
    /**
     * Per-player call counts. Weak keys let an entry go once its player object is no longer
     * referenced elsewhere, and the wrapper synchronizes each map call.
     */
    private final Map<Player, Integer> updates = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.hikari";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "hikari", entity);
    }

    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("52595e3a-d7df-4b91-8654-7dfab5ab69e1");

    @Override
    public void m_6742_(@NotNull LivingEntity living, int amplifier) {
        super.m_6742_(living, amplifier);

        if (living instanceof Player player && !player.f_19853_.f_46443_) {
            // merge yields 1 on a player's first call and adds one after that; put(player, 0)
            // below restarts it, so calls 400, 800 and so on trigger.
            int count = updates.merge(player, 1, Integer::sum);
            // Every 400th call for this player tags a random player, and the count starts again.
            if (count >= 400) {
                updates.put(player, 0);
                Player p = BlueArchivesUtil.findRandomPlayer(player, 9.0);
                if (p != null) {
                    p.getPersistentData().m_128405_("isHikariDamage", 400);
                }

            }

            player.getPersistentData().m_128379_("MaxHealthHikari", true);
            AttributeInstance healthAttribute = player.m_21051_(Attributes.f_22276_);
            if (healthAttribute == null) {
                return;
            }
            double currentMaxHealth = healthAttribute.m_22135_();
            // The baseline is written only while the key is absent, so the bonus below stays tied
            // to that first reading rather than to later values.
            if (!player.getPersistentData().m_128441_("initialMaxHealthHikari")) {
                player.getPersistentData().m_128347_("initialMaxHealthHikari", currentMaxHealth);
            }

            double initialMaxHealth = player.getPersistentData().m_128459_("initialMaxHealthHikari");
            // With a baseline of 20.0 the bonus is 5.0.
            double bonusHealth = initialMaxHealth * 0.25;

            // A missing modifier is added, and one whose amount differs from the new bonus is
            // removed and re-added. An equal one is left alone, so repeated calls with the same
            // baseline change nothing.
            AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
            if (existingModifier == null) {
                healthAttribute.m_22118_(new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "Hikari Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            } else if (existingModifier.m_22218_() != bonusHealth) {
                healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "Hikari Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            }
        }
    }

    /**
     * Removes the fixed-UUID modifier if present, then lowers m_21223_ to m_21233_ when it is
     * higher. It does nothing if the attribute or the modifier is missing, and it leaves the
     * persistent baseline in place.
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
