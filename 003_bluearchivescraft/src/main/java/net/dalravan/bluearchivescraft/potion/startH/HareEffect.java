/*
 * Plays the "hare" sound from m_6385_. On each m_6742_ call it re-adds two MobEffects, and it
 * strips harmful effects when the holder's persistent data has "JNKQ". For a server-side player
 * who has the athena item in neither curios nor inventory, it also starts one TimerEntry that
 * hands that item over when the timer ends. pendingPlayers joins the two halves of that path: the
 * UUID is added when the timer is built and removed in onSkillEnd, and only that removal lets the
 * same player get another timer.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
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

public class HareEffect extends BaseEffect {
    private TimerEntry timerEntry;
    /**
     * UUIDs of players whose item timer is running, keyed by UUID rather than by entity; it is a
     * concurrent set, and onSkillEnd removes from it in a later call than the one that added it.
     */
    private final Set<UUID> pendingPlayers = ConcurrentHashMap.newKeySet();

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.hare";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "hare", entity);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        // Both effects are re-added on every server-side call with only 80 ticks each, so they
        // lapse shortly after this stops being called.
        if (!entity.f_19853_.f_46443_) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 80, 1));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80, 0));
        }

        // This is not guarded by f_46443_, so it runs on both sides; a null list from getEffects
        // is skipped.
        if (entity.getPersistentData().m_128471_("JNKQ")) {
            List<MobEffect> mobEffects = BlueArchivesUtil.getEffects(entity, MobEffectCategory.HARMFUL);
            if (mobEffects != null) {
                for (MobEffect mobEffect : mobEffects) {
                    entity.m_21195_(mobEffect);
                }
            }
        }
        // Unlike the other variants, this is also guarded by f_46443_. One timer runs per player
        // at a time while Athena is in neither curios nor inventory.
        if (entity instanceof Player player && (!entity.f_19853_.f_46443_ && !pendingPlayers.contains(player.m_20148_()) && (!CuriosUtil.hasCurios(entity, ModItems.athena.get()) && !BlueArchivesUtil.hasItem(player, ModItems.athena.get()))) ) {
            // The player is marked before the timer is built, so any later call for this player
            // fails the contains check above until onSkillEnd clears it.
            pendingPlayers.add(player.m_20148_());
            timerEntry = new TimerEntry() {
                @Override
                public void onSkillStart(LivingEntity livingEntity) {
                }

                @Override
                public void onTaskRunning(LivingEntity livingEntity) {
                }

                @Override
                public void onSkillEnd(LivingEntity livingEntity) {
                    pendingPlayers.remove(livingEntity.m_20148_());
                    if (livingEntity instanceof Player player) {
                        player.m_150109_().m_36054_(new ItemStack(ModItems.athena.get()));
                        player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"), true);
                    }

                }
            };
            // The duration argument 120 * 60 * 1000 evaluates to 7,200,000; 0 and 1 are passed to
            // addSkillTimer as they are.
            timerEntry.addSkillTimer(player, 0, 120 * 60 * 1000, 1);
        }
    }
}
