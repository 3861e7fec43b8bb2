/*
 * Plays a sound when m_6385_ runs, then on each m_6742_ call advances two per-holder counters.
 * Every 300th call tags one nearby non-player living entity with "SMALLDAMAGE", and every 40th
 * tags nearby players with "HASHIMA" and "addBSDT". While m_20142_ holds, it pushes nearby
 * entities through showingOffMakesYouFly.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class HimariEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.himari";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "ch_gachaget", entity);
    }

    private int modifyEntityTime = 0;
    private int findPLayer = 0;
    // Per holder, as the effect object is shared: index 0 is modifyEntityTime, 1 is findPLayer.
    private final Map<LivingEntity, int[]> counters = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public void m_6742_(LivingEntity owner, int amplifier) {
        super.m_6742_(owner, amplifier);
        // The pair starts at zero for a new holder, and both counts rise on every call, on either
        // side, before the f_46443_ check.
        int[] counts = counters.computeIfAbsent(owner, k -> new int[2]);
        counts[0]++;
        counts[1]++;
        if (!owner.f_19853_.f_46443_) {
            owner.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20, 0));
        }
        // The counter resets even when findAllEntityAndNoPlayer returns null or a non-living
        // entity, so the next try is another 300 calls away.
        if (counts[0] >= 300) {

            Entity entity = BlueArchivesUtil.findAllEntityAndNoPlayer(owner, 8.0);

            if (entity instanceof LivingEntity living) {
                living.getPersistentData().m_128405_("SMALLDAMAGE", 400);
            }
            counts[0] = 0;
        }

        if (counts[1] >= 40) {
            Player[] nearbyPlayers = BlueArchivesUtil.findAllPlayers(owner, 20.0).toArray(new Player[0]);
            for (Player nearbyPlayer : nearbyPlayers) {
                if (nearbyPlayer != null) {

                    // HASHIMA is never set back to false here, so each player gets addBSDT = 100
                    // only on the first pass that finds them.
                    if (!nearbyPlayer.getPersistentData().m_128471_("HASHIMA")) {
                        nearbyPlayer.getPersistentData().m_128379_("HASHIMA", true);
                        nearbyPlayer.getPersistentData().m_128405_("addBSDT", 100);
                    }
                }
            }
            counts[1] = 0;
        }
        // This runs on both sides. Every entity other than the holder in the m_20191_ box, grown
        // by 1.5 through m_82400_, is passed to showingOffMakesYouFly with 3.0, 1.8 and 3.0.
        if (owner.m_20142_()) {
            // 定义范围
            double radius = 1.5;

            // 获取周围的生物
            List<Entity> nearbyEntities = owner.f_19853_.m_45976_(Entity.class, owner.m_20191_().m_82400_(radius));
            for (Entity entity : nearbyEntities) {

                if (entity != owner && entity != null) {

                    BlueArchivesUtil.showingOffMakesYouFly(entity, owner, 3.0, 1.8, 3.0);
                }
            }
        }
    }
}
