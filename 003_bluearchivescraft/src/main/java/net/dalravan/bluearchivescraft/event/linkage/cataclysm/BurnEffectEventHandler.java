/*
 * Runs the burn effect's rules on every living entity, through static handlers registered on the
 * Forge bus for the mod id. While burn is present, incoming damage is raised by 30% plus the
 * effect level and healing is cut to a fifth. When m_20069_() or m_20071_() is true, burn is
 * removed instead, checked both on a hurt event and every 20 ticks of f_19797_. Each branch that
 * applies or removes burn also sends particles on the server and plays a sound.
 */
package net.dalravan.bluearchivescraft.event.linkage.cataclysm;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

@Mod.EventBusSubscriber(modid = "blue_archivescraft", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BurnEffectEventHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_21023_((MobEffect) ModMobEffects.burn.get())) {
            MobEffectInstance burnInstance = target.m_21124_((MobEffect) ModMobEffects.burn.get());
            // Guards the lookup even though the presence check above just passed.
            if (burnInstance != null) {
                // The amplifier is zero-based, so adding one gives the level; amplifier 2 becomes
                // level 3.
                int burnLevel = burnInstance.m_19564_() + 1;
                // Removing burn and returning here leaves this hit's damage untouched, with no
                // particles or sound.
                if (target.m_20069_() || target.m_20071_()) {
                    target.m_21195_((MobEffect) ModMobEffects.burn.get());
                    return;
                }
                // For 10 damage at level 3: 10 × 1.3 + 3 = 16.
                event.setAmount(event.getAmount() * 1.3f + burnLevel);
                // Particles go out only from a ServerLevel: 3 of them, spread 0.3 on each axis,
                // speed 0.05, half a block above the entity's position.
                if (target.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123744_,
                            target.m_20185_(),
                            target.m_20186_() + 0.5,
                            target.m_20189_(),
                            3,
                            0.3, 0.3, 0.3,
                            0.05
                    );
                }
                // Pitch is 1.0 + (r − 0.5) × 0.2 for the level's random value r; for example, r =
                // 0.75 gives 1.05.
                target.m_9236_().m_5594_(
                        null,
                        target.m_20183_(),
                        SoundEvents.f_11936_,
                        SoundSource.HOSTILE,
                        0.5F,
                        1.0f + (target.m_9236_().f_46441_.m_188501_() - 0.5F) * 0.2F
                );
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_21023_((MobEffect) ModMobEffects.burn.get())) {
            // Any heal is cut to a fifth while burn is present; 5 becomes 1.
            event.setAmount(event.getAmount() * 0.2f);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Checked only when f_19797_ is a multiple of 20, so up to 19 ticks may pass before burn
        // is removed, unless a hurt event clears it sooner.
        if (entity.f_19797_ % 20 == 0) {
            if (entity.m_21023_((MobEffect) ModMobEffects.burn.get()) && (entity.m_20069_() || entity.m_20071_())) {
                entity.m_21195_((MobEffect) ModMobEffects.burn.get());
                if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                    // Ten particles spread 0.5 on each axis, one block above the entity's
                    // position, mark the removal.
                    serverLevel.m_8767_(
                            ParticleTypes.f_123796_,
                            entity.m_20185_(),
                            entity.m_20186_() + 1.0,
                            entity.m_20189_(),
                            10,
                            0.5, 0.5, 0.5,
                            0.1
                    );
                }
                entity.m_9236_().m_5594_(
                        null,
                        entity.m_20183_(),
                        SoundEvents.f_11937_,
                        SoundSource.HOSTILE,
                        0.8f,
                        1.0f
                );
            }
        }
    }
}
