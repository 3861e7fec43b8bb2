/*
 * Beneficial effect that plays aru_gachaget on application and, on each call for a player, acts on
 * whether the player has the aru_purse item. Wearing it as a curio while m_38702_ is 20 passes
 * MobEffects.f_19605_ for 200 at amplifier 1. Lacking it schedules a TimerEntry whose end hook
 * puts a purse into the m_150109_ inventory and shows a message.
 */
package net.dalravan.bluearchivescraft.potion.startA;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AruEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.aru";
    }

    @Override
    public void m_6385_(LivingEntity p_19469_, AttributeMap p_19470_, int p_19471_) {
        BlueArchivesUtil.playBASound(p_19469_.f_19853_, "aru_gachaget", p_19469_);
    }

    private TimerEntry timerEntry;
    /**
     * Ids of players already scheduled, kept only in this effect instance and not in persistent
     * data.
     */
    private final Set<UUID> scheduledPlayers = new HashSet<>();
    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);
        if(livingEntity instanceof Player player){
            if(CuriosUtil.hasCurios(player,ModItems.aru_purse.get()) && player.m_36324_().m_38702_() == 20){
                // A new instance is passed on every call where the condition holds.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_,200,1));
            }

            // Scheduled only where f_46443_ is false and only when the purse is neither worn nor
            // carried. Each player is scheduled at most once.
            if(!player.f_19853_.f_46443_ && !scheduledPlayers.contains(player.m_20148_()) && !CuriosUtil.hasCurios(player,ModItems.aru_purse.get()) && !BlueArchivesUtil.hasItem(player,ModItems.aru_purse.get())){
                // 两小时后发放钱包
                timerEntry = new TimerEntry() {
                    // Only the end hook does work; the start and running hooks are empty.
                    @Override
                    public void onSkillStart(LivingEntity living) {
                    }

                    @Override
                    public void onTaskRunning(LivingEntity living) {

                    }

                    @Override
                    public void onSkillEnd(LivingEntity living) {
                        // Checked again because the hook receives a LivingEntity.
                        if(living instanceof Player player){
                            player.m_150109_().m_36054_(new ItemStack(ModItems.aru_purse.get()));
                            player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"),true);
                        }
                    }
                };
                // 1000*60*120 evaluates to 7,200,000; the timerEntry field keeps only the most
                // recently created entry.
                timerEntry.addSkillTimer(player, 0, 1000*60*120,1);
                scheduledPlayers.add(player.m_20148_());
            }
        }
    }
}
