/*
 * Implements a status effect with two separate jobs in m_6742_. For a player where
 * f_19853_.f_46443_ is false and no SportsBag is held, it schedules one TimerEntry. When that
 * timer ends, its handler passes a SportsBag to m_150109_().m_36054_ and a fixed message to
 * m_5661_. For any living entity it also passes a 400-long f_19611_ instance to m_7292_ and counts
 * calls in superAttackTimes, setting the SUPERSERAKILL persistent flag on each 400th. Both
 * collections use weak keys, so an entry stays only as long as its entity object is referenced.
 */
package net.dalravan.bluearchivescraft.potion.startS;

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

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SerikaEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.serika";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap attributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_, "serika_gachaget", livingEntity);
    }

    /**
     * Call count per living entity. The synchronized WeakHashMap drops an entry once its entity
     * object is no longer referenced.
     */
    private final Map<LivingEntity, Integer> superAttackTimes = Collections.synchronizedMap(new WeakHashMap<>());
    private TimerEntry timerEntry;
    /**
     * A weak-keyed set of Player objects, not UUIDs; an entry leaves when its timer ends or when
     * the object is no longer referenced.
     */
    private final Set<Player> bagTimerPlayers = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);
        if(livingEntity instanceof Player player){
            if (!player.f_19853_.f_46443_) {
                // The SportsBag timer is scheduled at most once per player until it ends.
                // It is only scheduled when no SportsBag is held in
                // curios or the inventory.
                if (!bagTimerPlayers.contains(player)) {
                    if (!CuriosUtil.hasCurios(player, ModItems.SportsBag.get()) && !BlueArchivesUtil.hasItem(player, ModItems.SportsBag.get())) {
                        timerEntry = new TimerEntry() {
                            @Override
                            public void onSkillStart(LivingEntity entity) {
                            }

                            @Override
                            public void onTaskRunning(LivingEntity entity) {
                            }

                            @Override
                            public void onSkillEnd(LivingEntity entity) {
                                // The player is removed first, so a later call can schedule again
                                // if no SportsBag is held then.
                                bagTimerPlayers.remove(entity);
                                if (entity instanceof Player player) {
                                    player.m_150109_().m_36054_(new ItemStack(ModItems.SportsBag.get()));
                                    player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"), true);
                                }
                            }
                        };
                        // The third argument is 120 * 60_000 = 7,200,000. The player is added to
                        // the set after addSkillTimer returns.
                        timerEntry.addSkillTimer(player, 0, 120 * 60_000, 1);
                        bagTimerPlayers.add(player);
                    }
                }
            }
        }
        // This runs for any living entity, not only players, whenever f_19853_.f_46443_ is false.
        if (!livingEntity.f_19853_.f_46443_) {
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0));
        }
        // Each entity with this effect counts its own calls. Every 400th call sets SUPERSERAKILL
        // on it. The flag is set only here; the hit that uses it clears it.
        int superAttackTime = superAttackTimes.merge(livingEntity, 1, Integer::sum);
        // merge stores 1 for a missing entry and adds 1 after that. The 400th call lands here and
        // the count restarts at 0, so the next flag needs 400 more calls.
        if (superAttackTime >= 400) {
            superAttackTimes.put(livingEntity, 0);
            // A flag still set from an earlier round is left as it is.
            if (!livingEntity.getPersistentData().m_128471_("SUPERSERAKILL")) {
                livingEntity.getPersistentData().m_128379_("SUPERSERAKILL", true);
            }
        }
    }
}
