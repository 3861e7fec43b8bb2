/*
 * Defines an effect that, when m_6385_ runs for a player, plays the "nonomi" sound and may give an
 * IzayoiNonomiGoldCard, using a "hasGiveCard" entry in the entity's persistent data as the record.
 */
package net.dalravan.bluearchivescraft.potion.startN;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class NonomiEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.nonomi";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        // Non-player entities get neither the sound nor the card, and their flag stays untouched.
        if (entity instanceof Player player) {
            BlueArchivesUtil.playBASound(entity.f_19853_, "nonomi", entity);
            // The card is skipped if the player already holds one or the "hasGiveCard" entry says
            // it was handed out.
            if (!entity.getPersistentData().m_128471_("hasGiveCard") && !BlueArchivesUtil.hasItem(player, ModItems.IzayoiNonomiGoldCard.get())) {
                BlueArchivesUtil.safeItemGive(entity, new ItemStack(ModItems.IzayoiNonomiGoldCard.get()));
            }
            // Set even when no card was given, so a player who already owned one is marked too.
            entity.getPersistentData().m_128379_("hasGiveCard", true);
        }
    }
}
