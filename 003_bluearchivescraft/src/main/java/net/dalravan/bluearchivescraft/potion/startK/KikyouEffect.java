/*
 * Defines a status effect that plays the "kikyou" sound when added. On each tick for a player, it
 * sets the player's "hasKIKYOU" data flag. While the level's f_46443_ flag is false, it also hands
 * out short buffs chosen by BlueArchivesUtil.isDaytime: by day resistance, strength, speed and
 * sometimes regeneration; by night glowing on nearby living entities and a faster speed. Most
 * buffs last 20 ticks and are renewed each tick, so they lapse about a second after this effect
 * ends; night vision lasts 300 ticks. A one-time chat message fires once a player with the Kazusa
 * effect is found within 30 blocks.
 */
package net.dalravan.bluearchivescraft.potion.startK;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class KikyouEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.kikyou";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap p_268476_, int p_268079_) {
        //添加效果时播放音频
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"kikyou",livingEntity);
    }




    //每tick触发
    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // BaseEffect's own tick logic runs first; everything below adds to it and only applies to
        // players.
        super.m_6742_(livingEntity, amplifier);
        // Non-player holders get only the base tick behaviour.
        if (livingEntity instanceof Player player){

            //添加个数据标签
            player.getPersistentData().m_128379_("hasKIKYOU",true);

            // Effects are only added while the level's f_46443_ flag is false, but the data flag
            // above and the message check below run either way.
            if(!player.f_19853_.f_46443_){

                //添加个夜视
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300 , 0));

                //判断是否在白天
                if(BlueArchivesUtil.isDaytime(player.f_19853_)){
                    //添加个抗性2，力量2，速度
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 , 1));
                    // Amplifier 1 is level II, which matches the "2" in the comment; 20 ticks is
                    // one second, refreshed every tick while this effect lasts.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20 , 1));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 , 0));

                    //判断一下头顶有没有遮挡物
                    if(BlueArchivesUtil.isNoBlockAbovePlayer(player , 255) && !player.m_21023_(MobEffects.f_19605_)){
                        // This one lasts 120 ticks (6 s) at amplifier 2 (level III). It is only
                        // given while BlueArchivesUtil.isNoBlockAbovePlayer(player, 255) holds and
                        // no regeneration runs, so it runs out and heals every 12 ticks, as
                        // KokonaEffect's does.
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 120 , 2));
                    }
                }else {
                    //夜晚获取玩家周围8格内的生物，挨个添加发光
                    for(Entity entity : BlueArchivesUtil.findAllEntities(player, 8)){

                        // Only LivingEntity instances can hold effects, so other entities are
                        // skipped. The Kikyou check below also keeps the holder itself, and any
                        // other Kikyou holder, from glowing.
                        if(entity instanceof LivingEntity target){

                            //没有此效果的生物才会发光
                            if(!target.m_21023_(ModMobEffects.Kikyou.get())){
                                //添加个发光
                                target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20));
                            }
                        }
                    }

                    //给更高的速度
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 , 2));
                }
            }


            //30格内有Kazusa效果的玩家时，只发送一次消息
            if(!player.getPersistentData().m_128471_("isSayedd")){
                // The flag is stored before the message is sent, and the outer check then skips
                // this search on every later tick.
                if(BlueArchivesUtil.findPlayerWithEffect(player,30 , player , ModMobEffects.Kazusa.get())){
                    player.getPersistentData().m_128379_("isSayedd",true);
                    //发送消息
                    BlueArchivesUtil.sendMessage(player,"你这只偷腥的猫！");
                }
            }

        }

    }


}
