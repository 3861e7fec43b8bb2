/*
 * Spends 3 cost for a player with the aoba effect, then spawns a damaging minecart on the server
 * side only. The cart starts at the player's position, records the player as its user and carries
 * a damage value built from the player's max health and armor. One of three sounds plays, picked
 * at random.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Objects;
import java.util.Random;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.entity.AobaMinecartEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Aoba {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity _livEnt
                && _livEnt.m_21023_(ModMobEffects.aoba.get())
                && entity instanceof Player _player) {
            // Without 3 cost nothing happens, not even the particle.
            if (!BlueArchivesUtil.consumeCost(_player, 3)) return;
            BlueArchivesUtil.spawnBASkillParticle(_player);
            if (!_player.f_19853_.f_46443_) {
                AobaMinecartEntity entityToSpawn = new AobaMinecartEntity((EntityType) ModEntities.aoba_minecrat.get(), _player.f_19853_);
                entityToSpawn.m_6034_(_player.m_20185_(), _player.m_20186_(), _player.m_20189_());
                entityToSpawn.setUser(_player);
                // damage = max health + armor (at least 1)
                float damage = _player.m_21233_();
                // An armor value of 0 or less counts as 1. Example: max health 20 and armor 0 give
                // 21; armor 8 gives 28.
                float store = (float) Objects.requireNonNull(_player.m_21051_(Attributes.f_22284_)).m_22135_();
                if (store <= 0) {
                    store = 1;
                }
                damage += store;
                entityToSpawn.setDamageV(damage);
                _player.f_19853_.m_7967_(entityToSpawn);
                // nextInt(3) returns 0 to 2, and 0 is mapped to 3. The sound is aoba_1, aoba_2 or
                // aoba_3, each with a chance of 1 in 3.
                int i = new Random().nextInt(3);
                if (i == 0)
                    i = 3;
                BlueArchivesUtil.playBASound(_player.f_19853_,"aoba_"+i,_player);
            }
        }
    }
}
