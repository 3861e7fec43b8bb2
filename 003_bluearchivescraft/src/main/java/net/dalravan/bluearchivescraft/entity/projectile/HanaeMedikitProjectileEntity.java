/*
 * A thrown medikit that, on striking a player, removes that player's harmful effects and starts a
 * timed effect on them. The timed effect scales with the thrower's m_21233_. Only hits where the
 * level's f_46443_ flag is false and the owner is a LivingEntity do anything besides calling
 * m_146870_. The anonymous TimerEntry captures the owner, and addSkillTimer on the struck player
 * drives its three callbacks. While the timer runs, each running call restores an amount, and it
 * may also set the "isReviveHanae" persistent flag and apply an effect. The end callback clears
 * that flag.
 */
package net.dalravan.bluearchivescraft.entity.projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;

public class HanaeMedikitProjectileEntity extends ThrowableItemProjectile {
    public HanaeMedikitProjectileEntity(EntityType<? extends HanaeMedikitProjectileEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public HanaeMedikitProjectileEntity(Level pLevel, LivingEntity pShooter) {
        super(ModEntities.HANAE_MEDIKIT_PROJECTILE.get(), pShooter, pLevel);
    }

    @Override
    protected @NotNull Item m_7881_() {
        return ModItems.hanae_medikit.get();
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult pResult) {
        super.m_5790_(pResult);
        if (!this.m_9236_().f_46443_) {
            Entity entity = pResult.m_82443_();
            if (entity instanceof Player player) {
                // The owner is captured here so that every later timer callback reads its current
                // m_21233_, even after this projectile is gone.
                if (this.m_19749_() instanceof LivingEntity owner) {
                    // Harmful effects are stripped once, at impact, before the timer starts.
                    // Effects gained later are not touched by this loop.
                    for (MobEffect mobEffect : BlueArchivesUtil.getEffects(player, MobEffectCategory.HARMFUL)) {
                        player.m_21195_(mobEffect);
                    }
                    TimerEntry timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity entity) {
                        }

                        @Override
                        public void onTaskRunning(LivingEntity entity) {
                            // The amount scales with the thrower, not the target: an owner
                            // m_21233_ of 40 gives 40 * 0.08 = 3.2 on each running call.
                            entity.m_5634_(owner.m_21233_() * 0.08f);
                            // If the owner carries the hanae_gift_bag curio, only the amount and
                            // the particles apply, with no flag and no effect.
                            if (!CuriosUtil.hasCurios(owner, ModItems.hanae_gift_bag.get())) {
                                entity.getPersistentData().m_128379_("isReviveHanae", true);
                                // Duration is 2 * 20 = 40 with amplifier 2. It is reapplied on
                                // every running call, so it keeps renewing while the timer lasts.
                                entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 2 * 20, 2));
                            }
                            BlueArchivesUtil.spawnParticles(entity, ParticleTypes.f_123748_, 5);
                        }

                        @Override
                        public void onSkillEnd(LivingEntity entity) {
                            // Written as false whether or not it was ever set, so a throw by a
                            // gift-bag owner still writes the key at the end.
                            entity.getPersistentData().m_128379_("isReviveHanae", false);
                        }
                    };
                    // Registered on the struck player, not the owner, with 0, 30 * 1000, 1 and
                    // true as its arguments.
                    timerEntry.addSkillTimer(player, 0, 30 * 1000, 1, true);
                }
            }
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(@NotNull HitResult pResult) {
        super.m_6532_(pResult);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }
}
