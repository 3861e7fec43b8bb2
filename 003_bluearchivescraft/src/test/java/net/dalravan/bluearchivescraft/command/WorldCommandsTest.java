/*
 * Types the teleport and block-replace commands as the player through the shared started game,
 * then checks both the reply text and the world afterwards. Each test starts from Game.reset.
 * World changes go through run, and positions and blocks are read back through server, so every
 * touch of the level happens on the server thread.
 */
package net.dalravan.bluearchivescraft.command;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.init.ModBlocks;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /tplayer, /tpentity and /statefill, typed by the player. */
class WorldCommandsTest {
    @BeforeEach
    void clean() {
        reset();
    }

    @Test
    void tplayerPutsThePlayerBesideAnotherPlayerButNotOnItself() {
        // Naming Dev must bring back the refusal text. The test name ties this refusal to
        // teleporting onto oneself.
        assertTrue(game().runCommand("/tplayer Dev").contains("不能传送到自己"));
        ServerPlayer other = server(() -> {
            ServerPlayer p = new ServerPlayer(game().server(), level(),
                    new GameProfile(UUID.nameUUIDFromBytes("Other".getBytes(StandardCharsets.UTF_8)), "Other"));
            // Handing the new player and a fresh serverbound Connection to the server is what lets
            // /tplayer find Other by name. The finally block below hands it out again, so it does
            // not outlive this test.
            game().server().m_6846_().m_11261_(new Connection(PacketFlow.SERVERBOUND), p);
            // a new player is first sent to the start area; this one is brought back here
            p.m_8999_(level(), -20.5, 70, 10.5, 0, 0);
            return p;
        });
        try {
            String out = game().runCommand("/tplayer Other");
            assertTrue(out.contains("已传送到玩家 Other 旁边"), out);
            // Near but not necessarily on top: the value compared between the two players only has
            // to be under 4.
            assertTrue(server(() -> player().m_20270_(other) < 4));
        } finally {
            run(() -> game().server().m_6846_().m_11286_(other));
        }
    }

    @Test
    void tpentityPutsThePlayerOnTheEntity() {
        ResidentEntity resident = spawn(ModEntities.resident.get(), 12.5, 70, -7.5);
        // The entity is named by its UUID string, so no selector or name lookup is involved.
        assertTrue(game().runCommand("/tpentity " + resident.m_20148_()).contains("已传送到实体"));
        // Under 0.01 means the very same spot, unlike /tplayer's looser check.
        assertTrue(server(() -> player().m_20270_(resident) < 0.01));
    }

    @Test
    void statefillReplacesOnlyTheOldBlock() {
        run(() -> {
            // x 0 and x 2 get the white block and x 1 gets another block. The range 0..2 covers
            // all three, so a count of 2 proves x 1 was skipped.
            level().m_46597_(new BlockPos(0, 80, 0), ModBlocks.WHITE_BLOCK.get().m_49966_());
            level().m_46597_(new BlockPos(1, 80, 0), Blocks.f_50016_.m_49966_());
            level().m_46597_(new BlockPos(2, 80, 0), ModBlocks.WHITE_BLOCK.get().m_49966_());
        });
        String out = game().runCommand("/statefill 0 80 0 2 80 0 replace blue_archivescraft:white_block blue_archivescraft:arona_lucky_block");
        assertTrue(out.contains("成功替换了 2 个方块"), out);
        // x 2 must now hold the lucky block and x 1 must keep its own block.
        assertEquals(ModBlocks.ARONA_LUCKY_BLOCK.get(), server(() -> level().m_8055_(new BlockPos(2, 80, 0)).m_60734_()));
        assertEquals(Blocks.f_50016_, server(() -> level().m_8055_(new BlockPos(1, 80, 0)).m_60734_()));
    }
}
