/*
 * Passes server players to addAdvancement with "yume" and gives them a timed persistent-data
 * state. The timer sets "notYumeDamage" true on start, spawns particles at each running step while
 * that flag holds, and sets it false at the end. m_6742_ applies two MobEffects to the holder and
 * scans findAllEntities with 8. For each nearby player whose getBlueEffect is Horus, it strips
 * that player's blue effects and then Horus itself.
 */
package net.dalravan.bluearchivescraft.potion.startY;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class YumeEffect extends BaseEffect {

    /**
     * One field is shared by every entity with this effect. It is cleared once the timer starts,
     * so each ServerPlayer that reaches m_6385_ starts its own timer.
     */
    private TimerEntry timerEntry;

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.yume";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        if (entity instanceof ServerPlayer sPlayer) {
            BlueArchivesUtil.addAdvancement(sPlayer, "yume");

            if (timerEntry == null) {
                timerEntry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity living) {
                        living.getPersistentData().m_128379_("notYumeDamage", true);
                    }

                    @Override
                    public void onTaskRunning(LivingEntity living) {
                        // Particles depend on the flag rather than on the timer alone. If
                        // "notYumeDamage" is set false early by any path, the particles stop while
                        // the timer keeps running.
                        if (living.getPersistentData().m_128471_("notYumeDamage")) {
                            BlueArchivesUtil.spawnParticles(living, ParticleTypes.f_123760_);
                        }
                    }

                    @Override
                    public void onSkillEnd(LivingEntity living) {
                        living.getPersistentData().m_128379_("notYumeDamage", false);
                    }
                };

                timerEntry.addSkillTimer(entity, 0, 20000, 10);
                timerEntry = null;
            }
        }
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
        // Durations are in ticks, so 300 ticks is 15 seconds at 20 ticks per second. The second
        // effect uses amplifier 1, one level above the default. It is only added when missing, so
        // it runs its 300 ticks and heals every 25 instead of being reset to 300 every call.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 300));
        if (!entity.m_21023_(MobEffects.f_19605_)) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 1));
        }

        for (Entity e : BlueArchivesUtil.findAllEntities(entity, 8)) {
            if (e instanceof Player p) {
                if (p.m_21023_(ModMobEffects.Horus.get())) {
                    MobEffect mobEffect = BlueArchivesUtil.getBlueEffect(p);

                    // m_21023_ only shows that the player has Horus. This second check also
                    // requires getBlueEffect to return exactly Horus before anything is removed.
                    if (mobEffect == ModMobEffects.Horus.get()) {
                        // The flag brackets the removals. It is set true before the first m_21195_
                        // call and back to false after the last one, so it reads true only while
                        // this block runs.
                        p.getPersistentData().m_128379_("canRemoveBlue", true);

                        BlueArchivesUtil.keepEffect.remove(p.m_20148_());

                        // Each listed effect is passed to both m_21195_ and m_6234_. Horus itself
                        // gets the same pair of calls last, once the list is done.
                        for (MobEffect m : BlueArchivesUtil.getBlueEffectsList(p)) {
                            p.m_21195_(m);
                            p.m_6234_(m);
                        }
                        p.m_21195_(mobEffect);
                        p.m_6234_(mobEffect);

                        p.getPersistentData().m_128379_("canRemoveBlue", false);
                    }
                }
            }
        }

    }
}
