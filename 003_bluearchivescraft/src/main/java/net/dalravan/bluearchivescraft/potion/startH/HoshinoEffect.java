/*
 * Chains several checks on every m_6742_ call. First XingYeUpdate.execute runs, then on the server
 * the UUID-keyed ticket timer is armed. Next comes the one-shot f_19606_ copy, guarded by the
 * isAddDamageRes persistent flag, and finally the night-time effect refresh. m_6385_ only plays
 * the "c" sound.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.action.XingYeUpdate;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Effect that re-grants f_19606_ once per entity, adds night-time effects and arms a ticket
 * reward for each player.
 */
public class HoshinoEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.xing_ye";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_,"c",entity);

    }

    /**
     * Holds only the most recently armed timer; each arming overwrites it, so per-player state
     * lives in armedPlayers.
     */
    private TimerEntry timerEntry;

    /**
     * A UUID stays here from arming until onSkillEnd removes it, which blocks a second timer for
     * that player; after removal the player can be armed again.
     */
    private final Set<UUID> armedPlayers = ConcurrentHashMap.newKeySet();

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        //检查！
        XingYeUpdate.execute(entity);
        if(entity instanceof Player player){
            if(!player.f_19853_.f_46443_){
                // The reward is armed at most once per player until its timer ends. The ticket
                // check runs only when arming; at the end the ticket is given regardless.
                if(!armedPlayers.contains(player.m_20148_()) && !CuriosUtil.hasCurios(player,ModItems.AdmissionTicket.get()) && !BlueArchivesUtil.hasItem(player,ModItems.AdmissionTicket.get())){
                    armedPlayers.add(player.m_20148_());
                    timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity entity) {

                        }

                        @Override
                        public void onTaskRunning(LivingEntity entity) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity entity) {

                            // The UUID is removed before the ticket is given, so a later call can
                            // arm a fresh timer if the player no longer holds a ticket.
                            armedPlayers.remove(entity.m_20148_());
                            if(entity instanceof Player player){
                                player.m_150109_().m_36054_(new ItemStack(ModItems.AdmissionTicket.get()));
                                player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"), true);
                            }

                        }
                    };
                    // The reward waits on the TimerEntry scheduled with 0, 7200000 and 1, whose
                    // handling is defined by TimerEntry.
                    timerEntry.addSkillTimer(player,0,7200000,1);
                }
            }
        }
        // isAddDamageRes is set only after a matching instance is found and re-added. An entity
        // without f_19606_ therefore repeats this check on every call, and once the flag is set,
        // this class never clears it.
        if(!entity.getPersistentData().m_128471_("isAddDamageRes")){
            if(entity.m_21023_(MobEffects.f_19606_)){
                // The existing instance's f_19503_ and f_19504_ are copied so the re-added one
                // keeps its duration and amplifier; the loop stops at the first match.
                for(MobEffectInstance mobEffect : entity.m_21220_()){
                    if(mobEffect.f_19502_ == MobEffects.f_19606_){
                        int resistanceAmplifier = mobEffect.f_19504_;
                        int time = mobEffect.f_19503_;
                        entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_,time,resistanceAmplifier));
                        entity.getPersistentData().m_128379_("isAddDamageRes",true);
                        break;
                    }
                }
            }
        }

        //黑夜时获得额外效果
        if(!BlueArchivesUtil.isDaytime(entity.f_19853_)){
            // At night, both effects are refreshed for 200 ticks at amplifier 1 on every call, so
            // they last while it stays dark.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_,200,1));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19603_,200,1));
        }

    }
}
