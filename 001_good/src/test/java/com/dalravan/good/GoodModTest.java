/*
 * Starts one game for the whole class from an emptied game folder. The command-block tools are
 * driven through typed commands, and each test checks the chat output and the files left in the
 * world folder. Before each test every ban is lifted and two blocks are placed again: "say hello"
 * at IMPULSE, and an auto, conditional block holding LONG_COMMAND at REPEATING. The shared level
 * field is swapped for the new overworld after a restart. The last test checks the ghastling cap
 * of each dimension.
 */
package com.dalravan.good;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import launcher.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;
import twilightforest.entity.monster.CarminiteGhastling;

/** Part 001's jobs in the started game: the seven commands as the player types them, the tracker, the ghastling cap. */
class GoodModTest {
    static Launcher game;
    static ServerLevel level;

    static final BlockPos IMPULSE = new BlockPos(1, 64, 1);
    static final BlockPos REPEATING = new BlockPos(3, 64, 5);
    static final String LONG_COMMAND = "say this command is longer than thirty characters";

    @BeforeAll
    static void start() throws IOException {
        Path dir = Path.of("game");
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order puts each path before the folder that holds it, so files are
                // deleted before their folders and each run starts with a new world.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        game = Launcher.start(dir);
        level = game.overworld();
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /** Two command blocks, nothing banned. */
    @BeforeEach
    void placeBlocks() {
        // Lifting all bans first puts banned commands back and empties the saved list before the
        // blocks are placed again.
        game.runCommand("/debanAllCommandBlock");
        // Blocks are changed on the server thread, and onServer takes a task that returns a value,
        // so this one returns null.
        game.onServer(() -> {
            place(IMPULSE, Blocks.f_50272_, "say hello", false, false);
            place(REPEATING, Blocks.f_50447_, LONG_COMMAND, true, true);
            return null;
        });
    }

    static void place(BlockPos pos, Block block, String command, boolean auto, boolean conditional) {
        // The conditional flag goes into the block state. The command and the auto setting go onto
        // the block entity, which is read back right after the block is set.
        level.m_7731_(pos, block.m_49966_().m_61124_(CommandBlock.f_51794_, conditional), 3);
        CommandBlockEntity be = (CommandBlockEntity) level.m_7702_(pos);
        be.m_59141_().m_6590_(command);
        be.m_59137_(auto);
    }

    static CommandBlockEntity at(BlockPos pos) {
        return (CommandBlockEntity) level.m_7702_(pos);
    }

    static Path worldDir() {
        return game.server().m_129843_(LevelResource.f_78182_);
    }

    @Test
    void findListsEveryCommandBlockAndWritesTheReport() throws IOException {
        String out = game.runCommand("/findCommandBlock");
        assertTrue(out.contains("=== 找到了 2 命令方块 ==="), out);
        assertTrue(out.contains("[1, 64, 1]") && out.contains("say hello"), out);
        assertTrue(out.contains("[3, 64, 5]") && out.contains("[Auto] [Conditional]"), out);
        // Worked example: the 49-character LONG_COMMAND shows as its first 30 characters, "say
        // this command is longer tha", followed by "...", and the full text must not appear.
        assertTrue(out.contains(LONG_COMMAND.substring(0, 30) + "...") && !out.contains(LONG_COMMAND), out);
        assertTrue(out.contains("[禁用]"), out);
        try (Stream<Path> reports = Files.list(worldDir().resolve("findcommandblock"))) {
            // Reports from earlier tests stay in the folder, so the test reads the one whose path
            // sorts last.
            Path report = reports.filter(p -> p.getFileName().toString().startsWith("command_blocks_")).max(Comparator.naturalOrder()).orElseThrow();
            String text = Files.readString(report);
            assertTrue(text.contains("Total found: 2") && text.contains("Status: ACTIVE") && text.contains("Type: Repeating"), text);
        }
    }

    @Test
    void banEmptiesTheBlockAndKeepsItsCommand() throws IOException {
        String out = game.runCommand("/banCommandBlock 3 64 5");
        assertTrue(out.contains("已禁用位置 [3, 64, 5] 的命令方块"), out);
        // A ban empties the block's command. The JSON record, keyed dimension:x,y,z, keeps the
        // full LONG_COMMAND so that a deban can put it back.
        assertEquals("", at(REPEATING).m_59141_().m_45438_());
        assertFalse(at(REPEATING).m_59143_());
        String json = Files.readString(worldDir().resolve("commandblock_manager/banned_command_blocks.json"));
        assertTrue(json.contains(LONG_COMMAND) && json.contains("minecraft:overworld:3,64,5"), json);

        // A second ban of the same spot is refused with its own message, and so is a ban where no
        // command block stands.
        assertTrue(game.runCommand("/banCommandBlock 3 64 5").contains("已经被禁用"));
        assertTrue(game.runCommand("/banCommandBlock 2 64 2").contains("处没有命令方块"));
        String find = game.runCommand("/findCommandBlock");
        assertTrue(find.contains("[BANNED]") && find.contains("[解禁]"), find);
    }

    @Test
    void banAllBansEachBlockOnce() {
        game.runCommand("/banCommandBlock 1 64 1");
        // IMPULSE was banned already, so ban-all counts only the one block it newly bans, not 2.
        String out = game.runCommand("/banAllCommandBlock");
        assertTrue(out.contains("已禁用 1 个命令方块"), out);
        assertEquals("", at(IMPULSE).m_59141_().m_45438_());
        assertEquals("", at(REPEATING).m_59141_().m_45438_());
        String list = game.runCommand("/listBannedCommandBlocks");
        // The list still shows the original command that the ban removed from the block.
        assertTrue(list.contains("原指令: say hello"), list);
    }

    @Test
    void debanRestoresCommandAutoAndConditional() {
        game.runCommand("/banCommandBlock 3 64 5");
        // The conditional property is cleared by hand while the block is banned, so the deban must
        // restore it from the record rather than keep the block's current state.
        game.onServer(() -> level.m_7731_(REPEATING, level.m_8055_(REPEATING).m_61124_(CommandBlock.f_51794_, false), 3));
        String out = game.runCommand("/debanCommandBlock 3 64 5");
        assertTrue(out.contains("已解禁位置 [3, 64, 5] 的命令方块"), out);
        assertEquals(LONG_COMMAND, at(REPEATING).m_59141_().m_45438_());
        assertTrue(at(REPEATING).m_59143_());
        assertTrue(level.m_8055_(REPEATING).m_61143_(CommandBlock.f_51794_));
        // With the record gone, a second deban is refused.
        assertTrue(game.runCommand("/debanCommandBlock 3 64 5").contains("没有被禁用"));
    }

    @Test
    void aBannedBlockIsKeptOverARestartAndDebanRestoresIt() {
        game.runCommand("/banCommandBlock 3 64 5");
        game.restart();
        // restart gives a new overworld, and at() reads the static level, so the field must be
        // reassigned before any block is read.
        level = game.overworld();
        assertTrue(game.runCommand("/debanCommandBlock 3 64 5").contains("已解禁位置 [3, 64, 5] 的命令方块"));
        // The ban record is read back from the saved file, so the deban after the restart still
        // restores LONG_COMMAND.
        assertEquals(LONG_COMMAND, at(REPEATING).m_59141_().m_45438_());
    }

    @Test
    void debanOfAVanishedBlockDropsTheRecord() {
        game.runCommand("/banCommandBlock 1 64 1");
        // Removing the banned block at IMPULSE leaves a record with no block behind it.
        game.onServer(() -> level.m_7471_(IMPULSE, false));
        assertTrue(game.runCommand("/debanCommandBlock 1 64 1").contains("处没有命令方块"));
        // The failed deban also drops the stale record, so the dimension's list is empty.
        assertTrue(game.runCommand("/listBannedCommandBlocks").contains("当前维度没有被禁用的命令方块"));
    }

    @Test
    void debanAllRestoresEveryBlockOfTheDimension() {
        game.runCommand("/banAllCommandBlock");
        String out = game.runCommand("/debanAllCommandBlock");
        // Ban-all banned both blocks, so deban-all restores both, 2 in all.
        assertTrue(out.contains("已解禁 2 个命令方块"), out);
        assertEquals("say hello", at(IMPULSE).m_59141_().m_45438_());
        assertEquals(LONG_COMMAND, at(REPEATING).m_59141_().m_45438_());
    }

    @Test
    void listShowsTheBannedBlocksOfTheDimension() {
        assertTrue(game.runCommand("/listBannedCommandBlocks").contains("当前维度没有被禁用的命令方块"));
        game.runCommand("/banCommandBlock 3 64 5");
        String out = game.runCommand("/listBannedCommandBlocks");
        assertTrue(out.contains("=== 被禁用的命令方块 (1) ==="), out);
        // After one ban the count is 1, and the long command is cut to 30 characters as in the
        // find output.
        assertTrue(out.contains("#1 [3, 64, 5] - Repeating 原指令: " + LONG_COMMAND.substring(0, 30) + "..."), out);
    }

    @Test
    void reloadReadsTheSavedList() throws IOException {
        game.runCommand("/banAllCommandBlock");
        Path file = worldDir().resolve("commandblock_manager/banned_command_blocks.json");
        JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // The IMPULSE entry is deleted straight from the file. The reload then reports 2 before
        // and 1 after, with only the Repeating block left.
        saved.remove("minecraft:overworld:1,64,1");
        Files.writeString(file, saved.toString());
        String out = game.runCommand("/reloadBannedCommandBlocks");
        assertTrue(out.contains("已重新加载禁用列表。之前: 2, 现在: 1"), out);
        assertTrue(game.runCommand("/listBannedCommandBlocks").contains("Repeating"));
    }

    @Test
    void placingACommandBlockRewritesTheCurrentList() throws IOException {
        BlockPos chain = new BlockPos(8, 70, 8);
        game.onServer(() -> {
            place(chain, Blocks.f_50448_, "say chain", false, false);
            // Posting the EntityPlaceEvent on the Forge bus makes the tracker rewrite the
            // dimension's current list. The chain block itself was set straight on the level.
            return MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(BlockSnapshot.create(level, chain), Blocks.f_50016_.m_49966_(), game.player()));
        });
        String text = Files.readString(worldDir().resolve("findcommandblock/current_command_blocks_minecraft_overworld.txt"));
        // The chain block is removed after the file is read, so later tests count only their two
        // blocks. Total 3 is those two plus the chain block.
        game.onServer(() -> level.m_7471_(chain, false));
        assertTrue(text.contains("World: minecraft:overworld") && text.contains("Total: 3"), text);
        assertTrue(text.contains("Position: 8, 70, 8\nType: Chain\nCommand: say chain"), text);
        // Each entry carries a teleport command built from its position, here the one for IMPULSE.
        assertTrue(text.contains("Teleport: /tp @p 1 64 1"), text);
    }

    /** The rescan after /setblock goes over every level; the overworld's list is not replaced by the last level's. */
    @Test
    void aSetblockRescanKeepsTheOverworldsList() throws Exception {
        Path file = worldDir().resolve("findcommandblock/current_command_blocks_minecraft_overworld.txt");
        // The file is deleted first, so the assertions can only pass on a list written by this
        // rescan.
        Files.deleteIfExists(file);
        game.runCommand("/setblock 9 64 9 minecraft:stone");
        // the rescan waits 100 ms off the server thread, then runs at the server's next tick
        Thread.sleep(500);
        game.tick(1);
        String text = Files.readString(file);
        // Total 2 under the overworld header shows that the overworld's file holds the overworld's
        // own blocks after the pass over every level.
        assertTrue(text.contains("World: minecraft:overworld") && text.contains("Total: 2"), text);
    }

    @Test
    void ghastlingsStopJoiningAtTheLimitOfTheirDimension() {
        EntityType<CarminiteGhastling> type = EntityType.Builder.<CarminiteGhastling>m_20704_(CarminiteGhastling::new, MobCategory.MONSTER)
                .m_20712_("carminite_ghastling");
        ServerLevel nether = game.server().m_129880_(Level.f_46429_);
        int joined = game.onServer(() -> {
            int n = 0;
            // Worked example: 18 tries in the level held by nether against a cap of 15, so the
            // last 3 are refused.
            for (int i = 0; i < 18; i++) {
                n += nether.m_7967_(new CarminiteGhastling(type, nether)) ? 1 : 0;
            }
            return n;
        });
        assertEquals(15, joined);
        int joinedOverworld = game.onServer(() -> {
            int n = 0;
            // The overworld keeps its own count apart from the 15 ghastlings in nether, so 20 of
            // 22 join.
            for (int i = 0; i < 22; i++) {
                n += level.m_7967_(new CarminiteGhastling(type, level)) ? 1 : 0;
            }
            return n;
        });
        assertEquals(20, joinedOverworld);
    }
}
