/*
 * Adds server chat commands that find command blocks in the chunks held by a level's chunk cache,
 * blank them and restore them, and keep the ban records in a JSON file. register wires seven
 * Brigadier literals to the private handlers. findCommandBlock scans with scanForCommandBlocks,
 * writes a text report and sends clickable rows whose buttons run the ban or deban commands.
 * Banning stores a block's command text and flags in the shared static map bannedCommandBlocks,
 * keyed by dimension and coordinates, then empties the block, and debanning writes them back.
 * onServerStarting sets currentServer and loads the file, and onServerStopping saves and clears
 * it; saveBannedCommandBlocks and loadBannedCommandBlocks do nothing while currentServer is null.
 */
package com.dalravan.good.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CommandBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.LevelResource;

/**
 * All state is static, so every command source and every level share one ban map and one server
 * reference.
 */
public class FindCommandBlockCommand {

    // Use thread-safe collection to prevent concurrent modification
    private static final Map<String, BannedCommandBlock> bannedCommandBlocks = new ConcurrentHashMap<>();
    /**
     * Pretty printing puts one field per line in the saved JSON, and the same instance reads it
     * back in loadBannedCommandBlocks.
     */
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * File name inside the commandblock_manager folder; save and load both resolve it the same
     * way.
     */
    private static final String BANNED_BLOCKS_FILE = "banned_command_blocks.json";

    // Save server instance reference
    private static MinecraftServer currentServer;

    /**
     * Registers seven literals. The two that take a position chain a pos argument under the
     * literal, so they run only with coordinates. Every source must pass m_6761_(2), except
     * reloadBannedCommandBlocks, which asks m_6761_(4). The ban and deban literals are also what
     * the chat buttons built below run on click.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("findCommandBlock")
                .requires(source -> source.m_6761_(2))
                .executes(FindCommandBlockCommand::execute));

        dispatcher.register(Commands.m_82127_("banCommandBlock")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                        .executes(FindCommandBlockCommand::banCommandBlock)));

        dispatcher.register(Commands.m_82127_("banAllCommandBlock")
                .requires(source -> source.m_6761_(2))
                .executes(FindCommandBlockCommand::banAllCommandBlocks));

        dispatcher.register(Commands.m_82127_("debanCommandBlock")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                        .executes(FindCommandBlockCommand::debanCommandBlock)));

        dispatcher.register(Commands.m_82127_("debanAllCommandBlock")
                .requires(source -> source.m_6761_(2))
                .executes(FindCommandBlockCommand::debanAllCommandBlocks));

        dispatcher.register(Commands.m_82127_("listBannedCommandBlocks")
                .requires(source -> source.m_6761_(2))
                .executes(FindCommandBlockCommand::listBannedCommandBlocks));

        // Reload replaces the in-memory bans with the file contents and is gated by 4 rather than
        // 2.
        dispatcher.register(Commands.m_82127_("reloadBannedCommandBlocks")
                .requires(source -> source.m_6761_(4))
                .executes(FindCommandBlockCommand::reloadBannedCommandBlocks));
    }

    /**
     * Records the server whose directory save and load resolve, then replaces the map with the
     * file's entries if the file exists; until this or a find or ban handler sets currentServer,
     * nothing is saved.
     */
    public static void onServerStarting(MinecraftServer server) {
        currentServer = server;
        loadBannedCommandBlocks();
    }

    /**
     * Saves before clearing currentServer, because saveBannedCommandBlocks returns early once the
     * reference is null.
     */
    public static void onServerStopping() {
        saveBannedCommandBlocks();
        currentServer = null;
    }

    /**
     * Scans the source's level, writes the report file, then sends the chat list; returns 1 both
     * when blocks are found and when none are, and 0 only if something throws.
     */
    private static int execute(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel world = source.m_81372_();

        // Fills currentServer from the source when it is still null, so later saves have a
        // directory to write to.
        if (currentServer == null) {
            currentServer = source.m_81377_();
        }

        try {
            List<CommandBlockInfo> commandBlocks = scanForCommandBlocks(world);

            if (commandBlocks.isEmpty()) {
                source.m_288197_(() -> Component.m_237113_("在已加载的区块中没有找到命令方块"), false);
                return 1;
            }

            // The report is written before the chat list, so an IOException here sends only the
            // error message and no rows.
            generateLocationFile(world, commandBlocks);
            sendInteractiveList(source, commandBlocks);
            return 1;

        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("扫描命令块时出错: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Bans one position. It checks that the position is not already banned, that the block is one
     * of the three command block types and that its block entity is a CommandBlockEntity. It then
     * records the original values, blanks the block and saves. A block entity of any other kind
     * returns 0 with no chat message.
     */
    private static int banCommandBlock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerLevel world = source.m_81372_();

        BlockPos pos = BlockPosArgument.m_118242_(context, "pos");

        if (currentServer == null) {
            currentServer = source.m_81377_();
        }

        String posKey = getPositionKey(world, pos);

        // Banning twice would overwrite the stored original command with the emptied one
        if (bannedCommandBlocks.containsKey(posKey)) {
            source.m_81352_(Component.m_237113_("位置 " + formatPosition(pos) + " 的命令方块已经被禁用"));
            return 0;
        }

        try {
            BlockState state = world.m_8055_(pos);

            if (!isCommandBlock(state)) {
                source.m_81352_(Component.m_237113_("位置 " + formatPosition(pos) + " 处没有命令方块"));
                return 0;
            }

            BlockEntity blockEntity = world.m_7702_(pos);
            if (!(blockEntity instanceof CommandBlockEntity cmdBlock)) {
                return 0;
            }

            // Values are read before they are cleared below; this record is the only place the
            // original command text is kept.
            String originalCommand = cmdBlock.m_59141_().m_45438_();
            boolean auto = cmdBlock.m_59143_();
            boolean conditional = cmdBlock.m_59151_();

            // The ban time is stored as text, shown later in the list hover and written to JSON as
            // is.
            String timestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            BannedCommandBlock bannedInfo = new BannedCommandBlock(
                    pos, state, originalCommand, auto, conditional,
                    world.m_46472_().m_135782_().toString(),
                    timestamp,
                    source.m_81368_()
            );

            // Once the record is in the map, scans report its stored command and flags instead of
            // the emptied block's values.
            bannedCommandBlocks.put(posKey, bannedInfo);

            // Replaces the command text with an empty string and passes false to m_59137_;
            // debanCommandBlock later writes the stored text and the stored auto value back
            // through the same two calls.
            cmdBlock.m_59141_().m_6590_("");
            cmdBlock.m_59137_(false);
            cmdBlock.m_6596_();

            // saveBannedCommandBlocks catches its own IOException, so a failed write is only
            // logged and the command still reports success.
            saveBannedCommandBlocks();

            source.m_288197_(() -> Component.m_237113_("已禁用位置 " + formatPosition(pos) + " 的命令方块")
                    .m_130940_(ChatFormatting.GREEN), true);
            return 1;

        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("禁用命令方块时出错: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Bans every command block that scanForCommandBlocks finds in the source's level, skips
     * positions already in the map and gives all new records one shared timestamp. The reply
     * counts only newly banned blocks: 5 found with 2 already banned gives 3. The map is saved
     * once after the loop, and the return value is 1 whatever the count.
     */
    private static int banAllCommandBlocks(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel world = source.m_81372_();

        if (currentServer == null) {
            currentServer = source.m_81377_();
        }

        try {
            List<CommandBlockInfo> commandBlocks = scanForCommandBlocks(world);
            int bannedCount = 0;
            String timestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

            for (CommandBlockInfo info : commandBlocks) {
                String posKey = getPositionKey(world, info.pos);

                if (bannedCommandBlocks.containsKey(posKey)) {
                    continue;
                }

                BlockEntity blockEntity = world.m_7702_(info.pos);
                // Positions whose block entity is not a CommandBlockEntity are passed over and not
                // counted.
                if (blockEntity instanceof CommandBlockEntity cmdBlock) {
                    // info already carries the block's live command and flags, because
                    // scanChunkForCommandBlocks substitutes stored values only for banned
                    // positions, which the check above skips.
                    BannedCommandBlock bannedInfo = new BannedCommandBlock(
                            info.pos, info.state, info.command, info.auto, info.conditional,
                            world.m_46472_().m_135782_().toString(),
                            timestamp,
                            source.m_81368_()
                    );
                    bannedCommandBlocks.put(posKey, bannedInfo);

                    cmdBlock.m_59141_().m_6590_("");
                    cmdBlock.m_59137_(false);
                    cmdBlock.m_6596_();

                    bannedCount++;
                }
            }

            saveBannedCommandBlocks();

            // The count is copied to a final local because the message lambda cannot capture the
            // loop counter, which changes.
            int finalBannedCount = bannedCount;
            source.m_288197_(() -> Component.m_237113_("已禁用 " + finalBannedCount + " 个命令方块")
                    .m_130940_(ChatFormatting.GREEN), true);
            return 1;

        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("禁用所有命令方块时出错: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Restores one banned position from its record. Unlike the ban handlers it does not fill
     * currentServer, so its save writes only once a server reference exists. If the block at the
     * position is no longer a CommandBlockEntity, the record is still removed and saved, and the
     * command returns 0.
     */
    private static int debanCommandBlock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerLevel world = source.m_81372_();

        BlockPos pos = BlockPosArgument.m_118242_(context, "pos");
        String posKey = getPositionKey(world, pos);

        // The map check runs before the try, so an unknown position fails without touching the
        // world.
        if (!bannedCommandBlocks.containsKey(posKey)) {
            source.m_81352_(Component.m_237113_("位置 " + formatPosition(pos) + " 的命令方块没有被禁用"));
            return 0;
        }

        try {
            BannedCommandBlock bannedInfo = bannedCommandBlocks.get(posKey);
            BlockEntity blockEntity = world.m_7702_(pos);

            if (blockEntity instanceof CommandBlockEntity cmdBlock) {
                cmdBlock.m_59141_().m_6590_(bannedInfo.originalCommand);
                cmdBlock.m_59137_(bannedInfo.auto);

                // The conditional value is restored through the CommandBlock.f_51794_ property of
                // the live block state, not on the block entity, and only when the current state
                // has that property; m_7731_ writes the changed state back to the level.
                BlockState currentState = world.m_8055_(pos);
                if (currentState.m_61138_(CommandBlock.f_51794_)) {
                    BlockState newState = currentState.m_61124_(CommandBlock.f_51794_, bannedInfo.conditional);
                    world.m_7731_(pos, newState, 3);
                }

                cmdBlock.m_6596_();
                // The record is removed only after restoring, so an exception above leaves the
                // position banned and the command can be retried.
                bannedCommandBlocks.remove(posKey);
                saveBannedCommandBlocks();

                source.m_288197_(() -> Component.m_237113_("已解禁位置 " + formatPosition(pos) + " 的命令方块")
                        .m_130940_(ChatFormatting.GREEN), true);
                return 1;
            } else {
                source.m_81352_(Component.m_237113_("位置 " + formatPosition(pos) + " 处没有命令方块"));
                bannedCommandBlocks.remove(posKey);
                saveBannedCommandBlocks();
                return 0;
            }

        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("解禁命令方块时出错: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Restores every record whose dimension text equals the source's level and leaves other
     * dimensions' records alone. Matching entries are first copied into toDeban, so removals
     * happen while iterating the copy, not the live map. Every matching record is removed, but
     * only those with a CommandBlockEntity still in place are counted: three records with one
     * block gone reply 2 and drop all three.
     */
    private static int debanAllCommandBlocks(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel world = source.m_81372_();

        try {
            int debanCount = 0;
            String currentDimension = world.m_46472_().m_135782_().toString();

            Map<String, BannedCommandBlock> toDeban = new HashMap<>();
            for (Map.Entry<String, BannedCommandBlock> entry : bannedCommandBlocks.entrySet()) {
                if (entry.getValue().dimension.equals(currentDimension)) {
                    toDeban.put(entry.getKey(), entry.getValue());
                }
            }

            for (Map.Entry<String, BannedCommandBlock> entry : toDeban.entrySet()) {
                BannedCommandBlock bannedInfo = entry.getValue();
                BlockEntity blockEntity = world.m_7702_(bannedInfo.pos);

                if (blockEntity instanceof CommandBlockEntity cmdBlock) {
                    cmdBlock.m_59141_().m_6590_(bannedInfo.originalCommand);
                    cmdBlock.m_59137_(bannedInfo.auto);

                    BlockState currentState = world.m_8055_(bannedInfo.pos);
                    if (currentState.m_61138_(CommandBlock.f_51794_)) {
                        // Unlike debanCommandBlock, this writes the state only when the stored
                        // conditional value differs from the current one.
                        boolean currentConditional = currentState.m_61143_(CommandBlock.f_51794_);
                        if (currentConditional != bannedInfo.conditional) {
                            BlockState newState = currentState.m_61124_(CommandBlock.f_51794_, bannedInfo.conditional);
                            world.m_7731_(bannedInfo.pos, newState, 3);
                        }
                    }

                    cmdBlock.m_6596_();
                    debanCount++;
                }
                // Removal sits outside the instanceof branch, so records for missing blocks are
                // dropped too.
                bannedCommandBlocks.remove(entry.getKey());
            }

            // Saved once after the loop; like debanCommandBlock, this handler never fills
            // currentServer.
            saveBannedCommandBlocks();
            int finalDebanCount = debanCount;
            source.m_288197_(() -> Component.m_237113_("已解禁 " + finalDebanCount + " 个命令方块")
                    .m_130940_(ChatFormatting.GREEN), true);
            return 1;

        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("解禁所有命令方块时出错: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Lists only records whose dimension equals the source's level, in whatever order the map
     * yields them, as one chat message per record numbered from 1.
     */
    private static int listBannedCommandBlocks(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel world = source.m_81372_();
        String currentDimension = world.m_46472_().m_135782_().toString();

        List<BannedCommandBlock> currentDimensionBanned = new ArrayList<>();
        for (BannedCommandBlock banned : bannedCommandBlocks.values()) {
            if (banned.dimension.equals(currentDimension)) {
                currentDimensionBanned.add(banned);
            }
        }

        if (currentDimensionBanned.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("当前维度没有被禁用的命令方块"), false);
            return 1;
        }

        source.m_288197_(() -> Component.m_237113_("=== 被禁用的命令方块 (" + currentDimensionBanned.size() + ") ===")
                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), false);

        for (int i = 0; i < currentDimensionBanned.size(); i++) {
            BannedCommandBlock banned = currentDimensionBanned.get(i);
            BlockPos pos = banned.pos;

            // Clicking the coordinates runs /tp with the executing source's m_81368_ value, the
            // same value stored as bannedBy, and the record's position; hovering shows when and by
            // whom the block was banned.
            Component positionText = Component.m_237113_(
                            String.format("[%d, %d, %d]", pos.m_123341_(), pos.m_123342_(), pos.m_123343_()))
                    .m_130940_(ChatFormatting.AQUA)
                    .m_130940_(ChatFormatting.UNDERLINE)
                    .m_130938_(style -> style
                            .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                    String.format("/tp %s %d %d %d", source.m_81368_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_())))
                            .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                    Component.m_237113_("点击传送到所在位置\n禁用时间: " + banned.banTime + "\n禁用者: " + banned.bannedBy))));

            // The type label comes from the record's stored state; after a reload
            // toBannedCommandBlock rebuilds that state from the saved block text, which still
            // gives the same label.
            Component typeText = Component.m_237113_(banned.getTypeString())
                    .m_130940_(getTypeColor(banned.state));

            // Commands longer than 30 characters are cut: a 45-character command shows its first
            // 30 characters followed by three dots, and an empty one shows <empty>.
            String cmdPreview = banned.originalCommand.length() > 30 ?
                    banned.originalCommand.substring(0, 30) + "..." : banned.originalCommand;
            Component commandText = Component.m_237113_(cmdPreview.isEmpty() ? "<empty>" : cmdPreview)
                    .m_130940_(ChatFormatting.GRAY);

            // The button runs /debanCommandBlock with the record's coordinates, which
            // debanCommandBlock resolves against the clicking source's level, the same dimension
            // this list was filtered by.
            Component debanButton = Component.m_237113_("[解禁]")
                    .m_130940_(ChatFormatting.GREEN)
                    .m_130940_(ChatFormatting.UNDERLINE)
                    .m_130938_(style -> style
                            .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                    String.format("/debanCommandBlock %d %d %d", pos.m_123341_(), pos.m_123342_(), pos.m_123343_())))
                            .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                    Component.m_237113_("点击解禁此命令方块"))));

            Component fullMessage = Component.m_237113_(String.format("#%d ", i + 1))
                    .m_130940_(ChatFormatting.WHITE)
                    .m_7220_(positionText)
                    .m_7220_(Component.m_237113_(" - ").m_130940_(ChatFormatting.DARK_GRAY))
                    .m_7220_(typeText)
                    .m_7220_(Component.m_237113_(" ").m_130940_(ChatFormatting.RESET))
                    .m_7220_(Component.m_237113_("原指令: ").m_130940_(ChatFormatting.DARK_GRAY))
                    .m_7220_(commandText)
                    .m_7220_(Component.m_237113_(" ").m_130940_(ChatFormatting.RESET))
                    .m_7220_(debanButton);

            source.m_288197_(() -> fullMessage, false);
        }

        return 1;
    }

    /**
     * Reports the map size before and after loadBannedCommandBlocks. If the file is missing, load
     * returns before clearing, so both counts match, for example 5 and 5. A Gson parse error is
     * not an IOException, so it escapes load before the clear and lands in the catch here, leaving
     * the map as it was.
     */
    private static int reloadBannedCommandBlocks(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        try {
            int oldCount = bannedCommandBlocks.size();
            loadBannedCommandBlocks();
            int newCount = bannedCommandBlocks.size();
            source.m_288197_(() -> Component.m_237113_(
                            String.format("已重新加载禁用列表。之前: %d, 现在: %d", oldCount, newCount))
                    .m_130940_(ChatFormatting.GREEN), true);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("重新加载失败: " + e.getMessage()));
            return 0;
        }
    }

    /**
     * Writes the whole map, all dimensions, to commandblock_manager/banned_command_blocks.json
     * under the directory m_129843_ returns for LevelResource.f_78182_, creating the folder if
     * needed. FileWriter replaces any earlier file, so the file mirrors the map at the moment of
     * the call.
     */
    private static void saveBannedCommandBlocks() {
        if (currentServer == null) {
            return;
        }

        try {
            Path worldDir = currentServer.m_129843_(LevelResource.f_78182_);
            Path configDir = worldDir.resolve("commandblock_manager");

            Files.createDirectories(configDir);

            Path configFile = configDir.resolve(BANNED_BLOCKS_FILE);

            // Convert to serializable format
            Map<String, SerializableBannedCommandBlock> serializableMap = new HashMap<>();
            // Each BannedCommandBlock is flattened to coordinates and block text under the same
            // position key used in memory.
            for (Map.Entry<String, BannedCommandBlock> entry : bannedCommandBlocks.entrySet()) {
                serializableMap.put(entry.getKey(), new SerializableBannedCommandBlock(entry.getValue()));
            }

            try (FileWriter writer = new FileWriter(configFile.toFile())) {
                gson.toJson(serializableMap, writer);
            }

        } catch (IOException e) {
            // Errors go to standard error only; callers are not told that the save failed.
            System.err.println("Failed to save banned command blocks: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Replaces the map with the file's entries. A missing file leaves the current map as it is,
     * and a file that Gson reads as null, such as an empty one, clears the map and loads nothing.
     */
    private static void loadBannedCommandBlocks() {
        if (currentServer == null) {
            return;
        }

        try {
            Path worldDir = currentServer.m_129843_(LevelResource.f_78182_);
            Path configDir = worldDir.resolve("commandblock_manager");
            Path configFile = configDir.resolve(BANNED_BLOCKS_FILE);

            if (!Files.exists(configFile)) {
                System.out.println("No banned command blocks file found, starting with empty list.");
                return;
            }

            try (FileReader reader = new FileReader(configFile.toFile())) {
                Type type = new TypeToken<Map<String, SerializableBannedCommandBlock>>() {
                }.getType();
                Map<String, SerializableBannedCommandBlock> loadedMap = gson.fromJson(reader, type);

                // clear runs only after parsing has succeeded, so a parse error keeps the previous
                // entries.
                bannedCommandBlocks.clear();
                if (loadedMap != null) {
                    for (Map.Entry<String, SerializableBannedCommandBlock> entry : loadedMap.entrySet()) {
                        bannedCommandBlocks.put(entry.getKey(), entry.getValue().toBannedCommandBlock());
                    }
                }

                System.out.println("Loaded " + bannedCommandBlocks.size() + " banned command blocks from file.");
            }

        } catch (IOException e) {
            System.err.println("Failed to load banned command blocks: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Safe chunk scanning using chunk holder map
    private static List<CommandBlockInfo> scanForCommandBlocks(ServerLevel world) {
        // Collects command blocks from every chunk holder in the chunk cache's f_8325_.m_140416_()
        // collection; holders whose m_140085_ returns null are skipped, so the result covers only
        // chunks that are present, in the holders' iteration order.
        List<CommandBlockInfo> commandBlocks = new ArrayList<>();

        // Get all chunk holders safely
        for (ChunkHolder chunkHolder : ((ServerChunkCache) world.m_7726_()).f_8325_.m_140416_()) {
            LevelChunk chunk = chunkHolder.m_140085_();
            if (chunk != null) {
                scanChunkForCommandBlocks(chunk, world, commandBlocks);
            }
        }

        return commandBlocks;
    }

    /**
     * Visits every column of the chunk and every y from m_141937_ inclusive to m_151558_
     * exclusive. Chunk coordinates are multiplied by 16, so chunkX -2 covers x from -32 to -17.
     * With a 384-block height range that is 16 × 16 × 384 = 98,304 state lookups for each chunk
     * scanned.
     */
    private static void scanChunkForCommandBlocks(LevelChunk chunk, ServerLevel world, List<CommandBlockInfo> commandBlocks) {
        int chunkX = chunk.m_7697_().f_45578_;
        int chunkZ = chunk.m_7697_().f_45579_;

        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                for (int y = chunk.m_141937_(); y < chunk.m_151558_(); y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = chunk.m_8055_(pos);

                    if (isCommandBlock(state)) {
                        // The block entity is read through the level, not the chunk; if it is not
                        // a CommandBlockEntity the entry is still added, with an empty command,
                        // both flags false and not banned.
                        BlockEntity blockEntity = world.m_7702_(pos);
                        String command = "";
                        boolean auto = false;
                        boolean conditional = false;
                        boolean isBanned = false;

                        if (blockEntity instanceof CommandBlockEntity cmdBlock) {
                            command = cmdBlock.m_59141_().m_45438_();
                            auto = cmdBlock.m_59143_();
                            conditional = cmdBlock.m_59151_();

                            String posKey = getPositionKey(world, pos);
                            // For a banned position the stored original values replace the live
                            // ones that ban left empty and false, so the list and the report show
                            // what the block held before.
                            if (bannedCommandBlocks.containsKey(posKey)) {
                                BannedCommandBlock bannedInfo = bannedCommandBlocks.get(posKey);
                                command = bannedInfo.originalCommand;
                                auto = bannedInfo.auto;
                                conditional = bannedInfo.conditional;
                                isBanned = true;
                            }
                        }

                        commandBlocks.add(new CommandBlockInfo(pos, state, command, auto, conditional, isBanned));
                    }
                }
            }
        }
    }

    /**
     * True for the three block constants that getTypeString labels Impulse, Repeating and Chain;
     * it compares only the block, so any property values match.
     */
    private static boolean isCommandBlock(BlockState state) {
        return state.m_60734_() == Blocks.f_50272_ ||
                state.m_60734_() == Blocks.f_50447_ ||
                state.m_60734_() == Blocks.f_50448_;
    }

    /**
     * Sends a header with the total, then one clickable message per block, numbered from 1 in list
     * order.
     */
    private static void sendInteractiveList(CommandSourceStack source, List<CommandBlockInfo> commandBlocks) {
        source.m_288197_(() -> Component.m_237113_("=== 找到了 " + commandBlocks.size() + " 命令方块 ===")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);

        for (int i = 0; i < commandBlocks.size(); i++) {
            CommandBlockInfo info = commandBlocks.get(i);
            BlockPos pos = info.pos;

            Component positionText = Component.m_237113_(
                            String.format("[%d, %d, %d]", pos.m_123341_(), pos.m_123342_(), pos.m_123343_()))
                    .m_130940_(ChatFormatting.AQUA)
                    .m_130940_(ChatFormatting.UNDERLINE)
                    .m_130938_(style -> style
                            .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                    String.format("/tp %s %d %d %d", source.m_81368_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_())))
                            .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                    Component.m_237113_("点击传送到所在位置"))));

            // The type uses the block's own name component from getLocalizedTypeName, so it can
            // differ from the English labels written to the report.
            Component typeText = getLocalizedTypeName(info.state)
                    .m_6881_()
                    .m_130940_(getTypeColor(info.state));

            String cmdPreview = info.command.length() > 30 ?
                    info.command.substring(0, 30) + "..." : info.command;
            Component commandText = Component.m_237113_(cmdPreview.isEmpty() ? "<empty>" : cmdPreview)
                    .m_130940_(ChatFormatting.GRAY);

            // Status tags are appended in a fixed order, each followed by a space; a block that is
            // auto, conditional and banned gets all three, and a plain active one gets none.
            MutableComponent statusText = Component.m_237113_("");
            if (info.auto) {
                statusText = statusText.m_7220_(Component.m_237113_("[Auto] ")
                        .m_130940_(ChatFormatting.GREEN));
            }
            if (info.conditional) {
                statusText = statusText.m_7220_(Component.m_237113_("[Conditional] ")
                        .m_130940_(ChatFormatting.YELLOW));
            }
            if (info.isBanned) {
                statusText = statusText.m_7220_(Component.m_237113_("[BANNED] ")
                        .m_130940_(ChatFormatting.RED));
            }

            // Banned rows offer the deban command and all others the ban command, each filled with
            // this row's coordinates.
            Component actionButton;
            if (info.isBanned) {
                actionButton = Component.m_237113_("[解禁]")
                        .m_130940_(ChatFormatting.GREEN)
                        .m_130940_(ChatFormatting.UNDERLINE)
                        .m_130938_(style -> style
                                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                        String.format("/debanCommandBlock %d %d %d", pos.m_123341_(), pos.m_123342_(), pos.m_123343_())))
                                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                        Component.m_237113_("点击解禁此命令方块"))));
            } else {
                actionButton = Component.m_237113_("[禁用]")
                        .m_130940_(ChatFormatting.RED)
                        .m_130940_(ChatFormatting.UNDERLINE)
                        .m_130938_(style -> style
                                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                        String.format("/banCommandBlock %d %d %d", pos.m_123341_(), pos.m_123342_(), pos.m_123343_())))
                                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                        Component.m_237113_("点击禁用此命令方块"))));
            }

            Component fullMessage = Component.m_237113_(String.format("#%d ", i + 1))
                    .m_130940_(ChatFormatting.WHITE)
                    .m_7220_(positionText)
                    .m_7220_(Component.m_237113_(" - ").m_130940_(ChatFormatting.DARK_GRAY))
                    .m_7220_(typeText)
                    .m_7220_(Component.m_237113_(" ").m_130940_(ChatFormatting.RESET))
                    .m_7220_(statusText)
                    .m_7220_(Component.m_237113_("指令: ").m_130940_(ChatFormatting.DARK_GRAY))
                    .m_7220_(commandText)
                    .m_7220_(Component.m_237113_(" ").m_130940_(ChatFormatting.RESET))
                    .m_7220_(actionButton);

            source.m_288197_(() -> fullMessage, false);
        }
    }

    private static Component getLocalizedTypeName(BlockState state) {
        return state.m_60734_().m_49954_();
    }

    /**
     * Same three-way split as getTypeString: Impulse light purple, Repeating blue, Chain green;
     * any other block falls back to white.
     */
    private static ChatFormatting getTypeColor(BlockState state) {
        if (state.m_60734_() == Blocks.f_50272_) {
            return ChatFormatting.LIGHT_PURPLE;
        } else if (state.m_60734_() == Blocks.f_50447_) {
            return ChatFormatting.BLUE;
        } else if (state.m_60734_() == Blocks.f_50448_) {
            return ChatFormatting.GREEN;
        }
        return ChatFormatting.WHITE;
    }

    /**
     * Writes one report per findCommandBlock run to a findcommandblock folder, a sibling of
     * commandblock_manager. The timestamp in the file name uses dashes and an underscore, so it
     * holds no colons. Two runs in the same second share a name, and the later one replaces the
     * file, since Files.newBufferedWriter truncates by default.
     */
    private static void generateLocationFile(ServerLevel world, List<CommandBlockInfo> commandBlocks) throws IOException {
        // The server comes from the level rather than from currentServer, so the report does not
        // depend on that field.
        MinecraftServer server = world.m_7654_();
        Path worldDir = server.m_129843_(LevelResource.f_78182_);
        Path reportDir = worldDir.resolve("findcommandblock");

        Files.createDirectories(reportDir);

        String timestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss"));
        Path reportFile = reportDir.resolve("command_blocks_" + timestamp + ".txt");

        try (BufferedWriter writer = Files.newBufferedWriter(reportFile)) {
            writer.write("Command Block Locations Report\n");
            // The header time is taken again here and can differ slightly from the one in the file
            // name.
            writer.write("Generated: " + LocalDateTime.now() + "\n");
            writer.write("World: " + world.m_46472_().m_135782_() + "\n");
            writer.write("Total found: " + commandBlocks.size() + "\n");
            writer.write("=".repeat(50) + "\n\n");

            for (int i = 0; i < commandBlocks.size(); i++) {
                CommandBlockInfo info = commandBlocks.get(i);
                BlockPos pos = info.pos;

                writer.write(String.format("#%d Position: %d, %d, %d\n", i + 1,
                        pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
                writer.write("Type: " + info.getTypeString() + "\n");
                writer.write("Command: " + (info.command.isEmpty() ? "<empty>" : info.command) + "\n");
                writer.write("Auto: " + info.auto + "\n");
                writer.write("Conditional: " + info.conditional + "\n");
                writer.write("Status: " + (info.isBanned ? "BANNED" : "ACTIVE") + "\n");
                // The teleport line uses @p, while the chat rows name the executing source.
                writer.write("Teleport command: /tp @p " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + "\n");
                writer.write("Ban command: /banCommandBlock " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + "\n");
                writer.write("Deban command: /debanCommandBlock " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + "\n");
                writer.write("-".repeat(30) + "\n");
            }
        }
    }

    /**
     * Builds the map key from the dimension text and the three coordinates: dimension text D and
     * position (10, 64, -5) give "D:10,64,-5", so the same coordinates in another dimension give
     * another key.
     */
    private static String getPositionKey(ServerLevel world, BlockPos pos) {
        return world.m_46472_().m_135782_().toString() + ":" + pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
    }

    /**
     * Chat-only formatting, for example (1, 2, 3) becomes [1, 2, 3]; it is never used as a map
     * key.
     */
    private static String formatPosition(BlockPos pos) {
        return String.format("[%d, %d, %d]", pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    // Helper classes
    static class CommandBlockInfo {
        /**
         * Snapshot of one scanned block; when isBanned is true, command, auto and conditional hold
         * the stored originals instead of the live values.
         */
        public final BlockPos pos;
        public final BlockState state;
        public final String command;
        public final boolean auto;
        public final boolean conditional;
        public final boolean isBanned;

        public CommandBlockInfo(BlockPos pos, BlockState state, String command, boolean auto, boolean conditional, boolean isBanned) {
            this.pos = pos;
            this.state = state;
            this.command = command;
            this.auto = auto;
            this.conditional = conditional;
            this.isBanned = isBanned;
        }

        /**
         * Shorthand that marks the entry as not banned.
         */
        public CommandBlockInfo(BlockPos pos, BlockState state, String command, boolean auto, boolean conditional) {
            this(pos, state, command, auto, conditional, false);
        }

        /**
         * The same block-to-label mapping appears in BannedCommandBlock.getTypeString and
         * getTypeColor, so a new type has to be added in all three.
         */
        public String getTypeString() {
            if (state.m_60734_() == Blocks.f_50272_) return "Impulse";
            if (state.m_60734_() == Blocks.f_50447_) return "Repeating";
            if (state.m_60734_() == Blocks.f_50448_) return "Chain";
            return "Unknown";
        }
    }

    /**
     * Everything needed to restore a banned block and to show who banned it and when; all fields
     * are final, so an entry is replaced, never edited.
     */
    static class BannedCommandBlock {
        public final BlockPos pos;
        /**
         * state is read only for the type label and color; deban reads the live state from the
         * level instead.
         */
        public final BlockState state;
        public final String originalCommand;
        public final boolean auto;
        public final boolean conditional;
        /**
         * The same text that begins the map key; listBannedCommandBlocks and debanAllCommandBlocks
         * filter on it.
         */
        public final String dimension;
        public final String banTime;
        public final String bannedBy;

        public BannedCommandBlock(BlockPos pos, BlockState state, String originalCommand, boolean auto, boolean conditional, String dimension, String banTime, String bannedBy) {
            this.pos = pos;
            this.state = state;
            this.originalCommand = originalCommand;
            this.auto = auto;
            this.conditional = conditional;
            this.dimension = dimension;
            this.banTime = banTime;
            this.bannedBy = bannedBy;
        }

        /**
         * Fills banTime with the current time and bannedBy with Unknown.
         */
        public BannedCommandBlock(BlockPos pos, BlockState state, String originalCommand, boolean auto, boolean conditional, String dimension) {
            this(pos, state, originalCommand, auto, conditional, dimension,
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    "Unknown");
        }

        public String getTypeString() {
            if (state.m_60734_() == Blocks.f_50272_) return "Impulse";
            if (state.m_60734_() == Blocks.f_50447_) return "Repeating";
            if (state.m_60734_() == Blocks.f_50448_) return "Chain";
            return "Unknown";
        }
    }

    // Serializable version for file storage
    static class SerializableBannedCommandBlock {
        /**
         * Flattens the record for Gson: BlockPos becomes x, y and z, and BlockState keeps only the
         * text m_7705_ gives for its block, so loading rebuilds a default state from that text.
         */
        public final int x, y, z;
        public final String blockType;
        public final String originalCommand;
        public final boolean auto;
        public final boolean conditional;
        public final String dimension;
        public final String banTime;
        public final String bannedBy;

        public SerializableBannedCommandBlock(BannedCommandBlock original) {
            this.x = original.pos.m_123341_();
            this.y = original.pos.m_123342_();
            this.z = original.pos.m_123343_();
            this.blockType = original.state.m_60734_().m_7705_();
            this.originalCommand = original.originalCommand;
            this.auto = original.auto;
            this.conditional = original.conditional;
            this.dimension = original.dimension;
            this.banTime = original.banTime;
            this.bannedBy = original.bannedBy;
        }

        /**
         * Picks the block by substring of blockType; any text containing neither
         * repeating_command_block nor chain_command_block becomes the f_50272_ default state,
         * which is labeled Impulse.
         */
        public BannedCommandBlock toBannedCommandBlock() {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state;
            if (blockType.contains("repeating_command_block")) {
                state = Blocks.f_50447_.m_49966_();
            } else if (blockType.contains("chain_command_block")) {
                state = Blocks.f_50448_.m_49966_();
            } else {
                state = Blocks.f_50272_.m_49966_();
            }
            return new BannedCommandBlock(pos, state, originalCommand, auto, conditional, dimension, banTime, bannedBy);
        }
    }
}
