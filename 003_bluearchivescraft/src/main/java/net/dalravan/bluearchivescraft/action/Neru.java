/*
 * Toggles a skill state for a player with the neru effect who pays a cost of 6. On the server,
 * isNeru flips and one of two chat messages is sent; switching off also clears isNeru2 and
 * isNeruSound.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Neru {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(ModMobEffects.neru.get()) && entity instanceof Player _player) {
            // The cost is taken before the side check, so it is spent on whichever side calls
            // execute, while the toggle happens only on the server.
            if (!BlueArchivesUtil.consumeCost(_player, 6)) {
                return;
            }
            if (!_player.f_19853_.f_46443_) {
                BlueArchivesUtil.spawnBASkillParticle(_player);
                if (!_player.getPersistentData().m_128471_("isNeru")) {
                    _player.getPersistentData().m_128379_("isNeru", true);
                    _player.m_213846_(Component.m_237113_("技能已开启"));
                } else {
                    // Switching off also resets the two companion flags, so the next switch-on
                    // starts with them false.
                    _player.getPersistentData().m_128379_("isNeru2", false);
                    _player.getPersistentData().m_128379_("isNeru", false);
                    _player.getPersistentData().m_128379_("isNeruSound", false);
                    _player.m_213846_(Component.m_237113_("技能已关闭"));
                }
            }
        }
    }
}
