/*
 * Defines an effect that, on each server-side tick for a player, adds a one-second effect when a
 * certain block is within 5 blocks. It also adds two 2-second effects to nearby players within 3
 * blocks who pass the m_6144_ check. Applying the effect only plays the ui sound.
 */
package net.dalravan.bluearchivescraft.potion;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class UiEffect extends BaseEffect {
    @NotNull
    @Override
    public String m_19481_() {
        return "effect.blue_archivescraft.ui";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "ui", entity);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);
        if (livingEntity instanceof Player player) {
            if (!player.f_19853_.f_46443_) {
                if (BlueArchivesUtil.hasBlockNearby(player, Blocks.f_50078_, 5)) {
                    // 20 ticks is one second, so this lapses soon after the block is out of range
                    // or this effect ends.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 20, 0));
                }
                // Each nearby player found passing m_6144_ gets two effects lasting 2 * 20 = 40
                // ticks, with amplifiers 2 and 1; null entries are skipped.
                for (Player nearbyPlayer : BlueArchivesUtil.findAllPlayers(player, 3)) {
                    if (nearbyPlayer != null && nearbyPlayer.m_6144_()) {
                        nearbyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 2 * 20, 2));
                        nearbyPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 2 * 20, 1));
                    }
                }
            }
        }
    }
}
