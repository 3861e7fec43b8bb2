/*
 * For a player with the plana effect who pays a cost of 6, shows the skill particle and sets
 * canPlana to true in persistent data. A failed payment leaves the flag unchanged, and this method
 * never sets it back to false.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Plana {
    public static void execute(Entity entity) {
        if (entity == null) return;

        if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(ModMobEffects.plana.get()) && entity instanceof Player _player) {
            if (!BlueArchivesUtil.consumeCost(_player, 6)) {
                return;
            }
            BlueArchivesUtil.spawnBASkillParticle(_player);
            _player.getPersistentData().m_128379_("canPlana", true);
        }

    }
}
