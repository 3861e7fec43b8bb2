/*
 * Places, uses and breaks the mod's blocks at one fixed position in the started game, mostly
 * through the same block and level calls the game itself makes. It checks the infinity chest's
 * menu, client screen, saved contents, drops and lid; the lucky block's drops; the unbreakable
 * block's cancelled break; and the store and school block entities. Where the behaviour sits in a
 * mixin handler, the test finds the private handler by reflection and invokes it as the host
 * would. Server work goes through run() and server(), client work through game().client(), and
 * game().tick() lets the other side catch up.
 */
package net.dalravan.bluearchivescraft.block;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.container.InfinityChestMenu;
import net.dalravan.bluearchivescraft.gui.InfinityChestScreen;
import net.dalravan.bluearchivescraft.api.TickBlockList;
import net.dalravan.bluearchivescraft.entity.block.BaBaseBlockEntity;
import net.dalravan.bluearchivescraft.entity.block.InfinityChestEntity;
import net.dalravan.bluearchivescraft.entity.block.SchoolBlockEntity;
import net.dalravan.bluearchivescraft.entity.block.StoreBlockEntity;
import net.dalravan.bluearchivescraft.init.ModBlockEntities;
import net.dalravan.bluearchivescraft.init.ModBlocks;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.item.base.GradeMaterialItem;
import net.dalravan.bluearchivescraft.mixin.MixinBlock;
import net.dalravan.bluearchivescraft.mixin.MixinLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The mod's blocks placed, used and broken in the started game. */
class BlockTest {
    /**
     * Every test here uses this spot, and clean() sets it back to air before each one.
     */
    static final BlockPos POS = new BlockPos(3, 64, 3);

    @BeforeEach
    void clean() {
        reset();
        run(() -> {
            player().m_6915_();
            // Flag 3 both updates neighbours and sends the change to clients, as ordinary block
            // placement does.
            level().m_7731_(POS, Blocks.f_50016_.m_49966_(), 3);
        });
    }

    @Test
    void infinityChestOpensItsMenuAndScreenKeepsItsItemsAndSpillsThemWhenBroken() {
        run(() -> level().m_7731_(POS, ModBlocks.INFINITY_CHEST.get().m_49966_(), 3));
        // The cast relies on placing the chest block having created an InfinityChestEntity at POS.
        InfinityChestEntity chest = server(() -> (InfinityChestEntity) level().m_7702_(POS));
        give(ModItems.CreditPoint.get(), 20);
        run(() -> {
            BlockState state = level().m_8055_(POS);
            // Calls the block's use handler as a right-click with the main hand would, with null
            // passed for the hit result.
            state.m_60734_().m_6227_(state, level(), POS, player(), InteractionHand.MAIN_HAND, null);
        });
        // The server's open menu must now be the chest's menu. assertInstanceOf returns it already
        // cast for the shift-click below.
        InfinityChestMenu menu = assertInstanceOf(InfinityChestMenu.class, server(() -> player().f_36096_));
        // the client opens the chest's screen on its next tick
        game().tick(1);
        assertInstanceOf(InfinityChestScreen.class, game().client().f_91080_);
        // The client's screen is cleared here so the chest screen does not stay open into later
        // steps or tests.
        game().client().m_91152_(null);
        // Menu slot 54 is hotbar slot 0, where the credits went; shift-click moves them into the chest.
        run(() -> menu.m_7648_(player(), 54));
        // All 20 credits end up in the chest's first slot, and the player keeps none of them.
        assertEquals(20, server(() -> chest.m_8020_(0).m_41613_()));
        assertEquals(0, count(ModItems.CreditPoint.get()));
        // A fresh entity is loaded from the chest's saved data and must show the same stack of 20.
        // This checks that the contents survive a save and load.
        InfinityChestEntity reloaded = server(() -> {
            InfinityChestEntity copy = new InfinityChestEntity(POS, chest.m_58900_());
            copy.m_142466_(chest.m_187480_());
            return copy;
        });
        assertEquals(20, server(() -> reloaded.m_8020_(0).m_41613_()));
        // The menu is closed before the block goes, so the player is not left in a menu for a
        // chest that no longer exists.
        run(() -> player().m_6915_());
        // Replacing the chest with air must remove its block entity and spill the contents as a
        // single item entity holding all 20 credits.
        run(() -> level().m_7731_(POS, Blocks.f_50016_.m_49966_(), 3));
        assertNull(server(() -> level().m_7702_(POS)));
        List<ItemEntity> drops = all(ItemEntity.class);
        assertEquals(1, drops.size());
        assertEquals(20, drops.get(0).m_32055_().m_41613_());
    }

    /** Esc in the chest's screen closes it, and over the client's connection the server's menu, whose removal lowers the lid. */
    @Test
    void escapeClosesTheInfinityChestOnBothSides() {
        run(() -> level().m_7731_(POS, ModBlocks.INFINITY_CHEST.get().m_49966_(), 3));
        InfinityChestEntity chest = server(() -> (InfinityChestEntity) level().m_7702_(POS));
        run(() -> {
            BlockState state = level().m_8055_(POS);
            state.m_60734_().m_6227_(state, level(), POS, player(), InteractionHand.MAIN_HAND, null);
        });
        game().tick(1);
        InfinityChestScreen screen = assertInstanceOf(InfinityChestScreen.class, game().client().f_91080_);
        // 256 is GLFW's key code for Escape. The screen reports it handled the key, and the
        // client's screen is null straight away.
        assertTrue(screen.m_7933_(256, 0, 0));
        assertNull(game().client().f_91080_);
        // the server handles the close on its next tick
        game().tick(1);
        // After the close, the server's open menu is the player's inventory menu again.
        assertSame(player().f_36095_, server(() -> player().f_36096_));
        // One lid tick with no viewer left must read an openness of 0 at partial tick 1.
        run(() -> InfinityChestEntity.lidAnimateTick(level(), POS, chest.m_58900_(), chest));
        assertEquals(0.0F, chest.m_6683_(1.0F));
    }

    /** The chest's block events raise its lid for a viewer; its scheduled rechecks let it fall when he walks away. */
    @Test
    void infinityChestLidOpensForItsViewerAndFallsWhenHeWalksAway() {
        run(() -> level().m_7731_(POS, ModBlocks.INFINITY_CHEST.get().m_49966_(), 3));
        InfinityChestEntity chest = server(() -> (InfinityChestEntity) level().m_7702_(POS));
        run(() -> {
            BlockState state = level().m_8055_(POS);
            state.m_60734_().m_6227_(state, level(), POS, player(), InteractionHand.MAIN_HAND, null);
        });
        // the lid's ticker, as the client runs it each tick
        Runnable lid = () -> run(() -> InfinityChestEntity.lidAnimateTick(level(), POS, chest.m_58900_(), chest));
        // With the player still viewing, one lid tick moves openness from 0 to 0.1. The tolerance
        // of 1e-6 only absorbs float rounding.
        lid.run();
        assertEquals(0.1F, chest.m_6683_(1.0F), 1.0E-6F);
        // The player is moved to 40.5, 64, 40.5, far out of the chest's range. Six ticks let the
        // chest's scheduled recheck notice he has gone.
        run(() -> player().m_6034_(40.5, 64, 40.5));
        game().tick(6);
        // One more lid tick brings openness from 0.1 back down to 0.
        lid.run();
        assertEquals(0.0F, chest.m_6683_(1.0F), 1.0E-6F);
    }

    @Test
    void luckyBlockDropsOneToFourGradeMaterialsOnceWhenAPlayerBreaksIt() {
        run(() -> level().m_7731_(POS, ModBlocks.ARONA_LUCKY_BLOCK.get().m_49966_(), 3));
        run(() -> {
            // As the game breaks a block for a player: will-destroy, removal, then player-destroy.
            BlockState state = level().m_8055_(POS);
            // The block entity passed to player-destroy is null and the tool is the empty stack,
            // as when breaking by hand.
            state.m_60734_().m_5707_(level(), POS, state, player());
            level().m_7731_(POS, Blocks.f_50016_.m_49966_(), 3);
            state.m_60734_().m_6240_(level(), player(), POS, state, null, ItemStack.f_41583_);
        });
        List<ItemEntity> drops = all(ItemEntity.class);
        // Between 1 and 4 drops inclusive, and every one must be a GradeMaterialItem, so nothing
        // else may drop.
        assertTrue(drops.size() >= 1 && drops.size() <= 4, drops.size() + " drops");
        assertTrue(drops.stream().allMatch(d -> d.m_32055_().m_41720_() instanceof GradeMaterialItem));
    }

    @Test
    void whiteBlockCannotBeBroken() {
        run(() -> level().m_7731_(POS, ModBlocks.WHITE_BLOCK.get().m_49966_(), 3));
        // The BreakEvent is built and posted on Forge's bus directly. The block survives only
        // because the mod's handler cancels the event.
        BlockEvent.BreakEvent event = server(() -> {
            BlockEvent.BreakEvent e = new BlockEvent.BreakEvent(level(), POS, level().m_8055_(POS), player());
            MinecraftForge.EVENT_BUS.post(e);
            return e;
        });
        assertTrue(event.isCanceled());
    }

    /** Near a Miyu holder a neighbour-shape update leaves the block as it is (the mod's Block mixin, called where the host injects it). */
    @Test
    void noBlockUpdateNearMiyuKeepsTheBlock() throws ReflectiveOperationException {
        // The handler is private, so it is looked up by name and exact parameter types and then
        // made accessible.
        java.lang.reflect.Method handler = MixinBlock.class.getDeclaredMethod("updateFromNeighbourShapes",
                BlockState.class, LevelAccessor.class, BlockPos.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // The callback is cancellable (second argument true), so the handler can set a return
        // value for the host to use in place of the updated state.
        CallbackInfoReturnable<BlockState> cir = new CallbackInfoReturnable<>("updateFromNeighbourShapes", true);
        BlockState stone = Blocks.f_50069_.m_49966_();
        // The player receives MEI_YOU for 200 ticks, which makes him the Miyu holder near POS.
        run(() -> player().m_7292_(new MobEffectInstance(ModMobEffects.MEI_YOU.get(), 200)));
        // The handler is static, so invoke gets a null receiver. The result must be the very stone
        // state passed in.
        server(() -> handler.invoke(null, stone, level(), POS, cir));
        assertSame(stone, cir.getReturnValue());
    }

    /** A block entity ticks once a tick, in its own level only, though the nether has its chunk loaded too (the mod's Level mixin, called where the host injects it for each level). */
    @Test
    void blockEntityTicksOnlyInItsOwnLevel() throws ReflectiveOperationException {
        java.lang.reflect.Method handler = MixinLevel.class.getDeclaredMethod("tickBlockEntities", CallbackInfo.class);
        handler.setAccessible(true);
        java.lang.reflect.Field levelField = MixinLevel.class.getDeclaredField("blue_archivescraft$level");
        levelField.setAccessible(true);
        // Unsafe comes from its private theUnsafe field so that the mixin below can be allocated
        // without running its constructor or field initialisers.
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        // made without its initialiser, which casts the mixin itself to a Level
        class LevelMixin extends MixinLevel {
        }
        // An anonymous subclass of BaBaseBlockEntity, using the store's type and the custom
        // block's state. Its tickCount records how often a level ticks it.
        BaBaseBlockEntity counter = server(() -> new BaBaseBlockEntity(ModBlockEntities.STORE_BLOCK_ENTITY.get(), POS, ModBlocks.CUSTOM_BLOCK.get().m_49966_()) {
        });
        try {
            server(() -> {
                // The counter belongs to the overworld level only.
                counter.m_142339_(level());
                ServerLevel nether = game().server().m_129880_(Level.f_46429_);
                // The nether's chunk at POS is loaded, so the same position exists in both levels
                // when each one ticks.
                nether.m_46745_(POS);
                for (ServerLevel each : List.of(level(), nether)) {
                    // A fresh mixin for each level, with its level field set by reflection, runs
                    // the injection as that level's tick would.
                    Object mixin = unsafe.allocateInstance(LevelMixin.class);
                    levelField.set(mixin, each);
                    handler.invoke(mixin, new CallbackInfo("tickBlockEntities", false));
                }
                return null;
            });
            // Ticking through both levels must count exactly one tick: the overworld's.
            assertEquals(1, counter.tickCount);
        } finally {
            // The counter is removed in finally, even when the assertion fails, so it does not go
            // on being ticked in later tests.
            counter.m_7651_();
        }
    }

    /** The store's running greeting (its sound is not heard here), or null. */
    static Object greeting(StoreBlockEntity store) throws ReflectiveOperationException {
        // Reads the private timerEntry on the server. Null means no greeting is running.
        java.lang.reflect.Field f = StoreBlockEntity.class.getDeclaredField("timerEntry");
        f.setAccessible(true);
        return server(() -> f.get(store));
    }

    @Test
    void storeBlockGreetsAPlayerWhoComesNearOnceAndTheSchoolBlockDoesNothing() throws ReflectiveOperationException {
        // The store goes at 20, 64, 20, where the test's first check expects no player within 7
        // blocks.
        BlockPos far = new BlockPos(20, 64, 20);
        run(() -> level().m_7731_(far, ModBlocks.CUSTOM_BLOCK.get().m_49966_(), 3));
        StoreBlockEntity store = server(() -> (StoreBlockEntity) level().m_7702_(far));
        game().tick(1);
        assertSame(ModBlocks.CUSTOM_BLOCK.get(), server(() -> level().m_8055_(far).m_60734_()), "the invisible block stays where it was placed");
        // Either list counts: after one tick the store may still be pending or already among the
        // tickers.
        assertTrue(TickBlockList.pendingBlockEntityTickers.contains(store) || TickBlockList.blockEntityTickers.contains(store),
                "queued for the level's block-entity ticking");
        // The level ticks it (the mod's Level mixin); here its tick runs as that would.
        run(store::tick);
        assertNull(greeting(store), "nobody within 7 blocks");
        // The player is moved to about 2 blocks from the store, well inside the 7-block range.
        run(() -> player().m_6034_(18.5, 64, 20.5));
        run(store::tick);
        Object first = greeting(store);
        assertNotNull(first);
        run(store::tick);
        // The same object must come back, which shows the running greeting was kept and not
        // restarted.
        assertSame(first, greeting(store), "no second greeting while the first runs");
        run(() -> level().m_7731_(POS, ModBlocks.SCHOOL_BLOCK.get().m_49966_(), 3));
        SchoolBlockEntity school = server(() -> (SchoolBlockEntity) level().m_7702_(POS));
        assertSame(ModBlocks.SCHOOL_BLOCK.get(), server(() -> level().m_8055_(POS).m_60734_()));
        // The school block is ticked once by hand. Its tickCount staying 0 shows that its tick
        // does no work.
        run(school::tick);
        assertEquals(0, school.tickCount);
    }
}
