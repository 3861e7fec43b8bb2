/*
 * Lets a player who passes the m_21023_ check for the ayane effect summon a UAV: the UAV is built
 * in the player's f_19853_, given the player's coordinates with 2.0 added to the second, tagged
 * with the player's m_20148_ value and added through m_7967_.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.entity.geo.UAV;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Ayane {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if (entity instanceof LivingEntity living) {
            if (living.m_21023_(ModMobEffects.ayane.get()) && entity instanceof Player player) {
            // Any UAV already counted within 200 of the player ends the call, so only one exists
            // at a time.
            if (BlueArchivesUtil.countEntities(player,200,UAV.class) > 0) {
                return;
            }
            // Runs after the UAV check, so the cost of 7 is only charged when a summon can happen.
            if (!BlueArchivesUtil.consumeCost(player,7)) {
                return;
            }// 施放特效
            BlueArchivesUtil.spawnBASkillParticle(player);
            UAV uav = new UAV(
                    (EntityType) ModEntities.uav.get(), player.f_19853_);
            uav.m_6034_(player.m_20185_(),
                    player.m_20186_() + 2.0,
                    player.m_20189_());
            uav.m_21816_(player.m_20148_());
            player.f_19853_.m_7967_(uav);
            }
        }
    }
}
