/*
 * On server-side m_6742_ calls for players, refreshes f_19611_ for 300 ticks and f_19606_ and
 * f_19596_ for 20 ticks. It adds f_19597_ when an f_50145_ block is within 7, and spawns five
 * f_123758_ particles when realFirstKaF is set. A one-time message, latched by isSayedd, is sent
 * when a Kikyou holder is within 30. m_6385_ only plays the "kazusa" sound.
 */
package net.dalravan.bluearchivescraft.potion.startK;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class KazusaEffect extends BaseEffect {
    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.kazusa";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {


        BlueArchivesUtil.playBASound(entity.f_19853_,"kazusa",entity);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);

        if(entity instanceof Player player){
            if(!player.f_19853_.f_46443_){

                // f_19611_ lasts 300 ticks but is renewed on every call, so it stays near full
                // length while the effect holds.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_,300,0));
                //不怕伤
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_,20,1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,20,0));
                if(BlueArchivesUtil.hasBlockNearby(player,Blocks.f_50145_,7)){
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,20,2));
                }
                if(player.getPersistentData().m_128471_("realFirstKaF")){
                    //黑暗粒子
                    BlueArchivesUtil.spawnParticles(player, ParticleTypes.f_123758_,5);
                }

            }
            // This check sits outside the server-only branch. isSayedd is set before sendMessage
            // and never cleared in this class, so the message is sent once per player while the
            // flag persists.
            if(!player.getPersistentData().m_128471_("isSayedd") && BlueArchivesUtil.findPlayerWithEffect(player,30.0,player, ModMobEffects.Kikyou.get())){
                player.getPersistentData().m_128379_("isSayedd",true);
                BlueArchivesUtil.sendMessage(player,"你这只偷腥的猫！");
            }
        }

    }
}
