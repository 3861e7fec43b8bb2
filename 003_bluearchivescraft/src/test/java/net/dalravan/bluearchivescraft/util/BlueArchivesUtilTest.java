/*
 * Checks static helpers of BlueArchivesUtil in a running game: paying Cost from a capability,
 * searching by radius, asking which student effect an entity holds, counting harmful effects,
 * damage formulas, and keeping a student across a death. Other living entities are residents
 * spawned at height 64, and effects are added with duration -1. Queries that read world state go
 * through server(), so they see the server's entities and the server's capability values. Each
 * test starts and ends with a fresh player.
 */
package net.dalravan.bluearchivescraft.util;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.cost.capability.CostCapability;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModGameRules;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.Fresh;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** The rules BlueArchivesUtil carries for the jobs: Cost, search by radius, student effects, damage formulas, the kept student. */
class BlueArchivesUtilTest {
    /**
     * Runs before and after each test, so Cost, effects or attributes left by one test do not
     * reach the next.
     */
    @BeforeEach
    @AfterEach
    void clean() {
        Fresh.player();
    }

    /**
     * Spawns a resident at height 64 and the given x and z.
     */
    private static ResidentEntity resident(double x, double z) {
        return spawn(ModEntities.resident.get(), x, 64, z);
    }

    /**
     * The amplifier is passed as given: getEffectLevel later reports 1 for an effect added here
     * with 1.
     */
    private static void add(LivingEntity entity, MobEffect effect, int amplifier) {
        run(() -> entity.m_7292_(new MobEffectInstance(effect, -1, amplifier)));
    }

    /** A player pays Cost only with enough of it, and the client's copy follows; anyone else never pays. */
    @Test
    void costIsPaidOnlyByAPlayerWithEnough() {
        ServerPlayer p = player();
        // Gives the player 5 Cost on the server.
        run(() -> BlueArchivesUtil.getCost(p).setCost(5));
        // Paying 3 of 5 succeeds and leaves 2, both on the server and in the client player's
        // capability.
        assertTrue(server(() -> BlueArchivesUtil.consumeCost(p, 3)));
        assertEquals(2, server(() -> BlueArchivesUtil.getCost(p).getCost()));
        assertEquals(2, Minecraft.m_91087_().f_91074_.getCapability(CostCapability.COST_CAPABILITY).orElseThrow().getCost());
        // A second 3 against 2 fails and takes nothing, so the balance stays 2 rather than going
        // below zero.
        assertFalse(server(() -> BlueArchivesUtil.consumeCost(p, 3)));
        assertEquals(2, server(() -> BlueArchivesUtil.getCost(p).getCost()));
        ResidentEntity mob = resident(3.5, 0.5);
        // A non-player is refused even for an amount of 0.
        assertFalse(server(() -> BlueArchivesUtil.consumeCost(mob, 0)));
    }

    /** Search is by distance, not by box, nearest first, the source left out; player search finds only players. */
    @Test
    void searchFindsWhatIsWithinTheRadiusNearestFirst() {
        ResidentEntity far = resident(5.5, 0.5);
        ResidentEntity near = resident(2.5, 0.5);
        ResidentEntity corner = resident(5.0, 5.0); // 6.4 away: inside the box of 6, outside the radius
        ServerPlayer p = player();
        // From the player with radius 6, near comes before far and the player itself is absent;
        // corner is left out as outside the radius.
        assertEquals(List.<Entity>of(near, far), server(() -> BlueArchivesUtil.findAllEntities(p, 6)));
        // From near, both the player and far lie within 4, and near itself is left out.
        assertEquals(List.<Entity>of(p, far), server(() -> BlueArchivesUtil.findAllEntities(near, 4)));
        // From corner, a radius of 7 reaches the player.
        assertEquals(List.of(p), server(() -> BlueArchivesUtil.findAllPlayers(corner, 7)));
        // A player searching for players finds none, however wide the radius, since the source is
        // excluded.
        assertEquals(List.of(), server(() -> BlueArchivesUtil.findAllPlayers(p, 20)));
        // From far, a radius of 5 still reaches the player.
        assertEquals(List.of(p), server(() -> BlueArchivesUtil.findAllPlayers(far, 5)));
    }

    /** Which student a holder has: vanilla effects are none, derived ones come with their student, Rio may copy one. */
    @Test
    void studentEffectQueries() {
        ResidentEntity mob = resident(3.5, 0.5);
        add(mob, MobEffects.f_19596_, 0);
        // A vanilla effect alone is not a student effect.
        assertFalse(server(() -> BlueArchivesUtil.hasEffect(mob)));
        add(mob, ModMobEffects.Aru.get(), 0);
        // The registered effect instance itself comes back, not a copy or a wrapper.
        assertSame(ModMobEffects.Aru.get(), server(() -> BlueArchivesUtil.getBlueEffect(mob)));
        // isEffectFromBlueArchive is asked of an effect type alone, with no holder.
        assertTrue(BlueArchivesUtil.isEffectFromBlueArchive(ModMobEffects.Aru.get()) && !BlueArchivesUtil.isEffectFromBlueArchive(MobEffects.f_19596_));

        ServerPlayer p = player();
        // the queries run in the same server task as the effects are given: a player holding two students dies on its next tick
        assertEquals(List.of(false, false, true, false, true, false, true, false), server(() -> {
            p.m_7292_(new MobEffectInstance(ModMobEffects.Aru.get(), -1));
            // A single student gives false: hasSomeEffect is true only for more than one.
            boolean one = BlueArchivesUtil.hasSomeEffect(p);
            p.m_7292_(new MobEffectInstance(ModMobEffects.kei.get(), -1));
            // Adding kei still gives false, so it is not counted as a second student.
            boolean withDerived = BlueArchivesUtil.hasSomeEffect(p);
            p.m_7292_(new MobEffectInstance(ModMobEffects.MIKA.get(), -1));
            // MIKA is a second student, so the result is true.
            boolean two = BlueArchivesUtil.hasSomeEffect(p);
            // isBuffSome is a static flag: set true, it lets two students pass. It is set back at
            // once so later checks and tests see false.
            BlueArchivesUtil.isBuffSome = true;
            boolean twoAllowed = BlueArchivesUtil.hasSomeEffect(p);
            BlueArchivesUtil.isBuffSome = false;
            p.m_7292_(new MobEffectInstance(ModMobEffects.rio.get(), -1));
            // Rio with two other students is true. With MIKA removed below, Rio and Aru give
            // false, since Rio may copy one.
            boolean rioAndTwo = BlueArchivesUtil.hasSomeEffect(p);
            // canRemoveBlue is set before a student effect is taken off, as in WorldDataTest
            // before effects are cleared.
            p.getPersistentData().m_128379_("canRemoveBlue", true);
            p.m_21195_(ModMobEffects.MIKA.get());
            boolean rioAndOne = BlueArchivesUtil.hasSomeEffect(p);
            // All effects are cleared, so only Arona at amplifier 0 remains for the level checks.
            p.m_21219_();
            p.m_7292_(new MobEffectInstance(ModMobEffects.arona.get(), -1, 0));
            // Amplifier 0 passes a check at 1 but not at 2.
            boolean aronaAtOne = BlueArchivesUtil.hasEffectPlanaArona(p, 1);
            boolean aronaAtTwo = BlueArchivesUtil.hasEffectPlanaArona(p, 2);
            return List.of(one, withDerived, two, twoAllowed, rioAndTwo, rioAndOne, aronaAtOne, aronaAtTwo);
        }));
    }

    /** Harmful effects counted and their levels added up; a missing effect's level is -1. */
    @Test
    void badEffectsAreCountedByLevel() {
        ResidentEntity mob = resident(3.5, 0.5);
        add(mob, MobEffects.f_19614_, 1);
        add(mob, MobEffects.f_19613_, 0);
        add(mob, MobEffects.f_19596_, 2);
        // Two harmful effects at amplifiers 1 and 0 count 2. Their summed level is 3, adding
        // amplifier plus one for each (2 + 1). The one beneficial effect counts 1. getEffectLevel
        // gives the bare amplifier, 1, or -1 for an absent effect.
        assertEquals(List.of(2, 3, 1, 1, -1), server(() -> List.of(BlueArchivesUtil.getNumberOfBadEffects(mob),
                BlueArchivesUtil.getAllBadEffectLevel(mob), BlueArchivesUtil.getNumberOfGoodEffects(mob),
                BlueArchivesUtil.getEffectLevel(mob, MobEffects.f_19614_), BlueArchivesUtil.getEffectLevel(mob, MobEffects.f_19605_))));
    }

    /** Armour takes damage off as vanilla armour does, toughness only when asked; the other formulas at and past their edges. */
    @Test
    void damageFormulas() {
        ResidentEntity mob = resident(3.5, 0.5);
        // With no armour, 10 damage comes through whole.
        assertEquals(10f, server(() -> BlueArchivesUtil.calculateDamageReduction(mob, 10, true)), 1e-4);
        run(() -> {
            // Armour 10 and toughness 8.
            mob.m_21051_(Attributes.f_22284_).m_22100_(10);
            mob.m_21051_(Attributes.f_22285_).m_22100_(8);
        });
        // Without toughness: armour minus damage over 2 is 10 - 5 = 5. That beats 10/5 = 2, so the
        // damage is 10 × (1 - 5/25) = 8.
        assertEquals(8f, server(() -> BlueArchivesUtil.calculateDamageReduction(mob, 10, false)), 1e-4);
        // With toughness: 10/(2 + 8/4) = 2.5, so the armour value is 10 - 2.5 = 7.5, and 10 × (1 -
        // 7.5/25) = 7.
        assertEquals(7f, server(() -> BlueArchivesUtil.calculateDamageReduction(mob, 10, true)), 1e-4);
        // At 40 damage, 10 - 40/2 = -10 falls below 10/5 = 2, so 2 is used and 40 × (1 - 2/25) =
        // 36.8.
        assertEquals(36.8f, server(() -> BlueArchivesUtil.calculateDamageReduction(mob, 40, false)), 1e-4);
        // 30 over a 20 threshold gives 10; 15, below it, gives 0 rather than -5.
        assertEquals(10f, BlueArchivesUtil.lieValue(30, 20, 1), 1e-6);
        assertEquals(0f, BlueArchivesUtil.lieValue(15, 20, 1), 1e-6);
        // 3 gives 0.6 and 1 gives 0, both fitting (x - 1) × 0.3.
        assertEquals(0.6f, BlueArchivesUtil.lieValue2(3, 0.3f), 1e-6);
        assertEquals(0f, BlueArchivesUtil.lieValue2(1, 0.3f), 1e-6);
        // 15 and 20 at 0.5 give 2.5, fitting (20 - 15) × 0.5.
        assertEquals(2.5f, BlueArchivesUtil.calculateIncrease(15, 20, 0.5f), 1e-6);
        // 5 × 0.03 taken from 1 leaves 0.85.
        assertEquals(0.85f, BlueArchivesUtil.resultFloat(5, 0.03f, 1), 1e-6);
        // Rounds to two decimals: 15.0467 becomes 15.05.
        assertEquals(15.05f, BlueArchivesUtil.percentageFloat(15.0467f), 1e-6);
    }

    /** A death and respawn later, the student the new player then takes is kept for it again. */
    @Test
    void aStudentIsKeptAgainAfterADeath() {
        ServerPlayer dead = player();
        run(() -> {
            // Turns on the keep-student game rule and drops any kept entry for this player, so the
            // map starts without one.
            level().m_46469_().m_46170_(ModGameRules.KEEP_BA_STUDENT_EFFECT).m_46246_(true, level().m_7654_());
            BlueArchivesUtil.removeSaveEffect(dead);
        });
        try {
            game().tick(11);
            // Damage of Float.MAX_VALUE kills the player.
            run(() -> dead.m_6469_(level().m_269111_().m_269341_(), Float.MAX_VALUE));
            game().tick(2);
            // After the respawn, player() is the new player, and it is given Aru for 2000 ticks.
            run(() -> player().m_7292_(new MobEffectInstance(ModMobEffects.Aru.get(), 2000)));
            game().tick(40);
            // keepEffect is keyed by the player's UUID; 40 ticks later it holds Aru for the
            // respawned player.
            assertEquals(ModMobEffects.Aru.get(), BlueArchivesUtil.keepEffect.get(player().m_20148_()));
        } finally {
            // The rule is turned back off even when an assertion failed, since game rules outlive
            // the test.
            run(() -> level().m_46469_().m_46170_(ModGameRules.KEEP_BA_STUDENT_EFFECT).m_46246_(false, level().m_7654_()));
        }
    }
}
