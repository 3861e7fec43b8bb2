/*
 * Harmful effect that damages its holder by five per level on a counted cycle and heals nearby
 * players that hold tsurugi, spawning RED3 particles on every call. The isMaxLaceration persistent
 * flag switches it to firing on every call, and m_6385_ clears that flag whenever the effect is
 * applied.
 */
package net.dalravan.bluearchivescraft.potion.other;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.potion.base.BaseOtherBadEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;
import net.dalravan.bluearchivescraft.util.DamageHelper;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class LacerationEffect extends BaseOtherBadEffect {

    /**
     * Call count of each entity. At 20, damage and healing fire and the count goes back to 0.
     * Both logical sides tick the effect, so the map is synchronized.
     */
    private final Map<LivingEntity, Integer> tickCounts = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.laceration";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(livingEntity, attributeMap, amplifier);
        // Cleared on each application so that a flag left from earlier does not carry into the new
        // one.
        livingEntity.getPersistentData().m_128379_("isMaxLaceration", false);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        int tickCount = tickCounts.getOrDefault(entity, 0) + 1;

        if (entity.getPersistentData().m_128471_("isMaxLaceration")) {
            BlueArchivesUtil.notHurtTime(entity);
            // Forcing 30 passes the threshold below, so while the flag is set every call deals
            // damage, heals and stores 0 again.
            tickCount = 30;
        }

        if (tickCount >= 20) {
            int level = BlueArchivesUtil.getEffectLevel(entity, ModMobEffects.laceration.get());
            // A reported level of 0 is treated as 1; level 3 deals 15.
            if (level == 0) {
                level = 1;
            }

            // 每级造成5点伤害
            entity.m_6469_(DamageHelper.getDamage().getDamageSources().m_269341_(), level * 5);
            // Only players found within the 100 passed to findAllPlayers that hold tsurugi are
            // healed by a share of m_21233_: 2% with tsurugi_chest worn as a curio and 1% without,
            // so 40 gives 0.8 or 0.4.
            for (Player nearbyPlayer : BlueArchivesUtil.findAllPlayers(entity, 100)) {
                if (!nearbyPlayer.m_21023_(ModMobEffects.tsurugi.get())) {
                    continue;
                }

                if (CuriosUtil.hasCurios(nearbyPlayer, ModItems.tsurugi_chest.get())) {
                    nearbyPlayer.m_5634_(nearbyPlayer.m_21233_() * (0.02F));
                } else {
                    nearbyPlayer.m_5634_(nearbyPlayer.m_21233_() * (0.01F));
                }
            }
            tickCount = 0;
        }
        // Stored after the possible reset, so the map holds 0 after a firing call and the running
        // count otherwise.
        tickCounts.put(entity, tickCount);
        BlueArchivesUtil.spawnParticles(entity, ModParticleTypes.RED3.get(), 10, 0.01F);
    }
}
