/*
 * Drives the students' quest code through the running game and checks the player's persistent
 * flags and inventory afterwards. Arona's tasks are set by writing a task name into the player's
 * persistent data. They are advanced by posting Forge death, hurt, heal and item-use events, or by
 * moving the player. Yuzu's, Midori's and Rio's quests are started through their managers and
 * judged by the reward items counted in the inventory. Each test starts from a fresh player and a
 * new day, and both are reset again after it.
 */
package net.dalravan.bluearchivescraft.quest;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.entity.npc.millennium.YuzuEntity;
import net.dalravan.bluearchivescraft.gui.VNDialogueScreen;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.Fresh;
import net.mcreator.binah.init.BinahModEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** The students' daily quests: accepted, advanced and paid as the game runs them. */
class QuestTest {
    /**
     * Runs both before and after each test, so one test's accepted quests, counters and rewards
     * are never seen by the next.
     */
    @BeforeEach
    @AfterEach
    void clean() {
        Fresh.player();
        // today's quests may have been taken in another test
        newDay();
    }

    /**
     * Writes the name under the "task" key of the player's persistent data, the same key
     * QuestManager.getPlayerTask reads back in the walking test.
     */
    private static void task(String task) {
        run(() -> player().getPersistentData().m_128359_("task", task));
    }

    /**
     * A task counts as done when the persistent data holds true under the task's own name; reading
     * through server() gives the server's copy.
     */
    private static boolean done(String task) {
        return server(() -> player().getPersistentData().m_128471_(task));
    }

    /**
     * Posts a death for the entity with a damage source built from the player, so kill quests see
     * a kill without the entity being hurt first.
     */
    private static void killed(LivingEntity entity) {
        run(() -> MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity, level().m_269111_().m_269075_(player()))));
    }

    /**
     * Posts the finish of using one strawberry swiss roll, which the eating task counts as one
     * food eaten.
     */
    private static void eat() {
        run(() -> MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player(),
                new ItemStack(ModItems.strawberry_swiss_roll.get()), 0, ItemStack.f_41583_)));
    }

    @Test
    void aronasWalkingTaskCountsTheBlocksWalkedAndKeepsTheTaskForHerReward() {
        // The player is already 1500 blocks from the origin when the task is set, so the false
        // result after two ticks shows that distance from the origin is not what is counted.
        run(() -> player().m_6034_(1500, 64, 0));
        task("行走1000格");
        game().tick(2);
        assertFalse(done("行走1000格"), "standing far from the origin is no walk");
        // Moving on from x 1500 to 2600 is 1100 blocks, past the 1000 needed, within one tick.
        run(() -> player().m_6034_(2600, 64, 0));
        game().tick(1);
        assertTrue(done("行走1000格"));
        // Completing the walk leaves the task key naming it, which her reward relies on.
        assertEquals("行走1000格", QuestManager.getPlayerTask(player(), "task"));
    }

    @Test
    void aronasKillTaskNeedsThreeToSixKillsAndHerEatingTaskCountsTheFood() {
        task("击杀3-6只生命值高于50的生物");
        LivingEntity cube = spawn(BinahModEntities.WHITE_CUBE.get(), 3, 64, 3);
        // The cube's max health is set to 100, above the 50 the task asks for.
        run(() -> cube.m_21051_(Attributes.f_22276_).m_22100_(100));
        // The same cube is reported dead each time, so kills are counted per death event, not per
        // distinct entity.
        killed(cube);
        killed(cube);
        // Two deaths are below the minimum of three, so the task is still open.
        assertFalse(done("击杀3-6只生命值高于50的生物"));
        // Four more make six, the top of the 3-6 range.
        for (int i = 0; i < 4; i++) {
            killed(cube);
        }
        assertTrue(done("击杀3-6只生命值高于50的生物"));

        // The eating task is set over the finished kill task, and 30 meals complete it.
        task("制作食用30次食物");
        for (int i = 0; i < 30; i++) {
            eat();
        }
        assertTrue(done("制作食用30次食物"));
    }

    @Test
    void yuzusChatIsPaidByTheServerWhenTheDialogueCloses() {
        YuzuEntity yuzu = spawn(ModEntities.yuzu.get(), 2, 64, 2);
        // A true result means the chat may start; the dialogue screen reaches the client a few
        // ticks later.
        assertTrue(server(() -> YuzuQuestManager.tryStartDialogue(player(), yuzu)));
        game().tick(3);
        // The client's current screen must be the dialogue screen, tagged for Yuzu's chat.
        VNDialogueScreen screen = assertInstanceOf(VNDialogueScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(screen.isTag("yuzu_chat"));
        // Setting the client's screen to null closes the dialogue, and the tick after lets the
        // server pay 15 Cyanoaugite.
        Minecraft.m_91087_().m_91152_(null);
        game().tick(1);
        assertEquals(15, count(ModItems.Cyanoaugite.get()));
        // A second start on the same day is refused.
        assertFalse(server(() -> YuzuQuestManager.tryStartDialogue(player(), yuzu)), "once a day");
    }

    @Test
    void yuzusChatIsOnceADayByTheServersOwnRecord() {
        YuzuEntity yuzu = spawn(ModEntities.yuzu.get(), 2, 64, 2);
        assertTrue(server(() -> YuzuQuestManager.tryStartDialogue(player(), yuzu)));
        // on a dedicated server only the client sees the dialogue close: the server keeps the day itself
        assertFalse(server(() -> YuzuQuestManager.tryStartDialogue(player(), yuzu)), "once a day");
        game().tick(3);
    }

    @Test
    void midorisConsolePaysOnceHoweverOftenItIsUsed() throws InterruptedException {
        // Giving the console puts exactly one in the inventory.
        run(() -> MidoriQuestManager.tryGiveConsole(player()));
        assertEquals(1, count(ModItems.momoi_game_console.get()));
        // Two right clicks in one server task must still pay 20 only once.
        run(() -> {
            MidoriQuestManager.onRightClickGameConsole(player());
            MidoriQuestManager.onRightClickGameConsole(player());
        });
        // Nothing here ticks the game: payment and the console's return happen after about ten
        // seconds of real time.
        Thread.sleep(10_500);
        assertEquals(20, count(ModItems.Cyanoaugite.get()));
        assertEquals(0, count(ModItems.momoi_game_console.get()), "the console goes back");
    }

    @Test
    void riosDrillGoesByMaxHealth() {
        // a max health of 100, whatever boosts other tests left on top of the base; the base goes back after
        double base = server(() -> player().m_21051_(Attributes.f_22276_).m_22115_());
        // Adds 100 minus the current max health to the base, so boosts stay and the total becomes
        // 100. For example, base 20 with 10 in boosts (max 30) gives a new base of 90, and 90 + 10
        // = 100.
        run(() -> player().m_21051_(Attributes.f_22276_).m_22100_(base + 100 - player().m_21233_()));
        try {
            // Current health is set to 30 before accepting; only the max health of 100 decides the
            // six kills of each target.
            run(() -> player().m_21153_(30));
            assertTrue(server(() -> RioQuestManager.tryAcceptQuest(player())));
            List<EntityType<?>> targets = List.of(BinahModEntities.DRONE_MISSILE.get(), BinahModEntities.WHITE_CUBE.get(),
                    BinahModEntities.BLACK_CUBE.get(), BinahModEntities.DRONEVUL.get(), BinahModEntities.YALLOW_CUBE.get());
            for (EntityType<?> type : targets) {
                // A new entity is made from each target type and reported dead without being added
                // to the world.
                killed((LivingEntity) type.m_20615_(level()));
            }
            assertFalse(server(() -> player().getPersistentData().m_128471_("LiyinQuestDone")), "100 max health asks for six of each");
            // Sets each target's stored count, keyed by "LiyinKillCount_" plus the type's registry
            // name, to 5, so one more kill of each reaches six.
            run(() -> targets.forEach(type -> player().getPersistentData().m_128405_("LiyinKillCount_" + ForgeRegistries.ENTITY_TYPES.getKey(type), 5)));
            for (EntityType<?> type : targets) {
                killed((LivingEntity) type.m_20615_(level()));
            }
            assertTrue(server(() -> player().getPersistentData().m_128471_("LiyinQuestDone")));
            // The finished drill pays 80 Cyanoaugite.
            assertEquals(80, count(ModItems.Cyanoaugite.get()));
        } finally {
            // Restores the base read at the start, whatever the assertions did.
            run(() -> player().m_21051_(Attributes.f_22276_).m_22100_(base));
        }
    }

    /** Arona's reset (her reward) starts the damage, healing and eating tasks from nothing when she gives them again. */
    @Test
    void aronasDamageHealingAndEatingTasksStartAgainAfterHerReset() {
        LivingEntity cube = spawn(BinahModEntities.WHITE_CUBE.get(), 3, 64, 3);
        // Each hit is a hurt event of 250 on the cube from the player; each heal is 20 on the
        // player.
        Runnable hit = () -> MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(cube, level().m_269111_().m_269075_(player()), 250));
        Runnable heal = () -> MinecraftForge.EVENT_BUS.post(new LivingHealEvent(player(), 20));
        // Two rounds: if the reset left 500 damage behind, the second round's first hit would
        // already complete the task and its false check would fail.
        for (int round = 0; round < 2; round++) {
            task("累计造成500点伤害");
            run(hit);
            assertFalse(done("累计造成500点伤害"), "250 of 500");
            run(hit);
            assertTrue(done("累计造成500点伤害"));
            task("累计回复生命值30点");
            run(heal);
            assertFalse(done("累计回复生命值30点"), "20 of 30");
            run(heal);
            assertTrue(done("累计回复生命值30点"));
            // Four heals of 20 make exactly 80.
            task("累计回复80点生命值");
            for (int i = 0; i < 4; i++) {
                run(heal);
            }
            assertTrue(done("累计回复80点生命值"));
            task("制作食用30次食物");
            // 29 meals leave the task one short; the 30th completes it.
            for (int i = 0; i < 29; i++) {
                eat();
            }
            assertFalse(done("制作食用30次食物"), "29 of 30");
            eat();
            assertTrue(done("制作食用30次食物"));
            run(() -> QuestEvent.resetNBT(player()));
        }
    }

    /** Day 0 is no stored day: on the world's first day Rio's targets count for nothing before her drill is taken. */
    @Test
    void riosDrillPaysNothingOnTheWorldsFirstDayToOneWhoNeverTookIt() {
        // Sets the level's time to 1000, still inside the first day.
        run(() -> level().m_8615_(1000));
        // Ten kills of each target, far more than a drill needs, are posted without the drill ever
        // being accepted.
        for (int i = 0; i < 10; i++) {
            for (EntityType<?> type : List.of(BinahModEntities.DRONE_MISSILE.get(), BinahModEntities.WHITE_CUBE.get(),
                    BinahModEntities.BLACK_CUBE.get(), BinahModEntities.DRONEVUL.get(), BinahModEntities.YALLOW_CUBE.get())) {
                killed((LivingEntity) type.m_20615_(level()));
            }
        }
        assertFalse(server(() -> player().getPersistentData().m_128471_("LiyinQuestDone")));
        // Neither a done flag nor any Cyanoaugite results.
        assertEquals(0, count(ModItems.Cyanoaugite.get()));
    }
}
