package net.dalravan.bluearchivescraft.potion.startH;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Each instance is shared by every entity with this effect, so the book timers are tracked per
 * player in timerHolders.
 */
public class HanakoEffect extends BaseEffect {
    private TimerEntry timerEntry;
    private final Set<LivingEntity> timerHolders = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private final Set<LivingEntity> chainHolders = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.hanako";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "hanako", entity);
        // The periodic Strength chain starts when the effect is added, not from the per-call
        // method below. A holder whose chain still runs gets no second one.
        if (chainHolders.add(entity)) {
            onAddEffect(entity);
        }
    }

    // Every 200 ticks grants Strength to up to three nearby players, then reschedules itself
    private void onAddEffect(LivingEntity entity) {
        // If this is null, nothing is scheduled and the chain ends.
        if (entity == null) return;

        BlueArchivescraftMod.queueServerWork(200, () -> {
            // The chain ends once the holder dies or no longer has the effect.
            if (entity.m_21224_() || !entity.m_21023_(this)) {
                chainHolders.remove(entity);
                return;
            }
            int i = 0;
            // The 6.0 radius search can return the owner, who is skipped and not counted.
            for (Player player : BlueArchivesUtil.findAllPlayers(entity, 6.0)) {
                if (player == entity) continue;

                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 400, 1));

                i++;

                // The check comes after the increment, so the loop stops after the third grant (i
                // = 3). At most three players get the 400-duration, amplifier 1 effect.
                if (i > 2) break;
            }

            // Runs inside the queued task, so each run queues the next one 200 ticks later.
            onAddEffect(entity);
        });
    }

    @Override
    public void m_6742_(@NotNull LivingEntity player, int amplifier) {
        super.m_6742_(player, amplifier);
        if (!(player instanceof Player)) {
            return;
        }

        BlueArchivesUtil.regenerationCheckOrAdd(player, 600, 2);

        // Only added when absent, so the -1 duration instance is not replaced on every call.
        if (!player.f_19853_.f_46443_ && !player.m_21023_(MobEffects.f_19616_)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19616_, -1, 2));
        }

        // Created on the server at most once per player while none is running, and only while the
        // book is in neither curios nor inventory. 120 * 60 * 1000 = 7,200,000.
        if (!player.f_19853_.f_46443_ && !timerHolders.contains(player) && (!CuriosUtil.hasCurios(player, ModItems.doubtfulBook.get()) && !BlueArchivesUtil.hasItem((Player) player, ModItems.doubtfulBook.get()))) {
            timerEntry = new TimerEntry() {
                @Override
                public void onSkillStart(LivingEntity livingEntity) {
                }

                @Override
                public void onTaskRunning(LivingEntity livingEntity) {
                }

                @Override
                public void onSkillEnd(LivingEntity livingEntity) {
                    timerHolders.remove(livingEntity);
                    if (livingEntity instanceof Player player) {
                        // The book is handed out only when the timer ends.
                        player.m_150109_().m_36054_(new ItemStack(ModItems.doubtfulBook.get()));
                        player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"), true);
                    }

                }
            };
            timerEntry.addSkillTimer(player, 0, 120 * 60 * 1000, 1);
            timerHolders.add(player);
        }
        for (Entity entity : BlueArchivesUtil.findAllEntitiesWithBox(player, 9.0)) {
            if (entity instanceof Player nearbyPlayer && (nearbyPlayer.m_21023_(ModMobEffects.XIAO_CHUN.get()) && !player.getPersistentData().m_128471_("isSoundXIAOCHUN"))) {
                // The flag is set before the sound plays and the loop breaks, so the line plays at
                // most once while the flag stays set, however many matching players are near.
                player.getPersistentData().m_128379_("isSoundXIAOCHUN", true);
                BlueArchivesUtil.playBASound(player.f_19853_, "xc_hanako", player);
                break;
            }
        }
    }
}
