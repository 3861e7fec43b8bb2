/*
 * Drives the mod's fired and thrown projectiles against residents and the player in the shared
 * test game, then checks the bolts, fires, health and effects that result. Each test spawns its
 * entities with the static Game helpers and makes the hit inside run or server, so it happens on
 * the server thread before any assertion. It calls tick only when the projectile must fly or burn
 * by itself. The exact counts asserted assume that no bolt or fire from an earlier test remains.
 */
package net.dalravan.bluearchivescraft.entity.projectile;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.dalravan.bluearchivescraft.shader.FlashbangEffect;
import net.dalravan.bluearchivescraft.entity.effect.Fire4Entity;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.EntityHitResult;

/** Fireballs and their fire rain, grenades, bombs and the thrown kits, cuffs and credits, hitting targets in the started game. */
class ProjectileTest {
    @BeforeEach
    void clean() {
        // Runs before every test so that entities an earlier test made cannot add to the exact
        // bolt and fire counts below.
        reset();
    }

    /** A resident far from the player, with 100 max health, whose hits are credited to it. */
    static ResidentEntity source() {
        // At 200,64,200 it is about 160 blocks from the x=40 targets, so the lightning and fire
        // spread checked below cannot reach it.
        return spawn(ModEntities.resident.get(), 200, 64, 200);
    }

    @Test
    void lightningFireballStrikesTenBoltsAroundItsTarget() {
        ResidentEntity source = source();
        ResidentEntity target = spawn(ModEntities.resident.get(), 40, 64, 40);
        BaFireBallEntity fireball = spawn(ModEntities.fire_ball.get(), 40, 65, 40);
        // Source and flag are set before the hit in one server call, and the hit goes straight
        // through m_5790_, so the result does not depend on the fireball's flight.
        run(() -> {
            fireball.setSource(source);
            fireball.setLighting(true);
            fireball.m_5790_(new EntityHitResult(target));
        });
        // Exactly ten bolts for a single target; a second mob nearby doubles this, as the next
        // test shows.
        assertEquals(10, all(LightningBolt.class).size());
        assertTrue(target.m_21223_() < target.m_21233_());
    }

    @Test
    void lightningFireballLandingAmongTwoMobsStrikesTenBoltsForEach() {
        ResidentEntity source = source();
        ResidentEntity target = spawn(ModEntities.resident.get(), 40, 64, 40);
        spawn(ModEntities.resident.get(), 41, 64, 40);
        BaFireBallEntity fireball = spawn(ModEntities.fire_ball.get(), 40, 65, 40);
        run(() -> {
            fireball.setSource(source);
            fireball.setLighting(true);
            // This test uses m_6532_, and the mob at x=41, one block away, gets its own ten bolts,
            // so the total is 2 × 10 = 20.
            fireball.m_6532_(new EntityHitResult(target));
        });
        assertEquals(20, all(LightningBolt.class).size());
    }

    @Test
    void lightningFireballPassesOverACreativePlayerBesideIt() {
        ResidentEntity source = source();
        ResidentEntity target = spawn(ModEntities.resident.get(), 43, 64, 40);
        BaFireBallEntity fireball = spawn(ModEntities.fire_ball.get(), 40, 65, 40);
        try {
            run(() -> {
                // The player stands in creative at the fireball's spot while the target is 3
                // blocks off; the count staying at 10 shows the player is not struck as a second
                // mob would be.
                player().m_143403_(GameType.CREATIVE);
                player().m_6034_(40, 64, 40);
                fireball.setSource(source);
                fireball.setLighting(true);
                fireball.m_5790_(new EntityHitResult(target));
            });
            assertEquals(10, all(LightningBolt.class).size());
            assertTrue(target.m_21223_() < target.m_21233_());
        } finally {
            // Restored in finally because later tests share the player; a failed assertion would
            // otherwise leave it in creative.
            run(() -> player().m_143403_(GameType.SURVIVAL));
        }
    }

    @Test
    void fireGenFireballRainsElevenFiresOverItsTarget() {
        ResidentEntity source = source();
        ResidentEntity target = spawn(ModEntities.resident.get(), 40, 64, 40);
        BaFireBallEntity fireball = spawn(ModEntities.fire_ball.get(), 40, 65, 40);
        run(() -> {
            fireball.setSource(source);
            fireball.setFireGen(true);
            fireball.m_5790_(new EntityHitResult(target));
        });
        // At least eleven, not exactly, because the rain keeps re-arming on its timer thread and
        // more fires may land before this check.
        assertTrue(all(Fire4Entity.class).size() >= 11);
        // Every fire must sit at y=72, eight above the target's 64, and within 9 blocks of x=40; z
        // is not checked.
        assertTrue(all(Fire4Entity.class).stream().allMatch(f -> Math.abs(f.m_20186_() - 72) < 0.01 && Math.abs(f.m_20185_() - 40) <= 9));
        // The rain re-arms on a timer thread until the target's count reaches 6; it stops here.
        run(() -> target.getPersistentData().m_128405_("fireCount", 6));
    }

    @Test
    void fallingFireHitsTheFirstMobItReachesOnceAndSparesItsSource() {
        // The source is one block away at z=41, close enough that the fire could touch it, so the
        // health check below shows it is excluded.
        ResidentEntity source = spawn(ModEntities.resident.get(), 40, 64, 41);
        ResidentEntity target = spawn(ModEntities.resident.get(), 40, 64, 40);
        // It starts at z=40.5, midway between the target at z=40 and the source at z=41, so the
        // source exclusion decides the hit, not distance.
        Fire4Entity fire = spawn(ModEntities.FIRE_4.get(), 40, 64.5, 40.5);
        run(() -> fire.setSource(source));
        // Three ticks let it fall and hit; m_213877_ being true afterwards shows it was removed on
        // that hit.
        game().tick(3);
        assertTrue(fire.m_213877_(), "the fire ends on its hit");
        assertTrue(target.m_21223_() < target.m_21233_());
        assertEquals(source.m_21233_(), source.m_21223_(), "the source within reach is not hit");
    }

    @Test
    void serinasMedikitHealsThePlayerItHitsByEightyPercentOfTheThrowersMaxHealth() {
        ResidentEntity thrower = source();
        // Health 1 leaves room for the heal to be measured.
        run(() -> player().m_21153_(1));
        // The kit is built with the thrower as owner, added and given the hit in one server call,
        // so no tick can move it first.
        SerinaMedikitProjectileEntity kit = server(() -> {
            SerinaMedikitProjectileEntity k = new SerinaMedikitProjectileEntity(level(), thrower);
            level().m_7967_(k);
            k.m_5790_(new EntityHitResult(player()));
            return k;
        });
        assertTrue(kit.m_213877_());
        // Expected health is 1 plus 80% of the thrower's max, capped at the player's max: with the
        // source's 100 that is 1 + 80 = 81, so for any player max below 81 the cap decides.
        assertEquals(Math.min(player().m_21233_(), 1 + thrower.m_21233_() * 0.8F), player().m_21223_(), 0.01);
    }

    @Test
    void flashbangFlashesThePlayersScreenAndCripplesAndHurtsTheMobsWhereItLands() {
        ResidentEntity resident = spawn(ModEntities.resident.get(), 2.5, 64, 0.5);
        FlashBangEntity bang = server(() -> {
            FlashBangEntity f = new FlashBangEntity(ModEntities.flash_bang.get(), level());
            // It starts two blocks above the resident with a straight-down velocity of 1, so it
            // lands there within the three ticks below.
            f.m_6034_(2.5, 66, 0.5);
            f.m_20334_(0, -1, 0);
            f.m_5602_(player());
            level().m_7967_(f);
            return f;
        });
        game().tick(3);
        assertTrue(bang.m_213877_());
        // The amplifier must be exactly 99, read on the server thread.
        assertEquals(99, server(() -> resident.m_21124_(MobEffects.f_19597_).m_19564_()));
        assertTrue(server(() -> resident.m_21023_(MobEffects.f_19613_)));
        assertTrue(resident.m_21223_() < resident.m_21233_());
        assertEquals(player().m_21233_(), player().m_21223_(), "the thrower is not hurt");
        // Read directly rather than through server(), unlike the effect checks above.
        assertTrue(FlashbangEffect.isActive(), "the player's screen flashes");
    }

    @Test
    void bombBagTntGoesOffNearAMobAndHitsWhatIsAroundForTheOwnersHealthTwice() {
        ResidentEntity owner = source();
        ResidentEntity resident = spawn(ModEntities.resident.get(), 20.5, 64, 0.5);
        BlueCraftTNTEntity tnt = server(() -> {
            BlueCraftTNTEntity t = new BlueCraftTNTEntity(ModEntities.BLUE_CRAFT_TNT.get(), level());
            // Half a block above and half a block along z from the resident at 20.5,64,0.5, so the
            // mob counts as beside it.
            t.m_6034_(20.5, 64.5, 1);
            t.setOwner(owner);
            // With 30 taken per tick, as the message below states, 60 − 30 = 30 after the first
            // tick, so it still stands, and 30 − 30 = 0 after the second, when it goes off.
            t.setBombTime(60);
            level().m_7967_(t);
            return t;
        });
        game().tick(1);
        assertFalse(tnt.m_213877_());
        game().tick(1);
        assertTrue(tnt.m_213877_(), "a mob beside it takes 30 off the fuse each tick");
        assertTrue(resident.m_21223_() < resident.m_21233_());
    }

    @Test
    void hanaesMedikitCleansesThePlayerItHitsThenHealsThemEverySecond() throws InterruptedException {
        ResidentEntity thrower = source();
        // A second ServerPlayer made directly, so the test's own player is not the one cleansed
        // and healed.
        ServerPlayer friend = new ServerPlayer(game().server(), level(), new GameProfile(UUID.randomUUID(), "Friend"));
        run(() -> {
            // 200 ticks is far longer than this test runs, so its absence below comes from the
            // kit.
            friend.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
            // Health 5 is the base the heal is measured from.
            friend.m_21153_(5);
            HanaeMedikitProjectileEntity kit = new HanaeMedikitProjectileEntity(level(), thrower);
            level().m_7967_(kit);
            kit.m_5790_(new EntityHitResult(friend));
        });
        assertFalse(friend.m_21023_(MobEffects.f_19614_), "poison gone");
        // the timer's thread heals, then sets the flag: wait for both
        for (int i = 0; i < 40 && !friend.getPersistentData().m_128471_("isReviveHanae"); i++) {
            // At most 40 waits of 50 ms, about two seconds; the loop leaves early once the flag is
            // set.
            Thread.sleep(50);
        }
        // With the thrower's 100 max health the heal is 8, so health must reach 13, less 0.01 for
        // float rounding; >= allows for later heals.
        assertTrue(friend.m_21223_() >= 5 + thrower.m_21233_() * 0.08F - 0.01, "healed by 8% of the thrower's max health");
        assertTrue(friend.getPersistentData().m_128471_("isReviveHanae"));
        friend.m_146870_();
    }

    @Test
    void handcuffsHurtAndHoldTheMobTheyHitOrNowAndThenTheirThrower() {
        ResidentEntity thrower = source();
        ResidentEntity resident = spawn(ModEntities.resident.get(), 2.5, 64, 0.5);
        // Read before the hit so that the drop is measured directly.
        float before = resident.m_21223_();
        HandcuffsProjectileEntity cuffs = server(() -> {
            HandcuffsProjectileEntity c = new HandcuffsProjectileEntity(level(), thrower);
            level().m_7967_(c);
            c.m_5790_(new EntityHitResult(resident));
            return c;
        });
        assertTrue(cuffs.m_213877_());
        assertTrue(resident.m_21223_() < before);
        // Either the resident or the thrower ends up held, so the test asserts that exactly one of
        // the two flags is true, not which.
        boolean residentHeld = resident.getPersistentData().m_128471_("isHandcuffsDamage");
        assertTrue(residentHeld != thrower.getPersistentData().m_128471_("isHandcuffsDamage"), "one of the two is held");
    }

    @Test
    void thrownCreditsHitForTheirCountPlusOne() {
        ResidentEntity resident = spawn(ModEntities.resident.get(), 2.5, 64, 0.5);
        float before = resident.m_21223_();
        run(() -> {
            CreditPointProjectileEntity credits = new CreditPointProjectileEntity(level(), player());
            // A count of 4 must take 4 + 1 = 5 health, which the exact check below asserts.
            credits.setCount(4);
            level().m_7967_(credits);
            credits.m_5790_(new EntityHitResult(resident));
        });
        assertEquals(before - 5, resident.m_21223_(), 0.01);
        // No credit projectile is left anywhere in the level after the hit.
        assertTrue(all(CreditPointProjectileEntity.class).isEmpty());
    }
}
