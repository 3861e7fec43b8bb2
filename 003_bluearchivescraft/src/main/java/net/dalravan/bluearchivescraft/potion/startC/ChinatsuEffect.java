/*
 * Defines the chinatsu effect: m_6385_ plays a sound, and m_6742_ schedules a delayed medikit
 * grant for a player who has none. pendingPlayers marks each player whose grant is still waiting,
 * so one player never has two grants scheduled at once. When the timer ends, its onSkillEnd
 * removes that mark, adds a medikit to the player's inventory and shows a message.
 */
package net.dalravan.bluearchivescraft.potion.startC;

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
import java.util.Set;
import java.util.WeakHashMap;

public class ChinatsuEffect extends BaseEffect {
    private TimerEntry timerEntry;
    /**
     * The set is backed by a WeakHashMap, so a player who is no longer referenced elsewhere drops
     * out. It is synchronized because both m_6742_ and onSkillEnd change it.
     */
    private final Set<Player> pendingPlayers = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.chinatsu";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_,"chinatsu_gachaget",entity);
    }

    @Override
    public void m_6742_(@NotNull LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);

        if (entity instanceof Player player){
            // The medikit grant is scheduled only when f_46443_ is false, no timer is pending for
            // this player, and the player neither wears nor carries a medikit. While a player's
            // timer is pending, later calls for that player skip this block.
            if (!player.f_19853_.f_46443_&&!pendingPlayers.contains(player)&&!CuriosUtil.hasCurios(player, ModItems.medikit.get())&&!BlueArchivesUtil.hasItem(player, ModItems.medikit.get())){
                // hand out the medikit once the timer runs out
                timerEntry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity living) {

                    }

                    @Override
                    public void onTaskRunning(LivingEntity living) {

                    }

                    @Override
                    public void onSkillEnd(LivingEntity living) {
                        // Removing the mark lets a new grant be scheduled, but the medikit checks
                        // in m_6742_ block that while the player still has the medikit given here.
                        pendingPlayers.remove(living);
                        if (living instanceof Player player){
                            player.m_150109_().m_36054_(new ItemStack(ModItems.medikit.get()));
                            // Shows the same message text as the wind chime grant in ChiseEffect.
                            player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"),true);
                        }
                    }
                };
                // The delay argument is 7200000, which holds the player's single grant back for a
                // long time.
                timerEntry.addSkillTimer(player,0,7200000,1);
                pendingPlayers.add(player);
            }

        }
    }
}
