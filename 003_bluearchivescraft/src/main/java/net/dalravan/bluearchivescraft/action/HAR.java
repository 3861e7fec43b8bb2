/*
 * Runs the Haruka skill for a Player that has that effect. It spends 4 through consumeCost, and
 * only on success does it show the skill particle and set HARDAMA to 6 in persistent data.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class HAR {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if ((entity instanceof LivingEntity _entity) && (_entity.m_21023_(ModMobEffects.Haruka.get())
                && entity instanceof Player _player)) {
            if (BlueArchivesUtil.consumeCost(_player, 4)) {
                BlueArchivesUtil.spawnBASkillParticle(_player);
                _player.getPersistentData().m_128405_("HARDAMA", 6);
            }
        }
    }
}
