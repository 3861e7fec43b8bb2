/*
 * Gives the victim of any hit whose source's m_7639_ entity is an EntityImmortal or an
 * EntityImmortalLaser a 600-tick decay effect at amplifier 0, applied through m_7292_. The handler
 * is an instance listener, so it acts only once an instance is registered on an event bus.
 */
package net.dalravan.bluearchivescraft.event.linkage;

import com.eeeab.eeeabsmobs.sever.entity.effects.EntityImmortalLaser;
import com.eeeab.eeeabsmobs.sever.entity.immortal.EntityImmortal;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

public class EeeabsmobsHandler {
    @SubscribeEvent
    public void hurt(LivingHurtEvent event) {
        if (event == null || event.getEntity() == null || event.getSource() == null) return;
        if (event.getSource().m_7639_() instanceof EntityImmortal ||
                event.getSource().m_7639_() instanceof EntityImmortalLaser) {
            LivingEntity target = event.getEntity();
            target.m_7292_(new MobEffectInstance(ModMobEffects.decay.get(), 600, 0));
        }
    }
}
