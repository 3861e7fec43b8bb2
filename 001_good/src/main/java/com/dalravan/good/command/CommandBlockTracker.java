/*
 * Keeps a per-dimension text report of command blocks in loaded chunks up to date as blocks are
 * placed, blocks are broken, or setblock and fill commands run. Each trigger ends in
 * updateLocationFile, which rescans one level through scanWorldForCommandBlocks and
 * scanChunkForCommandBlocks and overwrites that level's file. A placement rescans at once. A break
 * queues its rescan on the server executor. A command waits 100 ms on a pool thread before
 * queueing a rescan of every level. The handlers are instance methods, so an instance has to be
 * registered on the event bus.
 */
package com.dalravan.good.command;

import com.mojang.logging.LogUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

public class CommandBlockTracker {
    private static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Returns before touching the level when m_5776_() is true, so the ServerLevel cast below
        // is only reached when it is false.
        if (event.getLevel().m_5776_()) {
            return;
        }

        BlockState placedState = event.getPlacedBlock();
        if (this.isCommandBlock(placedState)) {
            BlockPos pos = event.getPos();
            // 对LevelAccessor进行类型转换
            this.updateLocationFile((ServerLevel) event.getLevel(), "PLACED", pos);
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }

        BlockState state = event.getState();
        if (this.isCommandBlock(state)) {
            BlockPos pos = event.getPos();
            // 对LevelAccessor进行类型转换
            ServerLevel level = (ServerLevel) event.getLevel();
            // Queued from another thread so the scan runs after the block has been removed.
            CompletableFuture.runAsync(() -> level.m_7654_().execute(() -> this.updateLocationFile(level, "REMOVED", pos)));
        }
    }

    @SubscribeEvent
    public void onCommandEvent(CommandEvent event) {
        // 检测可能生成命令方块的指令
        String command = event.getParseResults().getReader().getString();
        // Plain prefix test on the raw command text: "fill" also matches longer names such as
        // "fillbiome", and any other command leaves the report alone.
        if (command.startsWith("setblock") || command.startsWith("fill")) {
            // 延迟更新，确保命令执行完成
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                // Waits off the main thread, then posts to the server executor; every level is then
                // rescanned with a null pos, so nothing is logged.
                CompletableFuture.runAsync(() -> {
                    // 等待指令执行完成
                    try {
                        // The pause runs on a pool thread, not the server thread; an interrupt
                        // skips the rescan and restores the thread's interrupt flag.
                        Thread.sleep(100);
                        server.execute(() -> {
                            for (ServerLevel world : server.m_129785_()) {
                                this.updateLocationFile(world, "COMMAND_GENERATED", null);
                            }
                        });
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                });
            }
        }
    }

    /**
     * True when the state's block is one of three Blocks constants; used both to filter events and
     * to pick positions during a chunk scan.
     */
    private boolean isCommandBlock(BlockState state) {
        return state.m_60734_() == Blocks.f_50272_ ||
                state.m_60734_() == Blocks.f_50447_ ||
                state.m_60734_() == Blocks.f_50448_;
    }

    /**
     * Rewrites the level's report from a fresh scan; action and pos feed only the log line. Each
     * level writes a file of its own, named after its dimension.
     */
    private void updateLocationFile(ServerLevel world, String action, BlockPos pos) {
        try {
            MinecraftServer server = world.m_7654_();
            Path worldDir = server.m_129843_(LevelResource.f_78182_);
            Path reportDir = worldDir.resolve("findcommandblock");
            // createDirectories also succeeds when the directory already exists, so every update
            // can call it.
            Files.createDirectories(reportDir);

            // The characters ':' and '/' in the dimension id become '_', so "minecraft:the_nether"
            // writes current_command_blocks_minecraft_the_nether.txt.
            Path currentFile = reportDir.resolve("current_command_blocks_" + world.m_46472_().m_135782_().toString().replace(':', '_').replace('/', '_') + ".txt");

            // 扫描当前世界已加载区块中的命令方块
            List<FindCommandBlockCommand.CommandBlockInfo> commandBlocks = scanWorldForCommandBlocks(world);

            // newBufferedWriter with no options creates or truncates the file, so each update
            // replaces the whole report rather than appending to it.
            try (BufferedWriter writer = Files.newBufferedWriter(currentFile)) {
                writer.write("Current Command Block Locations\n");
                writer.write("Last updated: " + LocalDateTime.now() + "\n");
                writer.write("World: " + world.m_46472_().m_135782_() + "\n");
                writer.write("Total: " + commandBlocks.size() + "\n");
                writer.write("=".repeat(50) + "\n\n");

                // Entries are numbered from 1 in scan order, and the Teleport line repeats the
                // position as a ready-made /tp command.
                for (int i = 0; i < commandBlocks.size(); i++) {
                    FindCommandBlockCommand.CommandBlockInfo info = commandBlocks.get(i);
                    BlockPos blockPos = info.pos;

                    writer.write(String.format("#%d Position: %d, %d, %d\n",
                            i + 1, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_()));
                    writer.write("Type: " + info.getTypeString() + "\n");
                    writer.write("Command: " + (info.command.isEmpty() ? "<empty>" : info.command) + "\n");
                    writer.write("Auto: " + info.auto + "\n");
                    writer.write("Conditional: " + info.conditional + "\n");
                    writer.write("Teleport: /tp @p " + blockPos.m_123341_() + " " + blockPos.m_123342_() + " " + blockPos.m_123343_() + "\n");
                    writer.write("-".repeat(30) + "\n");
                }
            }

            // Reached only after the report is written, since an IOException jumps straight to the
            // catch below.
            if (pos != null) {
                LOGGER.info("Command block {} at {}", action, pos);
            }

        } catch (IOException e) {
            // The IOException is logged and swallowed, so event handling goes on after a failed
            // write.
            LOGGER.error("Failed to update command block locations file", e);
        }
    }

    /**
     * Walks every ChunkHolder from the chunk cache's f_8325_.m_140416_() and scans each one whose
     * m_140085_() chunk is not null. The result keeps that iteration order.
     */
    private List<FindCommandBlockCommand.CommandBlockInfo> scanWorldForCommandBlocks(ServerLevel world) {
        List<FindCommandBlockCommand.CommandBlockInfo> commandBlocks = new ArrayList<>();

        // 获取世界中所有已加载的区块
        for (ChunkHolder chunkHolder : ((ServerChunkCache) world.m_7726_()).f_8325_.m_140416_()) {
            LevelChunk chunk = chunkHolder.m_140085_();
            if (chunk != null) {
                scanChunkForCommandBlocks(chunk, world, commandBlocks);
            }
        }

        return commandBlocks;
    }


    private void scanChunkForCommandBlocks(LevelChunk chunk, ServerLevel world,
                                           List<FindCommandBlockCommand.CommandBlockInfo> commandBlocks) {
        // Chunk coordinates become block bounds by multiplying by 16. For example, chunkX = -2
        // covers x from -32 to -17, and z works the same way.
        int chunkX = chunk.m_7697_().f_45578_;
        int chunkZ = chunk.m_7697_().f_45579_;

        // 扫描区块内的所有方块
        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                // Every position in the 16 by 16 column from m_141937_() inclusive to m_151558_()
                // exclusive is read, so the cost grows with the chunk's height.
                for (int y = chunk.m_141937_(); y < chunk.m_151558_(); y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = chunk.m_8055_(pos);

                    if (isCommandBlock(state)) {
                        // The block entity is read through the level, not the chunk. If it is
                        // missing or not a CommandBlockEntity, the entry is still added with an
                        // empty command and both flags false.
                        BlockEntity blockEntity = world.m_7702_(pos);
                        String command = "";
                        boolean auto = false;
                        boolean conditional = false;

                        // 检查是否为命令方块实体
                        if (blockEntity instanceof CommandBlockEntity cmdBlock) {
                            command = cmdBlock.m_59141_().m_45438_();
                            auto = cmdBlock.m_59143_();
                            conditional = cmdBlock.m_59151_();
                        }

                        commandBlocks.add(new FindCommandBlockCommand.CommandBlockInfo(
                                pos, state, command, auto, conditional));
                    }
                }
            }
        }
    }
}
