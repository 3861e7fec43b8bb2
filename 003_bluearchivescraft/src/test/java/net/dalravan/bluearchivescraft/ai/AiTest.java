/*
 * Tests drive the started game through the static helpers of Game. Each test starts from reset(),
 * then spawns a mob or builds a goal, changes the player on the server with run(), advances the
 * game with game().tick(n) and reads results back through server(). The two agent-mode tests set a
 * flag in the player's persistent data, tick, and remove the flag before asserting. The resident
 * test relies on ticking alone. The last two tests build a goal by hand on a spawned mob and call
 * its methods on the server without ticking.
 */
package net.dalravan.bluearchivescraft.ai;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.ai.goal.FleeFromHinaGoal;
import net.dalravan.bluearchivescraft.ai.goal.IgnorePlayerGoal2;
import net.dalravan.bluearchivescraft.entity.geo.Ain;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/** The player's agent mode and the goals the mod gives other mobs. */
class AiTest {
    @BeforeEach
    void clean() {
        // reset() runs before every test, so the counts, health and distances below assume the
        // state it leaves rather than anything an earlier test did.
        reset();
    }

    @Test
    void agentModePlayerFightsTheNearestMobOnItsOwn() {
        ResidentEntity resident = spawn(ModEntities.resident.get(), 2.5, 64, 0.5);
        // Agent mode is only a flag in the player's persistent data. It is removed again before
        // the assertion so it cannot keep acting in later ticks or tests.
        run(() -> player().getPersistentData().m_128379_("isAgentMode", true));
        // Forty ticks give the agent time to pick the resident and land a hit. The check only
        // needs health below maximum, not a kill.
        game().tick(40);
        run(() -> player().getPersistentData().m_128473_("isAgentMode"));
        assertTrue(resident.m_21223_() < resident.m_21233_(), "the player swung at it");
    }

    @Test
    void agentModeEatsTheLastFoodInAStackForItsNutrition() {
        spawn(ModEntities.resident.get(), 2.5, 64, 0.5);
        give(ModItems.strawberry_swiss_roll.get(), 1);
        run(() -> {
            // Food is set to 10 first, so the player is hungry and the expected level is exactly
            // 10 plus the roll's nutrition. For a nutrition of n, that is 10 + n.
            player().m_36324_().m_38705_(10);
            player().getPersistentData().m_128379_("isAgentMode", true);
        });
        // One tick is enough for the agent to eat the single roll.
        game().tick(1);
        run(() -> player().getPersistentData().m_128473_("isAgentMode"));
        assertEquals(0, count(ModItems.strawberry_swiss_roll.get()));
        assertEquals(10 + ModItems.strawberry_swiss_roll.get().m_41473_().m_38744_(), server(() -> player().m_36324_().m_38702_()));
    }

    @Test
    void residentsRunFromAPlayerHoldingAWeapon() {
        ResidentEntity resident = spawn(ModEntities.resident.get(), 4.5, 64, 0.5);
        // Only the held pan changes. After 20 ticks the resident, which started at x 4.5, must be
        // more than 6 blocks from the player.
        run(() -> player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MIKA_PAN.get())));
        game().tick(20);
        assertTrue(server(() -> resident.m_20270_(player())) > 6, "it fled");
    }

    @Test
    void mobsFleeOnlyFromAPlayerWithHinasEffect() {
        ResidentEntity resident = spawn(ModEntities.resident.get(), 4.5, 64, 0.5);
        // The goal is built by hand with speed 1.0, so only its start condition is checked, not
        // its movement.
        FleeFromHinaGoal goal = new FleeFromHinaGoal(resident, 1.0);
        assertFalse(server(goal::m_8036_));
        // Adding the HINA effect for 200 ticks is the only change between the two checks.
        run(() -> player().m_7292_(new MobEffectInstance(ModMobEffects.HINA.get(), 200)));
        assertTrue(server(goal::m_8036_));
    }

    @Test
    void catsLoseInterestInAPlayerWithKayokosEffect() {
        Ain ain = spawn(ModEntities.ain.get(), 3.5, 64, 0.5);
        IgnorePlayerGoal2 goal = new IgnorePlayerGoal2(ain);
        run(() -> {
            // The cat first targets the player, so starting the goal has a target to drop. After
            // start the cat's target must be null.
            ain.m_6710_(player());
            player().m_7292_(new MobEffectInstance(ModMobEffects.Kayoko.get(), 200));
        });
        assertTrue(server(goal::m_8036_));
        run(goal::m_8056_);
        assertNull(server(ain::m_5448_));
    }
}
