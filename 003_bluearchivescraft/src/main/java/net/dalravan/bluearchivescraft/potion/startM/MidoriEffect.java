/*
 * Defines an effect that plays the "lv" sound when added. At the same moment it registers a
 * TimerEntry: its start callback writes 500 to the holder's "AHEAM" int, and its end callback
 * writes 0. The timer is passed 0, 25000 and 1 through addSkillTimer.
 */
package net.dalravan.bluearchivescraft.potion.startM;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class MidoriEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.midori";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap p_268476_, int p_268079_) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"lv",livingEntity);
        //添加计时器，开始时设置标记，结束时清除
        TimerEntry timer = new TimerEntry() {
            @Override
            public void onSkillStart(LivingEntity player) {
                player.getPersistentData().m_128405_("AHEAM",500);
            }
            @Override
            public void onTaskRunning(LivingEntity player) {

            }

            @Override
            public void onSkillEnd(LivingEntity player) {
                player.getPersistentData().m_128405_("AHEAM",0);
            }
        };
        // The holder is passed as the entity that the three callbacks receive as their player
        // argument.
        timer.addSkillTimer(livingEntity , 0 , 25000 , 1);
    }


}
