/*
 * Runs a timed routine for a Player holder. Each m_6742_ call passes 12500 to m_8615_ on a
 * ServerLevel and advances per-player counters, and on fixed cycles it either calls one of two AS3
 * actions or damages nearby living entities. It also re-adds f_19596_ to the holder, gives
 * f_19619_ to living entities within 10, and sets isAgentMode.
 */
package net.dalravan.bluearchivescraft.potion;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.action.AS3;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class QueenDaughterEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.queen_daughter";
    }

    /**
     * Counters are kept per entity in COUNTERS: index 0 is tick, 1 is tick2, 2 is updateTime.
     */
    private static final Map<LivingEntity, int[]> COUNTERS = Collections.synchronizedMap(new WeakHashMap<>());
    private int tick;
    private int tick2;
    private int updateTime;
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        if(entity instanceof Player player) {
            if (player.f_19853_ instanceof ServerLevel serverLevel) {
                serverLevel.m_8615_(12500L);
            }
            // computeIfAbsent gives each player its own zeroed array on the first call. Weak keys
            // let an entry go once the entity is no longer referenced elsewhere.
            int[] counts = COUNTERS.computeIfAbsent(player, k -> new int[3]);
            counts[0]++;
            counts[2]++;
            // This fires on the 81st increment and then restarts, so once every 81 calls either
            // AS3.one or AS3.execute runs, each with one-in-two odds from nextInt(2).
            if (counts[0] >= 81) {
                counts[0] = 0;
                int i = new Random().nextInt(2);
                if (i == 0) {
                    AS3.one(player);
                }
                if (i == 1) {
                    AS3.execute(player.f_19853_, player);
                }
            }
            counts[1]++;
            // Every 22 calls, each LivingEntity found within 8 takes damage of 15% of its own
            // m_21233_, so 40 gives 6.0.
            if (counts[1] >= 22) {
                counts[1] = 0;
                List<Entity> entities = BlueArchivesUtil.findAllEntities(player, 8);
                for (Entity e : entities) {
                    if (e instanceof LivingEntity livingEntity) {
                        livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), livingEntity.m_21233_() * 0.15F);

                    }
                }
            }
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 300, 2));
            List<Entity> entities = BlueArchivesUtil.findAllEntities(player, 10);
            for (Entity e : entities) {
                if (e instanceof LivingEntity livingEntity) {
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0));
                }
            }
            player.getPersistentData().m_128379_("isAgentMode", true);
        }
    }

}
