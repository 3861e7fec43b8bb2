/*
 * Binds this effect to ARIS. m_6742_ calls m_21195_ on itself when a player lacks ARIS; otherwise
 * it refreshes f_19596_ at amplifier 2 and gives f_19619_ for 60 ticks to each living entity
 * findAllEntities returns within 16. m_6385_ schedules a TimerEntry that sets isWellQueen_daughter
 * at start. At its end, if ARIS is still held, the timer calls m_21195_ for ARIS and, when kei is
 * also present, swaps kei for queen_daughter with duration -1.
 */
package net.dalravan.bluearchivescraft.potion.startK;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class KeiEffect extends BaseEffect {
    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.kei";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        // A new TimerEntry is built on every m_6385_ call with no per-entity guard, so each call
        // schedules its own end check.
        TimerEntry entry = new TimerEntry() {
            @Override
            public void onSkillStart(LivingEntity entity) {
                entity.getPersistentData().m_128379_("isWellQueen_daughter",true);
            }

            @Override
            public void onTaskRunning(LivingEntity entity) {

            }

            @Override
            public void onSkillEnd(LivingEntity entity) {
                // Both the flag and ARIS must still hold when the timer ends. canRemoveBlue stays
                // raised across both m_21195_ calls and the swap, and is lowered only afterwards.
                if(entity.getPersistentData().m_128471_("isWellQueen_daughter") && entity.m_21023_(ModMobEffects.ARIS.get())){
                    entity.getPersistentData().m_128379_("canRemoveBlue",true);
                    entity.m_21195_(ModMobEffects.ARIS.get());
                    //确定状况
                    if(entity.m_21023_(ModMobEffects.kei.get())){
                        entity.m_21195_(ModMobEffects.kei.get());
                        entity.m_7292_(new MobEffectInstance(ModMobEffects.queen_daughter.get(),-1,0));
                        BlueArchivesUtil.playBASound("queen_daughter",entity);
                    }
                    entity.getPersistentData().m_128379_("canRemoveBlue",false);
                }
            }
        };
        entry.addSkillTimer(entity,0,300000,1);
    }

    private int updateTime;

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);
        if(livingEntity instanceof Player player){
            // Non-player holders skip the whole body. A player without ARIS loses this effect
            // here, with canRemoveBlue bracketing the call, and the return skips every buff.
            if(!player.m_21023_(ModMobEffects.ARIS.get())){
                livingEntity.getPersistentData().m_128379_("canRemoveBlue",true);
                livingEntity.m_21195_(this);
                livingEntity.getPersistentData().m_128379_("canRemoveBlue",false);
                return;
            }
            updateTime += 1;

            //速度
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,300,2));
            List<Entity> entities = BlueArchivesUtil.findAllEntities(player,16);
            for(Entity entity : entities){
                // Only LivingEntity instances in the returned list receive f_19619_; other entity
                // types are skipped.
                if(entity instanceof LivingEntity living){
                    living.m_7292_(new MobEffectInstance(MobEffects.f_19619_,60,0));
                }
            }

        }
    }
}
