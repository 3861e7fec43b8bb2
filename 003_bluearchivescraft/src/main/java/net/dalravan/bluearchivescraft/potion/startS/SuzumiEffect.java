/*
 * Arms a player once per cycle. m_6385_ plays the "suzumi" sound through
 * BlueArchivesUtil.playBASound. m_6742_ starts a TimerEntry for a player only when f_46443_ is
 * false, the player is not already in armedEntities and the persistent "isSuzumiDamage" flag is
 * unset. The timer's end callback removes the entity from armedEntities, sets "isSuzumiDamage" to
 * true and plays a sound, so later m_6742_ calls find the flag set and skip arming.
 */
package net.dalravan.bluearchivescraft.potion.startS;

import net.minecraft.sounds.SoundEvents;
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

public class SuzumiEffect extends BaseEffect {

    /**
     * Holds the entry most recently made. armedEntities keeps each player to one timer at a time,
     * from its start until it ends.
     */
    private TimerEntry timerEntry;
    private final Set<LivingEntity> armedEntities = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.suzumi";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "suzumi", entity);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);

        if (entity instanceof Player player) {

            if (!player.f_19853_.f_46443_ && !armedEntities.contains(player)) {
                if (!player.getPersistentData().m_128471_("isSuzumiDamage")) {
                    armedEntities.add(player);

                    this.timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity living) {

                        }

                        @Override
                        public void onTaskRunning(LivingEntity living) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity living) {
                            armedEntities.remove(living);
                            // Once this flag is true, the check in m_6742_ refuses to arm the
                            // player again, so each player gets at most one completed cycle while
                            // the flag stays set.
                            living.getPersistentData().m_128379_("isSuzumiDamage", true);
                            BlueArchivesUtil.playSound(living, SoundEvents.f_11871_);
                        }
                    };

                    // Only onSkillEnd does any work. It removes living, not player, from
                    // armedEntities, so the set clears only if the timer hands back the same
                    // entity that was passed here.
                    timerEntry.addSkillTimer(player, 0, 25000, 1);
                }
            }
        }

    }
}
