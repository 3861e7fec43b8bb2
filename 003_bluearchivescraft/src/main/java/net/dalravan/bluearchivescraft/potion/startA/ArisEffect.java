/*
 * Beneficial effect that plays the f sound on application and, on each call for a player, runs
 * several mechanics driven by persistent data. It charges ArisPower by one point per 400 counted
 * calls up to 2, gives kei once when health first falls to a fifth of m_21233_ and takes kei away
 * at a tenth. It also clears isWellQueen_daughter at a tenth and counts isShiftKeyDownNumberTime
 * down toward 0.
 */
package net.dalravan.bluearchivescraft.potion.startA;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ArisEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.aris";
    }

    @Override
    public void m_6385_(LivingEntity p_19469_, AttributeMap p_19470_, int p_19471_) {

        BlueArchivesUtil.playBASound(p_19469_.f_19853_, "f", p_19469_);
    }

    private int powerTimer = 0;
    /**
     * Per-player charge counter with weak keys; it only advances while ArisPower is below 2.
     */
    private final Map<Player, Integer> powerTimers = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);

        if(livingEntity instanceof Player player){

            if(player.getPersistentData().m_128471_("isWellQueen_daughter")&&player.m_21223_() <= player.m_21233_() * 0.1F){
                player.getPersistentData().m_128379_("isWellQueen_daughter",false);
            }
            if(!(player.getPersistentData().m_128451_("ArisPower") >= 2)){
                int timer = powerTimers.merge(player, 1, Integer::sum);

                // 40*10 = 400. The merge starts at 1, so the 400th call adds a point and resets;
                // from 0, two cycles reach 2, with BLUE2 particles at 1 and f_123744_ at 2, after
                // which counting stops.
                if(timer >= 40*10){
                    powerTimers.put(player, 0);
                    player.getPersistentData().m_128405_("ArisPower",player.getPersistentData().m_128451_("ArisPower") + 1);
                    if(player.getPersistentData().m_128451_("ArisPower") == 1){
                        BlueArchivesUtil.spawnParticles(player,ModParticleTypes.BLUE2.get());
                    }

                    if(player.getPersistentData().m_128451_("ArisPower") == 2){
                        BlueArchivesUtil.spawnParticles(player, ParticleTypes.f_123744_);
                    }

                    BlueArchivesUtil.playSound(player, SoundEvents.f_12275_);
                }
            }

            // With m_21233_ at 20 this fires at 4 health or less; hasTooKei is set and never
            // cleared here, so this class gives kei at most once.
            if (player.m_21223_() <= player.m_21233_() * 0.2F && !player.m_21023_(ModMobEffects.kei.get()) && !player.getPersistentData().m_128471_("hasTooKei")) {
                player.m_7292_(new MobEffectInstance(ModMobEffects.kei.get(), -1, 0));
                BlueArchivesUtil.playBASound(player.f_19853_, "kei", player);
                player.getPersistentData().m_128379_("hasTooKei",true);
            }

            // Between a tenth and a fifth, kei stays; at a max of 20, health of 2 or less removes
            // it.
            if (player.m_21223_() <= player.m_21233_() * 0.1F && player.m_21023_(ModMobEffects.kei.get())) {
                player.m_21195_(ModMobEffects.kei.get());
            }

            // Decrements by one per call and stops at 0, never going negative.
            if(player.getPersistentData().m_128451_("isShiftKeyDownNumberTime") >0){
                player.getPersistentData().m_128405_("isShiftKeyDownNumberTime",player.getPersistentData().m_128451_("isShiftKeyDownNumberTime")-1);
            }
        }
    }
}
