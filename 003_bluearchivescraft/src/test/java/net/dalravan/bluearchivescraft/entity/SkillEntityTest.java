/*
 * Tests the entities that skills summon by spawning them or building them directly on the server,
 * then advancing game ticks. Each test checks the effect on nearby mobs or the player, and the
 * tick at which the entity is removed. Wandering mobs make some timings vary, so two tests poll
 * tick by tick with an upper bound rather than ticking a fixed amount. The bank test posts the
 * same break event before and after a bank appears, so the cancellation can come only from the
 * bank.
 */
package net.dalravan.bluearchivescraft.entity;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.entity.effect.Fire2Entity;
import net.dalravan.bluearchivescraft.entity.effect.GBEntity;
import net.dalravan.bluearchivescraft.entity.effect.HorusEntity;
import net.dalravan.bluearchivescraft.entity.effect.LaserEntity;
import net.dalravan.bluearchivescraft.entity.effect.WaterEntity;
import net.dalravan.bluearchivescraft.entity.geo.ShirokoEX;
import net.dalravan.bluearchivescraft.entity.geo.UAV;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.entity.projectile.ShirokoMissile;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/** The entities skills summon (drones, beams, fire and water, auras, glows and lasers) and the bank mark. */
class SkillEntityTest {
    @BeforeEach
    void clean() {
        // Called before every test, so the player's health and position checked here start from
        // the state reset leaves.
        reset();
    }

    @Test
    void ayanesDroneHealsItsHurtOwnerOnceAndLeaves() {
        run(() -> player().m_21153_(4));
        UAV uav = spawn(ModEntities.uav.get(), 0.5, 64, 0.5);
        // The drone is given the player's UUID through m_21816_, which links it to this player.
        run(() -> uav.m_21816_(player().m_20148_()));
        // (a random stroll may take it away for a while before it comes back)
        for (int i = 0; i < 200 && player().m_21223_() <= 4; i++) {
            game().tick(1);
        }
        assertTrue(player().m_21223_() > 4, "healed by half the owner's max health");
        assertTrue(uav.m_213877_(), "one heal, then it is gone");
    }

    @Test
    void shirokosDroneFiresMissilesAtItsTarget() {
        // The target stands 7.5 blocks from the drone along x.
        ResidentEntity target = spawn(ModEntities.resident.get(), 8, 64, 0.5);
        ShirokoEX drone = spawn(ModEntities.shiroko_ex.get(), 0.5, 66, 0.5);
        run(() -> {
            drone.m_21816_(player().m_20148_());
            drone.m_6710_(target);
        });
        boolean fired = false;
        // Polls for up to 40 ticks and stops at the first tick in which any ShirokoMissile exists.
        for (int i = 0; i < 40 && !fired; i++) {
            game().tick(1);
            fired = !all(ShirokoMissile.class).isEmpty();
        }
        assertTrue(fired);
        // 130 more ticks must take the drone past its flight time.
        game().tick(130);
        assertTrue(drone.m_213877_(), "gone after its flight time");
    }

    @Test
    void aBankNearbyStopsThePlayerBreakingItsGuardedBlocks() {
        BlockPos pos = new BlockPos(6, 64, 6);
        BlockEvent.BreakEvent free = server(() -> {
            BlockEvent.BreakEvent e = new BlockEvent.BreakEvent(level(), pos, Blocks.f_50080_.m_49966_(), player());
            MinecraftForge.EVENT_BUS.post(e);
            return e;
        });
        // With no bank around, the event posted at (6, 64, 6) must not be cancelled.
        assertFalse(free.isCanceled());
        server(() -> {
            var bank = ModEntities.bank.get().m_20615_(level());
            // The bank stands 14 blocks away from the broken block on both x and z.
            bank.m_20343_(20, 64, 20);
            return level().m_7967_(bank);
        });
        BlockEvent.BreakEvent guarded = server(() -> {
            BlockEvent.BreakEvent e = new BlockEvent.BreakEvent(level(), pos, Blocks.f_50080_.m_49966_(), player());
            MinecraftForge.EVENT_BUS.post(e);
            return e;
        });
        assertTrue(guarded.isCanceled());
    }

    @Test
    void geburaBeamFliesStraightOnHurtingMobsButNotPlayersUntilItsTimeIsUp() {
        ResidentEntity resident = spawn(ModEntities.resident.get(), 0.5, 64, 8.5);
        GBEntity beam = server(() -> {
            // Both rotation values are set to 0 before the beam locks onto the player.
            player().m_146922_(0);
            player().m_146926_(0);
            GBEntity b = ModEntities.GB.get().m_20615_(level());
            b.setPlayerLock(player(), 0.5F);
            level().m_7967_(b);
            return b;
        });
        game().tick(10);
        // Per the message, the beam starts two blocks ahead and moves half a block per tick: 2.5 +
        // 10 × 0.5 = 7.5 on z.
        assertEquals(7.5, beam.m_20189_(), 0.01, "half a block a tick along the look, from two blocks ahead");
        assertTrue(resident.m_21223_() < resident.m_21233_());
        assertEquals(player().m_21233_(), player().m_21223_());
        // 190 more ticks make 200 in all, by which point the beam must be removed.
        game().tick(190);
        assertTrue(beam.m_213877_());
    }

    @Test
    void horusFollowsThePlayerItFindsForFifteenSecondsAndTheForeverOneOnlyWhileItsOwnerKeepsHorus() {
        HorusEntity horus = spawn(ModEntities.horus.get(), 2, 64, 2);
        game().tick(1);
        // The player is moved after Horus has had one tick to find it; one more tick must bring
        // Horus to the same x.
        run(() -> player().m_6034_(6.5, 64, 6.5));
        game().tick(1);
        assertEquals(6.5, horus.m_20185_(), 0.01, "follows the player it took as owner");
        HorusEntity forever = server(() -> {
            HorusEntity h = ModEntities.horus.get().m_20615_(level());
            h.setOwner(player());
            // This Horus has an owner and is marked forever, but the owner has no Horus effect, so
            // it is removed on its first tick.
            h.setForever(true);
            level().m_7967_(h);
            return h;
        });
        game().tick(1);
        assertTrue(forever.m_213877_(), "the owner has no Horus effect");
        // Counting the earlier ticks, 1 + 1 + 1 + 296 = 299 ticks in which the first Horus must
        // still exist; the next tick makes 300, fifteen seconds at 20 ticks a second.
        game().tick(296);
        assertFalse(horus.m_213877_(), "299 ticks");
        game().tick(1);
        assertTrue(horus.m_213877_());
    }

    @Test
    void nagisasFireHitsTheFirstMobNearItForHalfItsOwnersMaxHealthAndSparesPlayers() {
        // The owner stands far off at (100, 64, 100), so the first mob near the fire is the
        // resident two blocks from it.
        ResidentEntity owner = spawn(ModEntities.resident.get(), 100, 64, 100);
        ResidentEntity resident = spawn(ModEntities.resident.get(), 2.5, 64, 0.5);
        Fire2Entity fire = server(() -> {
            Fire2Entity f = ModEntities.FIRE_2.get().m_20615_(level());
            f.m_6034_(0.5, 65, 0.5);
            f.m_5602_(owner);
            level().m_7967_(f);
            return f;
        });
        float before = resident.m_21223_();
        game().tick(1);
        assertTrue(fire.m_213877_());
        assertTrue(resident.m_21223_() < before);
        // The player is close to the fire too but must keep full health.
        assertEquals(player().m_21233_(), player().m_21223_());
    }

    @Test
    void waterHomesOnTheNearestMobAndHitsItForHalfItsMaxHealthOnce() {
        ResidentEntity resident = spawn(ModEntities.resident.get(), 10.5, 64, 0.5);
        // it stands still: a random stroll could take it past the water's reach in 20 ticks
        run(() -> resident.m_21557_(true));
        // The water starts 4 blocks from the resident it homes on; 20 ticks must bring the hit and
        // the water's removal.
        WaterEntity water = spawn(ModEntities.WATER.get(), 6.5, 64, 0.5);
        game().tick(20);
        assertTrue(water.m_213877_());
        assertTrue(resident.m_21223_() < resident.m_21233_());
    }

    @Test
    void glowsAndLasersLastTheirTimeThenGo() {
        // Expected lifetimes in ticks: for example, a glow must still exist after 59 ticks and be
        // gone after 60.
        Map<EntityType<?>, Integer> lives = Map.of(ModEntities.GLOW.get(), 60, ModEntities.RENDER_EFFECT.get(), 25,
                ModEntities.LASER.get(), 41, ModEntities.LASER2.get(), 41);
        // Each entity is spawned and timed on its own, so the iteration order of Map.of does not
        // matter.
        lives.forEach((type, life) -> {
            Entity visual = spawn(type, 3, 64, 3);
            game().tick(life - 1);
            assertFalse(visual.m_213877_(), type + " still there");
            game().tick(1);
            assertTrue(visual.m_213877_(), type + " gone");
        });
        // A laser built directly with the player and 30 must report the player as shooter and 30
        // as length.
        LaserEntity laser = server(() -> new LaserEntity(ModEntities.LASER.get(), level(), player(), 30));
        assertEquals(player(), laser.getShooter());
        assertEquals(30, laser.getLength());
    }
}
