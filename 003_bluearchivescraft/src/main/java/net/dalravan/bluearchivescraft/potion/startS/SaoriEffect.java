/*
 * Implements a status effect that plays a sound through BlueArchivesUtil.playBASound in m_6385_.
 * In m_6742_ it schedules a TimerEntry for a player only when all three hold: f_19853_.f_46443_ is
 * false, the player's UUID is not already in scheduledPlayers, and no facemask is found in curios
 * or through hasItem. When that timer ends, its handler passes a new facemask ItemStack to
 * m_150109_().m_36054_ and a fixed message to m_5661_. The UUID is added before the timer is
 * scheduled and removed when it ends, so a later call can schedule again.
 */
package net.dalravan.bluearchivescraft.potion.startS;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class SaoriEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.saori";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap attributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_, "n", livingEntity);

    }

    private TimerEntry timerEntry;
    /**
     * Wrapped with Collections.synchronizedSet, so the add in m_6742_ and the remove in the end
     * handler go through the set's lock.
     */
    private final Set<UUID> scheduledPlayers = Collections.synchronizedSet(new HashSet<>());

    @Override
    public void m_6742_(LivingEntity entityLiving, int amplifier) {
        super.m_6742_(entityLiving, amplifier);
        if (entityLiving instanceof Player player) {
            // The reward timer is scheduled at most once per player at a time. The player is
            // tracked here until the timer ends, so later calls for that player skip this block.
            if (!player.f_19853_.f_46443_&&!scheduledPlayers.contains(player.m_20148_())) {
                if(!CuriosUtil.hasCurios(player, ModItems.facemask.get())&&!BlueArchivesUtil.hasItem(player, ModItems.facemask.get())){
                    timerEntry=new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity entity) {

                        }

                        @Override
                        public void onTaskRunning(LivingEntity entity) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity entity) {
                            // The UUID is removed first, so a later m_6742_ call can schedule a
                            // new timer if the player again has no facemask.
                            scheduledPlayers.remove(entity.m_20148_());
                            if(entity instanceof Player player){
                                player.m_150109_().m_36054_(new ItemStack(ModItems.facemask.get()));
                                player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"), true);
                            }
                        }
                    };
                    scheduledPlayers.add(player.m_20148_());
                    // The third argument works out to 120 * 60_000 = 7,200,000 and is passed to
                    // addSkillTimer as it is.
                    timerEntry.addSkillTimer(player,0,120*60_000,1);
                }

            }
        }
    }
}
