/*
 * Reacts to hurt and tick events for two Terramity mobs and for players carrying the shock effect.
 * On each hurt event three independent checks run in order: a Gundalf source gives a Player victim
 * shock, an UltraSnifferEntity victim may cancel the hit, and a Player source under shock has its
 * damage cut. The tick handler keeps one attack multiplier on each UltraSnifferEntity, found
 * through the shared SNIFFER_ATTACK_BOOST id so that each update replaces the last.
 */
package net.dalravan.bluearchivescraft.event.linkage;

import net.mcreator.terramity.entity.GundalfEntity;
import net.mcreator.terramity.entity.UltraSnifferEntity;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TerramityEventHandler {

    /**
     * nameUUIDFromBytes hashes the fixed string, so the id is the same on every run and for every
     * sniffer; that lets the tick handler find and remove its own earlier modifier.
     */
    private static final UUID SNIFFER_ATTACK_BOOST = UUID.nameUUIDFromBytes("ultra_sniffer_attack_boost".getBytes(StandardCharsets.UTF_8));

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // Leaves early on missing data, since every later check dereferences the victim or the
        // source.
        if (event == null || event.getEntity() == null || event.getSource() == null) return;

        // 被 Gundalf 攻击的玩家获得电击效果
        if (event.getSource().m_7639_() instanceof GundalfEntity) {
            if (event.getEntity() instanceof Player) {
                // Duration 1200 ticks is one minute at 20 ticks per second; the two-argument
                // constructor gives amplifier 0.
                event.getEntity().m_7292_(new MobEffectInstance(ModMobEffects.shock.get(), 1200));
            }
        }
        // 究极嗅探兽：血量越低，闪避伤害的概率越高
        if (event.getEntity() instanceof UltraSnifferEntity superSniffer) {
                // The missing fraction of m_21223_() over m_21233_(): at a ratio of 0.4 this gives
                // (100 − 40) × 0.01 = 0.6, at a full ratio it gives 0.
                float dodgeChance = (100 - (superSniffer.m_21223_() / superSniffer.m_21233_() * 100)) * 0.01f; // 计算闪避概率
                if (superSniffer.m_217043_().m_188501_() < dodgeChance ) { // 使用 superSniffer 的 random
                    // A cancelled hurt event deals no damage, yet the shock check below still runs
                    // and may change the amount.
                    event.setCanceled(true);
                    // A null player argument makes the sound play for everyone near the sniffer,
                    // at volume 0.5 and pitch 1.5.
                    superSniffer.f_19853_.m_6263_(null, superSniffer.m_20185_(), superSniffer.m_20186_(), superSniffer.m_20189_(),
                            SoundEvents.f_11852_, SoundSource.NEUTRAL, 0.5F, 1.5F);
                }
        }

        if (event.getSource().m_7639_() instanceof Player player) {
            if (player.m_21023_(ModMobEffects.shock.get())) {
                // Damage from a shocked player drops by a fifth, for example 10 becomes 8.
                event.setAmount(event.getAmount() * 0.8f);
            }
        }
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingTickEvent event) {
        // 血量越低，攻击力越高
        if (event.getEntity() instanceof UltraSnifferEntity superSniffer) {
            // Recomputed once every 20 ticks: the attribute becomes the base value × (1 +
            // missing fraction); e.g. 10 at 25% health gives 17.5.
            if (superSniffer.f_19797_ % 20 == 0) {
                // Range 0 to 100; the 0.01 factor below turns it into the modifier's 0 to 1
                // amount.
                float missingHealthPercent = 100 - (superSniffer.m_21223_() / superSniffer.m_21233_() * 100);
                AttributeInstance attack = superSniffer.m_21051_(Attributes.f_22281_);
                // Removing by the shared id first means at most one boost is present, so each
                // 20-tick update replaces rather than stacks.
                attack.m_22120_(SNIFFER_ATTACK_BOOST);
                // MULTIPLY_TOTAL scales the attribute's final value by one plus this amount.
                attack.m_22118_(new AttributeModifier(SNIFFER_ATTACK_BOOST, "Ultra Sniffer attack boost", missingHealthPercent * 0.01, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        }
    }
}
