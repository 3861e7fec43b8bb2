/*
 * Defines the chihiro effect, which runs two repeating behaviours for each holder. m_6385_ plays a
 * sound and starts a TimerEntry chain whose start step writes isLowDamage = 320 into the
 * persistent data of each Mob returned by findAllEntities(entity, 7). The chains map lets only the
 * newest chain for an entity keep rescheduling. m_6742_ counts its calls per entity in timers and,
 * on every 20th call, sets MoreCritical on each player from findAllPlayers(entity, 200) who shares
 * the holder's dimension.
 */
package net.dalravan.bluearchivescraft.potion.startC;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ChihiroEffect extends BaseEffect {

    TimerEntry timerEntry;
    int timer;
    /**
     * Keeps the newest chain for each holder. Weak keys let an entry go once the entity is no
     * longer referenced elsewhere, and the synchronized wrapper serializes access.
     */
    private final Map<LivingEntity, TimerEntry> chains = Collections.synchronizedMap(new WeakHashMap<>());
    private final Map<LivingEntity, Integer> timers = Collections.synchronizedMap(new WeakHashMap<>());
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.chihiro";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_,"chihiro",entity);
        // The entry schedules itself again in onSkillEnd, so one call here starts a repeating
        // chain. It stops once the holder dies or loses the effect, or a newer chain replaces it.
        timerEntry = new TimerEntry() {
            @Override
            public void onSkillStart(LivingEntity living) {
                for (Entity e:BlueArchivesUtil.findAllEntities(entity,7)){
                    if (e instanceof Mob mob)
                        mob.getPersistentData().m_128405_("isLowDamage",320);
                }

            }

            @Override
            public void onTaskRunning(LivingEntity living) {

            }

            @Override
            public void onSkillEnd(LivingEntity living) {
                // reschedule so the skill repeats every 20 seconds
                if (!living.m_21224_() && living.m_21023_(ChihiroEffect.this) && chains.get(living) == this)
                    addSkillTimer(living,0,20000,1);
                else
                    chains.remove(living, this);
            }
        };
        // A later m_6385_ for the same entity overwrites this entry. The old chain then fails its
        // identity check, and remove(living, this) leaves the newer mapping in place.
        chains.put(entity, timerEntry);
        timerEntry.addSkillTimer(entity,0,20000,1);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        // merge stores 1 for a new entity and adds 1 otherwise, so the counts run 1, 2 and so on
        // up to 20 and then start again from 0.
        int count = timers.merge(entity, 1, Integer::sum);
        if (count>=20){
            for (Player p:BlueArchivesUtil.findAllPlayers(entity,200)){
                if (BlueArchivesUtil.arePlayersInSameDimension(p,entity))
                    p.getPersistentData().m_128379_("MoreCritical",true);
            }
            timers.put(entity, 0);
        }
    }
}
