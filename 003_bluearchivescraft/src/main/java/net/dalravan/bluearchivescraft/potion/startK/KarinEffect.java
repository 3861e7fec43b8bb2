/*
 * On each server-side m_6742_ call, gives a player f_19606_ at amplifier 0 for 80 ticks. While the
 * persistent isKarinDamage flag is false, it also arms one TimerEntry per player; that timer's
 * onSkillEnd sets the flag and plays f_11871_. m_6385_ only plays the "karin" sound.
 */
package net.dalravan.bluearchivescraft.potion.startK;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class KarinEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.karin";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_,"karin",entity);
    }

    private TimerEntry timerEntry;
    /**
     * The set is backed by a WeakHashMap, so entries do not keep player objects alive. Membership
     * means a timer is pending for that player, and onSkillEnd removes it.
     */
    private final Set<LivingEntity> armedEntities = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));
    //持续给个抗性1
    @Override
    public void m_6742_(@NotNull LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        //检查！
        if(entity instanceof Player player){
            if(!player.f_19853_.f_46443_){
                // The 80-tick duration is renewed on each call, so the effect does not lapse while
                // this one holds.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_,80,0));
                // Armed only while isKarinDamage is false, and only once per player until its
                // timer ends. On ending it sets the flag and plays a sound.
                if(!armedEntities.contains(player) && !player.getPersistentData().m_128471_("isKarinDamage")){
                    armedEntities.add(player);
                    timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity entity) {

                        }

                        @Override
                        public void onTaskRunning(LivingEntity entity) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity entity) {
                            armedEntities.remove(entity);

                            // Once set, isKarinDamage stops any further arming through the check
                            // above, since this class never sets it back to false.
                            entity.getPersistentData().m_128379_("isKarinDamage", true);
                            //我的伤口不需要愈合。喵
                            BlueArchivesUtil.playSound(entity,SoundEvents.f_11871_);
                        }
                    };
                    timerEntry.addSkillTimer(player,0,40000,1);
                }
            }
        }
    }
}
