/*
 * Counts calls of m_6742_ per holder and, every 400 calls, heals a player found within 8 blocks.
 * The count lives in the holder's persistent data under "addHealthNA". The heal is full when a
 * player with the MIKA effect is nearby, and 70 percent of max health otherwise.
 */
package net.dalravan.bluearchivescraft.potion.startN;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class NagisaEffect extends BaseEffect {

    @Override
    @NotNull
    public String m_19481_() {
        return "effect.blue_archivescraft.nagisa";
    }

    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
       BlueArchivesUtil.playBASound(pLivingEntity.f_19853_,"na", pLivingEntity);
    }


    @Override
    public void m_6742_(LivingEntity entity, int pAmplifier) {
        super.m_6742_(entity, pAmplifier);
        // Each call adds 1, so with a count of 399 this call reaches 400 and the heal fires.
        entity.getPersistentData().m_128405_("addHealthNA", entity.getPersistentData().m_128451_("addHealthNA") + 1);
        if (entity.getPersistentData().m_128451_("addHealthNA") >= 400) {
            Player nearbyPlayer = BlueArchivesUtil.findToPlayer(entity, 8, entity);
            // Both lookups use an 8-block radius around the holder, and the full heal needs both a
            // found player and a true MIKA check. Otherwise m_21233_ is scaled by 0.7, so a max of
            // 20 heals 14.
            if (nearbyPlayer != null&&BlueArchivesUtil.findPlayerWithEffect(entity, 8, entity, ModMobEffects.MIKA.get())) {
                nearbyPlayer.m_5634_(nearbyPlayer.m_21233_());
                nearbyPlayer.f_19853_.m_7106_(ParticleTypes.f_123750_, nearbyPlayer.m_20185_(), nearbyPlayer.m_20186_() + 2, nearbyPlayer.m_20189_(), 0, 1, 0);
            } else  if (nearbyPlayer != null) {
                nearbyPlayer.m_5634_(nearbyPlayer.m_21233_() * 0.7f);
                nearbyPlayer.f_19853_.m_7106_(ParticleTypes.f_123750_, nearbyPlayer.m_20185_(), nearbyPlayer.m_20186_() + 2, nearbyPlayer.m_20189_(), 0, 1, 0);
            }

            // The reset runs even when no player was found, so the next chance to heal comes only
            // after another 400 calls.
            entity.getPersistentData().m_128405_("addHealthNA", 0);
        }

    }


}
