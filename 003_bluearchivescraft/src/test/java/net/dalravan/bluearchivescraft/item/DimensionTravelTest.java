/*
 * Moves the test player between level() and the mod's dimensions by sneak-using the travel items.
 * It also joins new ServerPlayer objects through the server's player list to check where a first
 * join lands. Each test starts from Fresh.player(), and the joined players are removed in finally
 * blocks so that a failing assertion does not leave them on the server.
 */
package net.dalravan.bluearchivescraft.item;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.Fresh;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;

/** The mod's dimensions: the items that take the player there and back, and the start area of a first join. */
class DimensionTravelTest {
    @BeforeEach
    void clean() {
        Fresh.player();
    }

    /** The player uses the item while sneaking. */
    static void sneakUse(Item item) {
        run(() -> {
            // Sneaking is switched on only around the use and off again afterwards, so later code
            // sees the player standing.
            player().m_20260_(true);
            player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
            // The item is used in the player's current level, not in level(), so the second use
            // also works from inside a mod dimension.
            item.m_7203_(player().m_9236_(), player(), InteractionHand.MAIN_HAND);
            player().m_20260_(false);
        });
    }

    @Test
    void theShittimChestTakesTheSneakingPlayerToAronaAndBackWhereHeLeft() {
        run(() -> player().m_6034_(10.5, 64, 20.5));
        sneakUse(ModItems.CasketShittin.get());
        assertTrue(server(() -> BlueArchivesUtil.isInCasketShittin(player().m_9236_())));
        serverTicks(41);
        assertFalse(server(() -> player().m_284548_().m_6443_(AronaEntity.class, new AABB(130, -34, 179, 150, -14, 199), e -> true).isEmpty()),
                "Arona waits at the chest's fixed point");
        sneakUse(ModItems.CasketShittin.get());
        assertSame(level(), server(() -> player().m_9236_()));
        // The player returns to the block corner: leaving from 10.5, 20.5 brings them back at 10
        // and 20.
        assertEquals(10, server(() -> player().m_20185_()), 1.0E-6);
        assertEquals(20, server(() -> player().m_20189_()), 1.0E-6);
    }

    @Test
    void theKivotosTicketTakesTheSneakingPlayerToItsSpawnAndBack() {
        run(() -> player().m_6034_(-7.5, 64, 3.5));
        sneakUse(ModItems.kivotos_level.get());
        assertTrue(server(() -> BlueArchivesUtil.isInKivotos(player().m_9236_())));
        assertEquals(-1090, server(() -> player().m_20189_()), 1.0E-6);
        sneakUse(ModItems.kivotos_level.get());
        assertSame(level(), server(() -> player().m_9236_()));
        // Likewise −7.5 comes back as −8, the block coordinate below it, not the one toward zero.
        assertEquals(-8, server(() -> player().m_20185_()), 1.0E-6);
    }

    @Test
    void aPlayerJoiningForTheFirstTimeStartsInTheStartAreaInSurvivalOnlyOnce() {
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Newcomer");
        ServerPlayer first = server(() -> {
            ServerPlayer p = new ServerPlayer(game().server(), level(), profile);
            // The player is set to creative before joining, so the SURVIVAL check shows that the
            // join itself changes the mode.
            p.m_143403_(GameType.CREATIVE);
            game().server().m_6846_().m_11261_(new Connection(PacketFlow.SERVERBOUND), p);
            return p;
        });
        try {
            assertTrue(server(() -> BlueArchivesUtil.isInGameStart(first.m_9236_())));
            assertEquals(5.5, first.m_20185_(), 1.0E-6);
            assertEquals(GameType.SURVIVAL, server(() -> first.f_8941_.m_9290_()));
        } finally {
            run(() -> game().server().m_6846_().m_11286_(first));
        }
        // Rejoining with the same GameProfile keeps the same UUID, and a known player lands in
        // level() instead of the start area.
        ServerPlayer again = server(() -> {
            ServerPlayer p = new ServerPlayer(game().server(), level(), profile);
            game().server().m_6846_().m_11261_(new Connection(PacketFlow.SERVERBOUND), p);
            return p;
        });
        try {
            assertSame(level(), server(again::m_9236_));
        } finally {
            run(() -> game().server().m_6846_().m_11286_(again));
        }
    }
}
