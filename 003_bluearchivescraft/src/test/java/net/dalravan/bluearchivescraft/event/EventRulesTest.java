/*
 * Checks the rules the mod's event handlers keep: interactions a student effect blocks, AI goals a
 * student gives mobs, difficulty flags, the totem save, the time stop, max-health boosts and their
 * removal, burn damage and block breaking. Each test sets state on the server thread with run or
 * server. Then it either posts an event on MinecraftForge.EVENT_BUS and reads its cancel result or
 * amount, or ticks the game and reads what the handlers changed. Fresh.noStudent() ends a student
 * effect partway through a test. Tests that change blocks, saved positions or the player list undo
 * this in finally blocks.
 */
package net.dalravan.bluearchivescraft.event;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.dalravan.bluearchivescraft.ai.goal.FleeFromPlayerGoal;
import net.dalravan.bluearchivescraft.ai.goal.IgnorePlayerGoal2;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.Fresh;
import net.dalravan.bluearchivescraft.timer.TimeDataHandler;
import net.dalravan.bluearchivescraft.world.data.StructurePositionData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.RegistryObject;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/** The game rules the event handlers keep, as the running game fires their events. */
class EventRulesTest {
    @BeforeEach
    @AfterEach
    void clean() {
        // Run both before and after each test, so it still runs after a test that stops on a
        // failed assertion.
        Fresh.player();
    }

    /** A type for a vanilla mob, which the game registers itself. */
    private static <T extends Entity> EntityType<T> type(EntityType.EntityFactory<T> factory) {
        // Each call builds a new EntityType from the given constructor, the MISC category and the
        // id "vanilla"; the tests use it only to create mobs with m_20615_.
        return EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20712_("vanilla");
    }

    /** The mob added to the overworld. */
    private static <T extends Entity> T add(T entity, double x, double z) {
        // Positioned at y=64 and added in one server call, so the mob is in the level before the
        // caller's next step.
        return server(() -> {
            entity.m_6034_(x, 64, z);
            level().m_7967_(entity);
            return entity;
        });
    }

    private static <T extends Goal> List<Goal> goals(Mob mob, Class<T> type) {
        // Reads the goals in f_21345_, unwraps each WrappedGoal with m_26015_ and keeps those of
        // the given type, collected on the server thread into a list the caller can count.
        return server(() -> mob.f_21345_.m_148105_().stream().map(WrappedGoal::m_26015_).filter(type::isInstance).toList());
    }

    @Test
    void yuzuCannotTradeWithVillagersButMayTouchOtherMobs() {
        Villager villager = add(type(Villager::new).m_20615_(level()), 2, 2);
        Cat cat = add(type(Cat::new).m_20615_(level()), 4, 2);
        // Duration -1 gives the effect no time limit.
        run(() -> player().m_7292_(new MobEffectInstance(ModMobEffects.YUZU.get(), -1)));
        // post returns true when a handler cancels the event: the villager interaction is
        // cancelled and the cat's is not.
        assertTrue(server(() -> MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player(), InteractionHand.MAIN_HAND, villager))));
        assertFalse(server(() -> MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player(), InteractionHand.MAIN_HAND, cat))));
    }

    @Test
    void everyCreeperFleesMariWithItsOwnGoalAndCatsGetOneIgnoreGoal() {
        Creeper first = add(type(Creeper::new).m_20615_(level()), 2, 2);
        Creeper second = add(type(Creeper::new).m_20615_(level()), -2, 2);
        Cat cat = add(type(Cat::new).m_20615_(level()), 2, -2);
        run(() -> player().m_7292_(new MobEffectInstance(ModMobEffects.Mari.get(), -1)));
        // Three ticks for the handlers to hand out the goals.
        game().tick(3);
        List<Goal> a = goals(first, FleeFromPlayerGoal.class);
        List<Goal> b = goals(second, FleeFromPlayerGoal.class);
        assertEquals(1, a.size());
        assertEquals(1, b.size());
        assertNotSame(a.get(0), b.get(0), "a goal moves the mob it was made for");
        assertEquals(1, goals(cat, IgnorePlayerGoal2.class).size());
        // Ending the student effect and ticking once must remove the flee goal again.
        Fresh.noStudent();
        game().tick(1);
        assertEquals(0, goals(first, FleeFromPlayerGoal.class).size());
    }

    @Test
    void theGameDevelopmentTeamFlagFollowsTheDifficulty() {
        MobEffect[] team = {ModMobEffects.YUZU.get(), ModMobEffects.ARIS.get(), ModMobEffects.Midori.get(), ModMobEffects.Momoi.get()};
        List<ServerPlayer> others = new ArrayList<>();
        run(() -> {
            // Starts at 1: team[0] goes to the test's own player below, and the other three
            // effects go to newly made players.
            for (int i = 1; i < team.length; i++) {
                String name = "Team" + i;
                // nameUUIDFromBytes gives each name the same UUID on every run.
                ServerPlayer other = new ServerPlayer(game().server(), level(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
                // Added through the server's player list with a new serverbound Connection, so the
                // handlers see them among the players.
                game().server().m_6846_().m_11261_(new Connection(PacketFlow.SERVERBOUND), other);
                // a new player is first sent to the start area; this one is brought back here
                other.m_8999_(level(), 0.5, 64, 0.5, 0, 0);
                other.m_7292_(new MobEffectInstance(team[i], -1));
                others.add(other);
            }
            player().m_7292_(new MobEffectInstance(team[0], -1));
            // left from a hard-difficulty game
            player().getPersistentData().m_128379_("FSDES3", true);
        });
        try {
            // Two ticks for the handler to see all four team effects and set the flags.
            game().tick(2);
            // the level's difficulty is Normal
            assertTrue(server(() -> player().getPersistentData().m_128471_("FSDES2")));
            assertFalse(server(() -> player().getPersistentData().m_128471_("FSDES3")));
        } finally {
            // The three added players leave the list even when an assertion fails.
            run(() -> others.forEach(p -> game().server().m_6846_().m_11286_(p)));
        }
    }

    /** A lethal hit that the FSDES3 save stops shows the totem's animation on the player's client (the stand-in renderer keeps the item). */
    @Test
    void theFsdes3SaveShowsTheTotemOnThePlayersClient() throws ReflectiveOperationException {
        // The field is private, so it is reached by reflection; clearing it first means any item
        // found there afterwards came from this hit.
        Field shown = GameRenderer.class.getDeclaredField("itemActivationItem");
        shown.setAccessible(true);
        GameRenderer renderer = Minecraft.m_91087_().f_91063_;
        shown.set(renderer, null);
        run(() -> {
            player().getPersistentData().m_128379_("FSDES3", true);
            // 1000 damage is lethal, so the FSDES3 save must stop it for the totem to show.
            player().m_6469_(level().m_269111_().m_269341_(), 1000);
        });
        // One tick for the client to handle what the server sent.
        game().tick(1);
        // Compares the shown stack's item with Items.f_42256_ by identity; any value that is not
        // an ItemStack gives null and fails.
        assertSame(Items.f_42256_, shown.get(renderer) instanceof ItemStack stack ? stack.m_41720_() : null);
    }

    @Test
    void theAdultCardsTimeStopRunsOut() {
        run(() -> {
            player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.AdultCARD.get()));
            // Using the card held in the main hand starts the time stop.
            ModItems.AdultCARD.get().m_7203_(level(), player(), InteractionHand.MAIN_HAND);
        });
        assertTrue(TimeDataHandler.get().canTimeStopped());
        // 1200 ticks for 20 max health (other tests' books and boosts may have raised it)
        int maxHealth = server(() -> (int) player().m_21233_());
        // Integer division: 20 max health gives 20 / 2 * 120 = 1200, and an odd max such as 21
        // also gives 1200.
        assertEquals(maxHealth / 2 * 120, TimeDataHandler.get().stopTime, "six seconds for each two points of max health");
        // Cut to 3 ticks so the stop ends within the three ticks below instead of running its full
        // length.
        TimeDataHandler.get().stopTime = 3;
        game().tick(3);
        assertFalse(TimeDataHandler.get().canTimeStopped());
    }

    /** Max health comes back when a boost's source goes: three students' effects end, four curios are taken off. */
    @Test
    void maxHealthComesBackWhenEachBoostsSourceGoes() {
        // reset() wipes the flags by which the handler takes off a boost an earlier test left
        run(() -> List.of("MaxHealthAyane", "MaxHealthkirino", "MaxHealthwisadel", "hasHanaeGiftBag", "hasinventory_management_ledger", "hasSecretWishList", "hasuse_old_notebook")
                .forEach(flag -> player().getPersistentData().m_128379_(flag, true)));
        // One tick for the handler to act on these flags, so base is read only after any leftover
        // boost is gone.
        game().tick(1);
        float base = server(() -> player().m_21233_());
        for (RegistryObject<MobEffect> effect : List.of(ModMobEffects.ayane, ModMobEffects.kirino, ModMobEffects.wisadel)) {
            run(() -> player().m_7292_(new MobEffectInstance(effect.get(), -1)));
            game().tick(1);
            assertTrue(server(() -> player().m_21233_()) > base, effect.getId().toString());
            // Ending the effect must bring max health back exactly to base, not just lower it.
            Fresh.noStudent();
            game().tick(1);
            assertEquals(base, server(() -> player().m_21233_()), effect.getId() + " ended");
        }
        // The stack handler of the curios slot "blue_archivescraft_1" is fetched once;
        // resolve().get() requires the player to have a curios handler.
        IDynamicStackHandler slot = server(() -> CuriosApi.getCuriosHelper().getCuriosHandler(player()).resolve().get().getCurios().get("blue_archivescraft_1").getStacks());
        for (RegistryObject<Item> curio : List.of(ModItems.hanae_gift_bag, ModItems.inventory_management_ledger, ModItems.secret_wish_list, ModItems.use_old_notebook)) {
            run(() -> slot.setStackInSlot(0, new ItemStack(curio.get())));
            game().tick(1);
            assertTrue(server(() -> player().m_21233_()) > base, curio.getId().toString());
            // ItemStack.f_41583_ empties slot 0, which must bring max health back to base after
            // one tick.
            run(() -> slot.setStackInSlot(0, ItemStack.f_41583_));
            game().tick(1);
            assertEquals(base, server(() -> player().m_21233_()), curio.getId() + " taken off");
        }
    }

    @Test
    void burnRaisesAHitOnce() {
        Cat cat = add(type(Cat::new).m_20615_(level()), 2, 2);
        // Burn at amplifier 1 for 200 ticks.
        run(() -> cat.m_7292_(new MobEffectInstance(ModMobEffects.burn.get(), 200, 1)));
        LivingHurtEvent hurt = server(() -> {
            // A 10-point hurt event posted straight to the bus, without hurting the cat, so
            // getAmount shows only what the handlers changed.
            LivingHurtEvent event = new LivingHurtEvent(cat, level().m_269111_().m_269264_(), 10);
            MinecraftForge.EVENT_BUS.post(event);
            return event;
        });
        // 10 × 1.3 + 2 = 15: a 30% raise plus 2, applied once.
        assertEquals(10 * 1.3f + 2, hurt.getAmount(), 0.001f);
    }

    /** Mika's bare hand breaks a block outright, but not one a rule keeps: a placed store's block stands. */
    @Test
    void mikasBareHandLeavesAStoresBlockStanding() {
        BlockPos pos = new BlockPos(9, 64, 9);
        run(() -> {
            // The block is placed and its position recorded in "store_positions" before Mika's
            // effect is given.
            level().m_46597_(pos, Blocks.f_50069_.m_49966_());
            StructurePositionData.get(level(), "store_positions").addPosition(pos);
            player().m_7292_(new MobEffectInstance(ModMobEffects.MIKA.get(), 200));
        });
        try {
            // The break event must be cancelled, and the block must still stand afterwards.
            assertTrue(server(() -> MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level(), pos, level().m_8055_(pos), player()))));
            assertSame(Blocks.f_50069_, server(() -> level().m_8055_(pos).m_60734_()));
        } finally {
            // Runs even on failure and clears both the saved position and the block, because the
            // level and its saved data carry over to later tests.
            run(() -> {
                StructurePositionData.get(level(), "store_positions").getPositions().remove(pos);
                level().m_46597_(pos, Blocks.f_50016_.m_49966_());
            });
        }
    }

    @Test
    void burnIsPutOutInWater() {
        Cat cat = add(type(Cat::new).m_20615_(level()), 6, 6);
        BlockPos at = new BlockPos(6, 64, 6);
        run(() -> {
            // Water is placed in the cat's own block at 6,64,6.
            level().m_46597_(at, Blocks.f_49990_.m_49966_());
            cat.m_7292_(new MobEffectInstance(ModMobEffects.burn.get(), 200, 1));
        });
        // One tick in water must end the burn.
        game().tick(1);
        // The water is removed before the assertion, so it does not stay in the shared level
        // whatever the result.
        run(() -> level().m_46597_(at, Blocks.f_50016_.m_49966_()));
        assertFalse(server(() -> cat.m_21023_(ModMobEffects.burn.get())));
    }
}
