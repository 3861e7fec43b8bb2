/*
 * Runs a skill that, for a player with the Nagisa effect who can pay a cost of 6, drops waves of
 * Fire2Entity projectiles on nearby living entities that are not players. execute picks targets
 * around a point ahead of the player and calls summon once for each target. It leaves behind the
 * static targetEntity, playerEntity and summonCounter, which onServerTick then uses to fire
 * further waves on a global tick counter. The state is static and holds one slot, so only the last
 * target found keeps getting follow-up waves, and a new cast drops any sequence still running.
 */
package net.dalravan.bluearchivescraft.action;

import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.entity.effect.Fire2Entity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

@Mod.EventBusSubscriber
public class NA {
    /**
     * Counts tick ends and is never reset, so follow-up timing depends on its remainder, not on
     * when the cast happened: the first follow-up comes 1 to 10 ticks after a cast.
     */
    private static final AtomicInteger tickCounter = new AtomicInteger(0);
    /**
     * Index of the next follow-up wave, 0 to 4; set back to 0 while idle and after the fifth wave.
     */
    private static final AtomicInteger summonCounter = new AtomicInteger(0);
    /**
     * Target and caster for the follow-up waves; onServerTick acts only while both are non-null,
     * and both are cleared after the last wave.
     */
    private static LivingEntity targetEntity;
    private static Player playerEntity;

    /**
     * Returns the caster of the running wave sequence, or null once it has been cleared.
     */
    public static Player getPlayerEntity() {
        return playerEntity;
    }

    /**
     * Clearing the caster alone stops the follow-up waves, because onServerTick needs both fields
     * set.
     */
    public static void setPlayerEntityToNull() {
        NA.playerEntity = null;
    }

    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(ModMobEffects.Nagisa.get()) && entity instanceof Player _player) {
            // If the cost isn't paid, the earlier sequence and all state are left untouched.
            if (!BlueArchivesUtil.consumeCost(_player, 6)) {
                return;
            }
            // Any earlier sequence is dropped before the search, so a cast that finds no target
            // leaves no follow-up waves running.
            summonCounter.set(0);
            targetEntity = null;
            playerEntity = null;

            BlueArchivesUtil.spawnBASkillParticle(_player);
            Vec3 playerPos = new Vec3(_player.m_20185_(), _player.m_20186_(), _player.m_20189_());
            Vec3 lookDirection = _player.m_20154_();
            // The search centre is the look vector scaled by 4 and added to the player's position.
            Vec3 offsetPos = playerPos.m_82549_(lookDirection.m_82490_(4.0));
            // Takes every entity in a box built from that point with m_82400_(12), sorted nearest
            // first by m_20238_ to the point.
            List<Entity> all = _player.f_19853_
                    .m_6443_(Entity.class, new AABB(offsetPos, offsetPos).m_82400_(12), e -> true)
                    .stream()
                    .sorted(Comparator.comparingDouble(x -> x.m_20238_(offsetPos))).toList();
            for (Entity living : all) {
                if (living instanceof LivingEntity l) {
                    // Players, the caster included, are never targeted.
                    if (l instanceof Player) {
                        continue;
                    }
                    // Each target gets an immediate wave, but the fields are overwritten each
                    // time, so the last entry in sorted order (the farthest one) is the one kept
                    // for follow-ups.
                    playerEntity = _player;
                    targetEntity = l;
                    summonCounter.set(0);
                    summon(_player, l);
                }
            }
        }
    }

    /**
     * Does nothing outside a ServerLevel. Otherwise it spawns 201 Fire2Entity (i runs 0 through
     * 200) over a 70 by 70 square centred on the target, 20 to 27 blocks above it; for example, a
     * draw of 0.5 gives dx 0 and dy 15 + 3.5 + 5 = 23.5.
     */
    private static void summon(LivingEntity player, LivingEntity target) {
        if (!(player.f_19853_ instanceof ServerLevel serverLevel)) {
            return;
        }
        for (int i = 0; i <= 200; i++) {
            Fire2Entity fire2 = new Fire2Entity(ModEntities.FIRE_2.get(), serverLevel);
            double dx = new Random().nextDouble() * 70.0 - 35.0;
            double dz = new Random().nextDouble() * 70.0 - 35.0;
            double dy = 15.0 + new Random().nextDouble() * 7.0 + 5.0;
            fire2.m_5602_(player);
            fire2.m_7678_(
                    target.m_20185_() + dx,
                    target.m_20186_() + dy,
                    target.m_20189_() + dz,
                    player.f_19853_.m_213780_().m_188501_() * 360.0F,
                    0.0F
            );

            player.f_19853_.m_7967_(fire2);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Work happens once per tick, in the END phase only.
        if (event.phase == TickEvent.Phase.END) {
            int currentTick = tickCounter.incrementAndGet();
            // Follow-up waves: up to five more summons, then the target is cleared
            if (targetEntity != null && playerEntity != null) {
                int currentSummon = summonCounter.get();
                // Wave n waits for a tick divisible by 10*(n+1). For example, a cast at tick 95
                // fires waves at ticks 100, 120, 150, 160 and 200.
                if (currentSummon == 0 && currentTick % 10 == 0) {
                    summon(playerEntity, targetEntity);
                    summonCounter.incrementAndGet();
                } else if (currentSummon == 1 && currentTick % 20 == 0) {
                    summon(playerEntity, targetEntity);
                    summonCounter.incrementAndGet();
                } else if (currentSummon == 2 && currentTick % 30 == 0) {
                    summon(playerEntity, targetEntity);
                    summonCounter.incrementAndGet();
                } else if (currentSummon == 3 && currentTick % 40 == 0) {
                    summon(playerEntity, targetEntity);
                    summonCounter.incrementAndGet();
                } else if (currentSummon == 4 && currentTick % 50 == 0) {
                    summon(playerEntity, targetEntity);
                    // The fifth follow-up ends the sequence, making six waves on the kept target
                    // when the one from execute is counted.
                    summonCounter.set(0);
                    targetEntity = null;
                    playerEntity = null;
                }
            } else {
                // Holding the counter at 0 while idle means a new target always starts with the
                // wave-0 timing.
                summonCounter.set(0);
            }
        }
    }
}
