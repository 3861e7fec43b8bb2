/*
 * Gives each player its own int[3] in counters, driving a periodic m_38703_(3f) on the food data
 * and an m_6756_(3) call after standing still. On the server, each m_6742_ call refreshes 20-tick
 * effects. It adds f_19597_ near a cat or ocelot within 6 blocks, and a stronger f_19597_ when
 * findPlayerWithEffect finds a Serika holder within 3. m_6385_ only plays the "ka" sound.
 */
package net.dalravan.bluearchivescraft.potion.startK;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Effect whose counters are kept per player, so every holder ticks its own.
 */
public class KayokoEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.kayoko";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_,"ka",entity);
    }

    //每60秒作用一次饱食度
    private int updateCost;

    // Per-player counters: [0] hunger, [1] still ticks, [2] ticks since last experience.
    private final Map<LivingEntity, int[]> counters = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        if(entity instanceof Player player){
            int[] counts = counters.computeIfAbsent(player, p -> new int[3]);
            counts[0] += 1;
            // 60 * 20 = 1200 calls separate each m_38703_(3f); this counter runs whether or not
            // the player moves.
            if(counts[0] >= 60 * 20){
                player.m_36324_().m_38703_(3f);
                counts[0] = 0;
            }

            // After 7 * 20 = 140 still ticks, counts[2] starts counting. 3 is first given at
            // the 169th still tick, then every 30 ticks, since only counts[2] resets. Any
            // movement resets both counters.
            if(BlueArchivesUtil.isPlayerStationary(player)){
                counts[1] += 1;
                if(counts[1] >= 7 * 20){
                    counts[2] += 1;
                    if(counts[2] >=30){
                        player.m_6756_(3);
                        counts[2] = 0;
                    }
                }
            }else {
                counts[1] = 0;
                counts[2] = 0;
            }

            // Every buff here lasts only 20 ticks and is renewed each call, so the buffs fade
            // shortly after the effect ends.
            if(!player.f_19853_.f_46443_){
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,20,0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_,20,2));
                // The cat/ocelot check and the Serika check run independently, so both f_19597_
                // instances can be added on the same call, amplifier 3 last.
                if(BlueArchivesUtil.findEntity(player,6.0, Cat.class) != null || BlueArchivesUtil.findEntity(player,6.0, Ocelot.class) != null){
                    //我也有可爱的耳朵
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,20,2));
                }
                if(BlueArchivesUtil.findPlayerWithEffect(player,3.0,player, ModMobEffects.Serika.get())){
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,20,3));
                }
            }
        }
    }


    private int updateXP;
    private int updateXPFirst;

}
