/*
 * Gives each player holding this effect two self-repeating timer chains, a fixed +20 additive
 * attribute modifier, and a "kirino" sound. The first chain fires every 50 * 1000. Each time, it
 * starts a 40 * 1000 timer on every player found within 6 of the holder; that timer stores true
 * under isKirinoDamage when it starts and false when it ends. The second chain fires every 20 *
 * 1000 and sets isKirinoDamageMax on its first pass. Each chain stops itself and unmarks the
 * player once the checks at the top of its onSkillEnd fail. removeHealthBoost is the static
 * counterpart that strips the modifier again.
 */
package net.dalravan.bluearchivescraft.potion.startK;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

/**
 * The timer fields hold the entries most recently created for a player. Each player gets its own
 * entries on the first server tick that finds that player not yet armed.
 */
public class KirinoEffect extends BaseEffect {
    private TimerEntry timerEntry;
    private TimerEntry timerEntry2;
    /**
     * Both sets are backed by a synchronized WeakHashMap, so an entry goes away once its player
     * object is garbage-collected. add returning false is what keeps a second chain from being
     * built for a player already marked. armed tracks the 50 * 1000 chain and armed2 the 20 * 1000
     * one.
     */
    private final Set<LivingEntity> armed = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));
    private final Set<LivingEntity> armed2 = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.kirino";
    }

    public void m_6385_(LivingEntity living, AttributeMap pAttributeMap, int pAmplifier) {
        BlueArchivesUtil.playBASound(living.f_19853_, "kirino", living);
    }

    /**
     * A fixed id lets later calls and removeHealthBoost find the same modifier instead of adding a
     * new one each time.
     */
    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("90a5ef20-2012-4a33-9131-cc31541db61f");

    public void m_6742_(@NotNull LivingEntity pLivingEntity, int pAmplifier) {
        super.m_6742_(pLivingEntity, pAmplifier);
        // Only Player instances pass, and only while f_46443_ on their level is false; other
        // entities get just the base behaviour.
        if (pLivingEntity instanceof Player player && !player.f_19853_.f_46443_) {
            // Built once per player. Its onSkillEnd re-arms the same entry with 50 * 1000 while the
            // player lives and keeps the effect, so it repeats in a loop.
            if (armed.add(player)) {
                timerEntry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity living) {

                    }

                    @Override
                    public void onTaskRunning(LivingEntity living) {

                    }

                    @Override
                    public void onSkillEnd(LivingEntity living) {
                        // Unmarking the player here lets a later m_6742_ call build a new chain if
                        // the effect is applied again. Without it the player would stay in armed
                        // and never be re-armed.
                        if (!living.m_6084_() || !living.m_21023_(KirinoEffect.this)) {
                            armed.remove(living);
                            return;
                        }
                        // The search is centred on the effect holder with size 6, and any
                        // non-player entities it returns are skipped.
                        for (Entity entity : BlueArchivesUtil.findAllEntitiesWithBoxAndSource(living, 6)) {
                            if (entity instanceof Player p) {
                                // A fresh entry is built for each nearby player on every cycle, so
                                // no two players share one timer's state.
                                TimerEntry entry = new TimerEntry() {
                                    @Override
                                    public void onSkillStart(LivingEntity living) {
                                        living.getPersistentData().m_128379_("isKirinoDamage", true);
                                    }

                                    @Override
                                    public void onTaskRunning(LivingEntity living) {

                                    }

                                    @Override
                                    public void onSkillEnd(LivingEntity living) {
                                        living.getPersistentData().m_128379_("isKirinoDamage", false);
                                        BlueArchivesUtil.playSound(living, SoundEvents.f_11937_);
                                    }
                                };
                                entry.addSkillTimer(p, 0, 40 * 1000, 1);
                            }
                        }
                        BlueArchivesUtil.playSound(living, SoundEvents.f_11871_);
                        // this is the anonymous TimerEntry, not KirinoEffect, so the outer entry
                        // reschedules itself rather than creating a new chain.
                        this.addSkillTimer(living, 0, 50 * 1000, 1);
                    }
                };
                timerEntry.addSkillTimer(player, 0, 50 * 1000, 1);
            }
            if (armed2.add(player)) {
                timerEntry2 = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity living) {

                    }

                    @Override
                    public void onTaskRunning(LivingEntity living) {

                    }

                    @Override
                    public void onSkillEnd(LivingEntity living) {
                        if (!living.m_6084_() || !living.m_21023_(KirinoEffect.this)) {
                            // Same unmarking rule as the first chain, applied to armed2.
                            armed2.remove(living);
                            return;
                        }
                        // isKirinoDamageMax is set once and never cleared here, so the sound plays
                        // only on the first cycle. The timer re-arms every 20 * 1000 while the
                        // effect lasts.
                        if (!living.getPersistentData().m_128471_("isKirinoDamageMax")) {
                            BlueArchivesUtil.playSound(living, SoundEvents.f_11871_);
                            living.getPersistentData().m_128379_("isKirinoDamageMax", true);
                        }
                        this.addSkillTimer(living, 0, 20 * 1000, 1);
                    }
                };
                timerEntry2.addSkillTimer(player, 0, 20 * 1000, 1);
            }
            // This is written on every call, before the attribute lookup, so the flag is set even
            // when that lookup returns null below.
            player.getPersistentData().m_128379_("MaxHealthkirino", true);
            final AttributeInstance healthAttribute = player.m_21051_(Attributes.f_22276_);
            if (healthAttribute == null) return;
            double bonusHealth = 20;
            // Example: with no modifier yet, one worth 20 is added. With an existing one worth 10,
            // it is removed and re-added at 20. With one already at 20, nothing changes, so
            // repeated calls never stack.
            final AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
            if (existingModifier == null) {
                healthAttribute.m_22118_(new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "kirino Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            } else if (existingModifier.m_22218_() != bonusHealth) {
                healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
                healthAttribute.m_22118_(new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "kirino Max Health Boost", bonusHealth, AttributeModifier.Operation.ADDITION));
            }
        }
    }

    /**
     * Static, so it needs no effect instance. It does nothing when the attribute or the modifier
     * is absent.
     */
    public static void removeHealthBoost(LivingEntity entity) {
        final AttributeInstance healthAttribute = entity.m_21051_(Attributes.f_22276_);

        if (healthAttribute == null) return;

        final AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);
        if (existingModifier != null) {
            healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);

            // Once the modifier is gone, if m_21223_ exceeds m_21233_ (say 35 against 20), it is
            // set down to that value, 20.
            if (entity.m_21223_() > entity.m_21233_()) {
                entity.m_21153_(entity.m_21233_());
            }
        }
    }
}
