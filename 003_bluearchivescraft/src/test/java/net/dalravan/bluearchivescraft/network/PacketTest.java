/*
 * Sends the mod's packets through NetworkHandler inside the shared running game and checks what
 * arrives. Server-to-client packets go out with sendToPlayer inside run; client-to-server packets
 * go out with sendToServer, and the game is then ticked so the server handles them. Results are
 * read from the client's open screen, from static state, or from private fields through
 * reflection. Fresh.player runs around every test so that each one starts from the same player.
 * Tests that add a second player remove it again in a finally block.
 */
package net.dalravan.bluearchivescraft.network;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Color;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.UUID;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.dalravan.bluearchivescraft.client.MikaEffectManager;
import net.dalravan.bluearchivescraft.client.renderer.LaserBeamRenderer;
import net.dalravan.bluearchivescraft.cost.capability.CostCapability;
import net.dalravan.bluearchivescraft.entity.AobaMinecartEntity;
import net.dalravan.bluearchivescraft.entity.geo.TrainDo;
import net.dalravan.bluearchivescraft.entity.npc.abydos.YumeEntity;
import net.dalravan.bluearchivescraft.event.util.FunctionManager;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;
import net.dalravan.bluearchivescraft.gui.ImageScreen;
import net.dalravan.bluearchivescraft.gui.games.tictactoe.TicTacToeScreen;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.momotalk.MomoTalkScreen;
import net.dalravan.bluearchivescraft.network.sendClient.GreyscaleEffectPacket;
import net.dalravan.bluearchivescraft.network.sendClient.ImageGuiOpenClientPacket;
import net.dalravan.bluearchivescraft.network.sendClient.LaserBeamPacket;
import net.dalravan.bluearchivescraft.network.sendClient.MomoTalkScreenClientPacket;
import net.dalravan.bluearchivescraft.network.sendClient.text.SimpleTextPacket;
import net.dalravan.bluearchivescraft.network.sendServer.ControlMinecartPacket;
import net.dalravan.bluearchivescraft.network.sendServer.CostUpdateServerPacket;
import net.dalravan.bluearchivescraft.network.sendServer.PacketJumpSignal;
import net.dalravan.bluearchivescraft.network.sendServer.SelectItemPacket;
import net.dalravan.bluearchivescraft.network.sync.SyncRemoveYumeStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.shader.EntityGreyscaleEffect;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The mod's packets, sent as the program sends them, through the channel to the other side. */
class PacketTest {
    /**
     * Running the reset after each test as well as before means a test that fails partway still
     * hands the next one a fresh player.
     */
    @BeforeEach
    @AfterEach
    void clean() {
        Fresh.player();
    }

    /**
     * Two game ticks give the client time to handle the packet before its current screen field is
     * read. The result is an Object because callers only check its class with assertInstanceOf.
     */
    private static Object screen() {
        game().tick(2);
        return Minecraft.m_91087_().f_91080_;
    }

    @Test
    void theGameConsoleOpensTheGameSelectorOnTheClient() {
        // on a new day no console quest of today's starts its timer, which takes a console back later
        newDay();
        run(() -> {
            player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.momoi_game_console.get()));
            ModItems.momoi_game_console.get().m_7203_(level(), player(), InteractionHand.MAIN_HAND);
        });
        assertInstanceOf(GameSelectorScreen.class, screen());
    }

    @Test
    void ticTacToeMomoTalkAndTheBookOpenTheirScreens() {
        // The three screens open one after another. Each screen() call sees only the latest, so
        // the order of these checks matters.
        run(() -> ModGuiHandler.openTicTacToeScreen(player()));
        assertInstanceOf(TicTacToeScreen.class, screen());
        run(() -> NetworkHandler.sendToPlayer(new MomoTalkScreenClientPacket(), player()));
        assertInstanceOf(MomoTalkScreen.class, screen());
        // The image path need not exist: only the screen's class is checked.
        run(() -> NetworkHandler.sendToPlayer(new ImageGuiOpenClientPacket("file:missing.png"), player()));
        assertInstanceOf(ImageScreen.class, screen());
    }

    @Test
    void theRidersKeysReachTheMinecartAndTheJumpReachesTheTrain() throws ReflectiveOperationException {
        AobaMinecartEntity cart = spawn(ModEntities.aoba_minecrat.get(), 3, 64, 3);
        run(() -> player().m_20329_(cart));
        // The assertions below tie the flags to fields: the first sets forward, the last sets
        // right, and left stays false.
        NetworkHandler.sendToServer(new ControlMinecartPacket(true, false, false, true));
        // One tick lets the server handle the packet before field() reads the cart on the server
        // thread.
        game().tick(1);
        assertEquals(true, field(cart, "forward"));
        assertEquals(true, field(cart, "right"));
        assertEquals(false, field(cart, "left"));

        run(() -> player().m_8127_());
        TrainDo train = spawn(ModEntities.train_do.get(), 6, 64, 6);
        click(train, ItemStack.f_41583_);
        assertTrue(server(() -> player().m_20202_() == train), "the click seats the player");
        // The train's motion is zeroed first, so that the value checked below can only come from
        // the jump packet.
        run(() -> train.m_20334_(0, 0, 0));
        NetworkHandler.sendToServer(new PacketJumpSignal());
        server(() -> {
            // the queued packet work runs at the start of the next server tick
            game().server().m_5705_();
            return null;
        });
        // The threshold 0.5 keeps a small leftover motion from passing as a jump.
        assertTrue(server(() -> train.m_20184_().f_82480_) > 0.5, "the train jumps");
    }

    @Test
    void mikasSpinBurstIsSentToTheClientLevel() throws ReflectiveOperationException {
        // SPINNING_TASKS is private and static, so it is reached by reflection. It is cleared
        // first so that the size afterwards counts only this one burst.
        java.util.List<?> tasks = (java.util.List<?>) staticField(MikaEffectManager.class, "SPINNING_TASKS");
        tasks.clear();
        run(() -> MikaEffectManager.spawnSpinBurstEffect(level(), new Vec3(1, 65, 1), 3));
        assertEquals(1, tasks.size());
    }

    @Test
    void greyscaleIsForEveryoneButTheTimeManipulator() throws ReflectiveOperationException {
        // isActive is static and shared with other tests. It is forced false here before the
        // packets and again at the end. The first packet carries the client's own player's UUID
        // and must leave greyscale off. A random UUID must turn it on.
        Field active = EntityGreyscaleEffect.class.getDeclaredField("isActive");
        active.setAccessible(true);
        active.set(null, false);
        // The UUID is read on the server thread and then passed into the packet.
        UUID self = server(() -> player().m_20148_());
        run(() -> NetworkHandler.sendToPlayer(new GreyscaleEffectPacket(self), player()));
        assertFalse(EntityGreyscaleEffect.isActive());
        run(() -> NetworkHandler.sendToPlayer(new GreyscaleEffectPacket(UUID.randomUUID()), player()));
        assertTrue(EntityGreyscaleEffect.isActive());
        active.set(null, false);
    }

    @Test
    void aPacketForAnotherPlayerIsNotHandledOnDevsClient() {
        // The extra player gets its own serverbound Connection and joins the player list. That
        // gives the server a second recipient with no client behind it.
        ServerPlayer other = server(() -> {
            ServerPlayer p = new ServerPlayer(game().server(), level(), new GameProfile(UUID.randomUUID(), "Other"));
            game().server().m_6846_().m_11261_(new Connection(PacketFlow.SERVERBOUND), p);
            return p;
        });
        try {
            // Clearing first means the counts 0 and then 1 come only from the two packets below.
            LaserBeamRenderer.clearAllLasers();
            run(() -> NetworkHandler.sendToPlayer(new LaserBeamPacket(10.0F, 1.0F), other));
            assertEquals(0, LaserBeamRenderer.getActiveLaserCount());
            run(() -> NetworkHandler.sendToPlayer(new LaserBeamPacket(10.0F, 1.0F), player()));
            assertEquals(1, LaserBeamRenderer.getActiveLaserCount());
        } finally {
            LaserBeamRenderer.clearAllLasers();
            // The extra player leaves the list even when an assertion fails, so later tests see
            // only the shared player.
            run(() -> game().server().m_6846_().m_11286_(other));
        }
    }

    @Test
    void yumeBesideThePlayerWhoseDialogueEndedGoesThoughAnotherPlayerTicksFirst() {
        // The shared player and Yume are placed in the nether, while Other stands in the
        // overworld, which ticks first.
        ServerLevel nether = game().server().m_129880_(Level.f_46429_);
        ServerPlayer other = server(() -> {
            ServerPlayer p = new ServerPlayer(game().server(), level(), new GameProfile(UUID.randomUUID(), "Other"));
            game().server().m_6846_().m_11261_(new Connection(PacketFlow.SERVERBOUND), p);
            // a new player is first sent to the start area; Other is brought to the overworld, which ticks before the nether
            p.m_8999_(level(), 0.5, 64, 0.5, 0, 0);
            player().m_8999_(nether, 0.5, 64, 0.5, 0, 0);
            return p;
        });
        try {
            YumeEntity yume = server(() -> {
                YumeEntity entity = ModEntities.yume.get().m_20615_(nether);
                entity.m_6034_(2, 64, 2);
                nether.m_7967_(entity);
                return entity;
            });
            // One tick after the dialogue-end packet, Yume must be removed from the nether even
            // though Other was processed earlier.
            NetworkHandler.sendToServer(new SyncRemoveYumeStatePacket(true));
            game().tick(1);
            assertTrue(server(yume::m_213877_));
        } finally {
            run(() -> {
                game().server().m_6846_().m_11286_(other);
                // The shared player returns to the overworld here rather than waiting for the next
                // reset.
                player().m_8999_(level(), 0.5, 64, 0.5, 0, 0);
            });
        }
    }

    @Test
    void theServersCostReachesTheClient() {
        run(() -> player().getCapability(CostCapability.COST_CAPABILITY).ifPresent(cost -> cost.setCost(7)));
        // Cost is set to 7 on the server and then pushed with syncCost. The check reads the same
        // capability from the client's local player, and orElseThrow fails if the client has none.
        run(() -> FunctionManager.syncCost(player()));
        assertEquals(7, Minecraft.m_91087_().f_91074_.getCapability(CostCapability.COST_CAPABILITY).orElseThrow().getCost());
    }

    @Test
    void theClientsCostOnlyLowersTheServersCost() {
        // Starting from 5, a client value of 10 must leave the server's cost below 10. A client
        // value of 1 must bring it to 2 or less.
        run(() -> player().getCapability(CostCapability.COST_CAPABILITY).ifPresent(cost -> cost.setCost(5)));
        NetworkHandler.sendToServer(new CostUpdateServerPacket(10));
        game().tick(1);
        assertTrue(server(() -> player().getCapability(CostCapability.COST_CAPABILITY).orElseThrow().getCost()) < 10);
        NetworkHandler.sendToServer(new CostUpdateServerPacket(1));
        game().tick(1);
        assertTrue(server(() -> player().getCapability(CostCapability.COST_CAPABILITY).orElseThrow().getCost()) <= 2);
    }

    @Test
    void aChosenRelicIsGivenOnlyFromAnOfferOfItsRarity() {
        // This first pick is sent with no selection screen opened for the player.
        NetworkHandler.sendToServer(new SelectItemPacket(ModItems.ANTIKYTHERA_2.get(), Rarity.RARE));
        game().tick(1);
        run(() -> ModGuiHandler.openItemSelectionScreen(player(), Rarity.RARE));
        // The assertion below requires that neither this pick nor the one before it gives an item.
        NetworkHandler.sendToServer(new SelectItemPacket(ModItems.Cyanoaugite.get(), Rarity.RARE));
        game().tick(1);
        assertEquals(0, count(ModItems.ANTIKYTHERA_2.get()) + count(ModItems.Cyanoaugite.get()));
        run(() -> ModGuiHandler.openItemSelectionScreen(player(), Rarity.RARE));
        // A fresh RARE offer followed by ANTIKYTHERA_2 must give exactly one of it.
        NetworkHandler.sendToServer(new SelectItemPacket(ModItems.ANTIKYTHERA_2.get(), Rarity.RARE));
        game().tick(1);
        assertEquals(1, count(ModItems.ANTIKYTHERA_2.get()));
    }

    @Test
    void desktopTextShowsItsTwoLinesInAWindow() throws Exception {
        // The text is shown in a Swing window, so the test is skipped when the JVM has no display.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        run(() -> NetworkHandler.sendToPlayer(new SimpleTextPacket("主标题", "副标题", Color.WHITE, Color.CYAN, 2000, false), player()));
        // An empty task run with invokeAndWait returns only after the tasks already queued on the
        // Swing event thread have run, so the window is shown by the time of the check.
        SwingUtilities.invokeAndWait(() -> { });
        // Any showing JWindow passes, whichever one it is.
        assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof javax.swing.JWindow && w.isShowing()));
    }

    /**
     * getDeclaredField searches only the runtime class, not its superclasses. The value is read on
     * the server thread through server().
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return server(() -> f.get(owner));
    }

    /**
     * The static field is read on the calling thread, with no hop to the server.
     */
    private static Object staticField(Class<?> owner, String name) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }
}
