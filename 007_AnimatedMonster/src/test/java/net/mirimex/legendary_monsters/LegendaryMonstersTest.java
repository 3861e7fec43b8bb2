/*
 * Runs end-to-end checks inside a launched game: one Launcher per class is started on a temporary
 * folder, world state is read and changed through game.onServer, and time moves with game.tick.
 * Before all tests the annihilation damage type is made present; before each, the non-player
 * entities found by all() are removed and the player is reset to a fixed spot, facing and full
 * health. The tests cover the power-ball bomb's hit, split and area attack, the small bomb sparing
 * its owner, and the warped boss's ambush swap and jump charge, read at chosen attack ticks.
 */
package net.mirimex.legendary_monsters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import launcher.Launcher;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.registries.RegistryManager;
import net.mirimex.legendary_monsters.damagetype.ModDamageTypes;
import net.mirimex.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheWarpedOne.TheWarpedOneEntity;
import net.mirimex.legendary_monsters.entity.AnimatedMonster.Projectile.PowerBallBombEntity;
import net.mirimex.legendary_monsters.entity.AnimatedMonster.Projectile.SmallPowerBallBombEntity;
import net.mirimex.legendary_monsters.entity.ModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LegendaryMonstersTest {
    /**
     * Static, so JUnit makes one folder for the whole class, matching the single game started in
     * start().
     */
    @TempDir
    static Path gameDir;
    static Launcher game;

    @BeforeAll
    static void start() throws Exception {
        game = Launcher.start(gameDir);
        // Damage types are data (data/<ns>/damage_type/*.json) the host loads into the damage_type
        // registry; where it has not, the part's own file is read into it here.
        MappedRegistry<DamageType> types = RegistryManager.ACTIVE.getRegistry(Registries.f_268580_);
        // Registers only when the key has no entry, so an entry the host already loaded from the
        // JSON is kept.
        if (types.m_203636_(ModDamageTypes.ANNIHILATION).isEmpty()) {
            try (var in = LegendaryMonstersTest.class.getResourceAsStream("/data/legendary_monsters/damage_type/annihilation.json")) {
                JsonObject json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // Only message_id is read from the JSON; the other DamageType settings are left to
                // this constructor's defaults.
                types.register(ModDamageTypes.ANNIHILATION.m_135782_(), new DamageType(json.get("message_id").getAsString()));
            }
        }
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @BeforeEach
    void clearWorld() {
        game.onServer(() -> {
            // Entities outside all()'s box are not found and so stay; the player is kept because
            // every test acts on game.player().
            for (Entity e : all(Entity.class, e -> !(e instanceof ServerPlayer))) e.m_146870_();
            ServerPlayer p = game.player();
            p.m_6021_(0.5, 64, 0.5);
            p.m_146922_(0);
            // Body yaw 0 fixes where the boss's spot behind the target lies: the ambush test
            // expects it at z − 8.
            p.f_20883_ = 0;
            // Full health (20 here) is the base for the health asserts, such as 20 − 5 = 15 after
            // a bomb hit.
            p.m_21153_(p.m_21233_());
            p.f_19802_ = 0;
            return null;
        });
    }

    /**
     * Searches the overworld in a 2000-block box centred on the origin; each call here runs inside
     * game.onServer.
     */
    static <T extends Entity> List<T> all(Class<T> type, Predicate<T> filter) {
        return game.overworld().m_6443_(type, new AABB(-1000, -1000, -1000, 1000, 1000, 1000), filter);
    }

    /** The boss placed dx blocks east of the player, targeting it, its attack delay over. */
    static TheWarpedOneEntity bossNearPlayer(double dx) {
        return game.onServer(() -> {
            ServerLevel level = game.overworld();
            ServerPlayer p = game.player();
            TheWarpedOneEntity boss = ModEntities.THE_WARPED_ONE.get().m_20615_(level);
            // Distance picks the attack: at dx 6 the first tick starts the ambush swap (state 1),
            // at dx 20 the jump charge (state 2), as the tests check.
            boss.m_7678_(p.m_20185_() + dx, p.m_20186_(), p.m_20189_(), 90, 0);
            level.m_7967_(boss);
            boss.m_6710_(p);
            return boss;
        });
    }

    /** Ticks until the boss's attack tick count has reached the given value. */
    static void tickUntilAttackTick(TheWarpedOneEntity boss, int attackTick) {
        // Advances one tick at a time and gives up after 400; the assert then fails if the count
        // never got there, and since the goal runs every other tick, 400 ticks allow about 200
        // steps.
        for (int i = 0; i < 400 && boss.getAttackTicks() < attackTick; i++) game.tick(1);
        assertEquals(attackTick, boss.getAttackTicks());
    }

    @Test
    void bombHitDamagesTheTargetAndSplitsIntoSmallBombs() {
        game.onServer(() -> {
            ServerLevel level = game.overworld();
            ServerPlayer p = game.player();
            TheWarpedOneEntity owner = ModEntities.THE_WARPED_ONE.get().m_20615_(level);
            owner.m_6034_(p.m_20185_() + 30, p.m_20186_(), p.m_20189_());
            owner.m_21557_(true);
            level.m_7967_(owner);
            // Hit damage 5.0 (20 → 15 below) and 5 bullets, which split into 3 + 5 = 8 small
            // bombs.
            PowerBallBombEntity bomb = new PowerBallBombEntity(ModEntities.POWER_BALL_BOMB.get(), level, owner, 5.0F, 5);
            bomb.m_6034_(p.m_20185_(), p.m_20186_() + 1, p.m_20189_() - 1.5);
            // Starting 1.5 blocks north of the player and one block up, moving 1 block a tick
            // along +z, it reaches the player in the first tick.
            bomb.m_20334_(0, 0, 1);
            level.m_7967_(bomb);
            return null;
        });
        // the tick it hits: its own damage only (the small bombs fly from the next tick on)
        game.tick(1);
        game.onServer(() -> {
            assertEquals(15.0F, game.player().m_21223_(), 0.001F);
            // 5 bullets: a high ring of ceil(5 / 2) = 3 and a flat ring of 5
            assertEquals(8, all(SmallPowerBallBombEntity.class, e -> true).size());
            assertTrue(all(PowerBallBombEntity.class, e -> true).isEmpty());
            return null;
        });
    }

    @Test
    void bombAreaAttackHitsAroundItButSparesTheBoss() {
        game.onServer(() -> {
            ServerLevel level = game.overworld();
            ServerPlayer p = game.player();
            TheWarpedOneEntity boss = ModEntities.THE_WARPED_ONE.get().m_20615_(level);
            boss.m_6034_(p.m_20185_() - 2, p.m_20186_(), p.m_20189_());
            boss.m_21557_(true);
            level.m_7967_(boss);
            float bossHealth = boss.m_21223_();
            PowerBallBombEntity bomb = new PowerBallBombEntity(ModEntities.POWER_BALL_BOMB.get(), level, boss, 5.0F, 0);
            bomb.m_6034_(p.m_20185_() - 1, p.m_20186_(), p.m_20189_());
            // The bomb is never added to the level; AreaAttack is called on it directly, with
            // player and boss each 1 block away on opposite sides, and only the boss owns the
            // bomb.
            bomb.AreaAttack(4.0F, 3.0F, 360.0F, 6.0F);
            assertEquals(14.0F, p.m_21223_(), 0.001F);
            assertEquals(bossHealth, boss.m_21223_(), 0.001F);
            return null;
        });
    }

    @Test
    void smallBombHurtsWhatItHitsButNeverItsOwner() {
        game.onServer(() -> {
            ServerLevel level = game.overworld();
            ServerPlayer p = game.player();
            SmallPowerBallBombEntity own = new SmallPowerBallBombEntity(ModEntities.SMALL_POWER_BALL_BOMB_ENTITY.get(), level, p, 12.0F);
            own.m_6034_(p.m_20185_(), p.m_20186_() + 1, p.m_20189_() - 1.5);
            own.m_20334_(0, 0, 1);
            level.m_7967_(own);
            return null;
        });
        // A 12-point hit would leave the player at 8, so health still at 20 after three ticks
        // shows the owner was spared.
        game.tick(3);
        assertEquals(20.0F, game.onServer(() -> game.player().m_21223_()), 0.001F);
    }

    @Test
    void ambushSwapRingsTheTargetWithClonesAndBlastsIt() {
        TheWarpedOneEntity boss = bossNearPlayer(6);
        game.tick(1);
        assertEquals(1, boss.getAttackState());
        // The goal counts a step at the end of its tick, so a count of 32 means steps 0 to 31 have
        // run.
        tickUntilAttackTick(boss, 32);
        game.onServer(() -> {
            // tick 31: invisible and invulnerable, moved 8 behind the target's side (body yaw 0: z - 8)
            assertTrue(boss.m_20145_());
            assertTrue(boss.m_20147_());
            assertEquals(game.player().m_20189_() - 8, boss.m_20189_(), 1.0E-6);
            return null;
        });
        // the goal ticks every other tick (the game's cadence): the next one runs step 32
        game.tick(2);
        int clones = game.onServer(() -> all(TheWarpedOneEntity.class, TheWarpedOneEntity::isDuplicate).size());
        assertTrue(clones == 10 || clones == 11, "clones: " + clones);
        tickUntilAttackTick(boss, 78);
        game.onServer(() -> {
            assertFalse(boss.m_20145_());
            assertEquals(10.0F, game.player().m_21223_(), 0.001F);
            return null;
        });
        // 91 saves a spot 8 to its own side, 92 goes there; 121 saves one 6 behind the target's side, 122 goes there
        tickUntilAttackTick(boss, 91);
        Vec3 at91 = game.onServer(boss::m_20182_);
        tickUntilAttackTick(boss, 93);
        // Measured in x and z only, from where the boss stood when step 91 saved the spot.
        assertEquals(8.0, game.onServer(() -> Math.hypot(boss.m_20185_() - at91.f_82479_, boss.m_20189_() - at91.f_82481_)), 1.0E-6);
        tickUntilAttackTick(boss, 123);
        assertEquals(game.player().m_20189_() - 6, game.onServer(boss::m_20189_), 1.0E-6);
        tickUntilAttackTick(boss, 130);
        // A count of 130 ends the timeline; the goal stops on its next run, which the two extra
        // ticks allow, leaving state 0.
        game.tick(2);
        assertEquals(0, boss.getAttackState());
        assertTrue(boss.getAttackDelayTicks() > 0);
    }

    @Test
    void jumpGroundChargeLeapsLandsOnTheTargetsFloorAndDives() {
        TheWarpedOneEntity boss = bossNearPlayer(20);
        game.tick(1);
        assertEquals(2, boss.getAttackState());
        tickUntilAttackTick(boss, 21);
        assertTrue(game.onServer(() -> boss.m_20186_()) > game.onServer(() -> game.player().m_20186_()) + 1.0);
        tickUntilAttackTick(boss, 41);
        game.onServer(() -> {
            ServerPlayer p = game.player();
            // It lands at the player's foot height rounded down, 5 blocks east and 5 south of the
            // player.
            assertEquals(Mth.m_14107_(p.m_20186_()), boss.m_20186_(), 1.0E-6);
            assertEquals(p.m_20185_() + 5, boss.m_20185_(), 1.0E-6);
            assertEquals(p.m_20189_() + 5, boss.m_20189_(), 1.0E-6);
            return null;
        });
        double before = game.onServer(() -> boss.m_20270_(game.player()));
        tickUntilAttackTick(boss, 44);
        assertTrue(game.onServer(() -> boss.m_20270_(game.player())) < before);
    }

    @Test
    void ambushSwapLeavesTheBossVulnerableWhenTheTargetIsLostAfterTheSecondJump() {
        TheWarpedOneEntity boss = bossNearPlayer(6);
        game.tick(1);
        assertEquals(1, boss.getAttackState());
        tickUntilAttackTick(boss, 93);
        game.onServer(() -> {
            // tick 92: invulnerable again; then the target runs off out of its follow range
            assertTrue(boss.m_20147_());
            game.player().m_6021_(game.player().m_20185_() + 200, game.player().m_20186_(), game.player().m_20189_());
            boss.m_6710_(null);
            return null;
        });
        // The remaining steps run with no target: the goal's continue check reads only the attack
        // count, and its tick skips looking when the target is null.
        tickUntilAttackTick(boss, 130);
        game.tick(2);
        assertEquals(0, boss.getAttackState());
        // The invulnerability from step 92 must be lifted even though the target was lost.
        assertFalse(game.onServer(boss::m_20147_));
    }
}
