/*
 * Runs a fire skill for a player whose m_21023_ check passes for the Kikyou effect and who pays 6.
 * The skill takes the first non-player living entity from getNearbyEntities with range 9 and
 * passes armorFucking and fireTimerB with true to its m_128379_. It starts a TimerEntry that gives
 * fireTimer 60 at start and 0 at end, then calls summon to spawn 21 Fire3Entity objects above the
 * target. If no such entity is found, nothing past the particles happens.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.entity.effect.Fire3Entity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class Kikyou {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if ((entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Kikyou.get())) && (entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 6))) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            LivingEntity target = null;
            // The order of the returned list decides the target. The loop breaks on the first
            // LivingEntity that is not a Player, so only one entity is hit.
            for (Entity entity1 : BlueArchivesUtil.getNearbyEntities(player, 9)) {
                if (entity1 instanceof LivingEntity l && !(entity1 instanceof Player)) {
                    // source is static, so all players share it and each run that finds a target
                    // overwrites it.
                    source = player;
                    target = l;
                    break;
                }
            }
            if (target != null) {
                target.getPersistentData().m_128379_("armorFucking", true);

                 target.getPersistentData().m_128379_("fireTimerB", true);
                TimerEntry timerEntry = new TimerEntry() {
                    @Override
                    public void onSkillStart(LivingEntity livingEntity) {
                        livingEntity.getPersistentData().m_128405_("fireTimer",60);
                    }

                    @Override
                    public void onTaskRunning(LivingEntity livingEntity) {
                    }

                    @Override
                    public void onSkillEnd(LivingEntity livingEntity) {
                        livingEntity.getPersistentData().m_128405_("fireTimer",0);
                    }
                };
                timerEntry.addSkillTimer(target, 0, 3000, 1);

                summon(player,target);
            }

        }
    }
    /**
     * Shared by every caller; only the target loop in execute writes it, and nothing in this class
     * resets it.
     */
    public static LivingEntity source;

    public static void summon(LivingEntity caster,LivingEntity target){
        if(caster == null || target == null){
            return;
        }
        // Spawning happens only when caster.f_19853_ is a ServerLevel; otherwise summon does
        // nothing.
        if (caster.f_19853_ instanceof ServerLevel _level) {
            // i runs from 0 through 20 inclusive, so 21 entities are spawned per call.
            for(int i =0;i<=20;i++){
                Fire3Entity entityToSpawn = new Fire3Entity(ModEntities.FIRE_3.get(), _level);
                // nextDouble() lies in [0,1), so each offset lies in [-9,9); for example, 0.25
                // gives 0.25*18-9 = -4.5. The xx and zz offsets spread the entities over an 18 by
                // 18 square centred on the target.
                double xx =new Random().nextDouble() * (9 + 9) - 9;
                double zz =new Random().nextDouble() * (9 + 9) - 9;
                // 8 is added to the middle coordinate from m_20186_(), so every entity starts at
                // the same height above the target.
                double yy =8;
                // Damage comes from the caster's m_21233_(), not the target's; for example, 20
                // gives 10 per entity.
                entityToSpawn.setDamage(caster.m_21233_() * 0.5f);
                entityToSpawn.m_7678_(target.m_20185_()+xx, target.m_20186_()+yy, target.m_20189_()+zz, caster.f_19853_.m_213780_().m_188501_() * 360, 0);
                caster.f_19853_.m_7967_(entityToSpawn);
            }
        }
    }
}
