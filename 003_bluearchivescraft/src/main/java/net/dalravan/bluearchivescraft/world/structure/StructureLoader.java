/*
 * Places large multi-part structures, stored as numbered NBT templates, at a target position. The
 * structure's grid size is read from a metadata tag. Metadata is looked up in three places in
 * turn: a local "blue_archives_structures" folder, the mod JAR, and then the world's structure
 * directory. beginLoading hands the job either to DynamicStructureLoader or to a LoadTask. A
 * LoadTask reads each part off the server thread and queues its placement on the server executor.
 * It collects item entities inside the structure box and, when all parts are done, stores them in
 * infinity chests near the player. The static isFile flag is set during the metadata lookup and
 * read right after it by beginLoading to choose a chat message.
 */
package net.dalravan.bluearchivescraft.world.structure;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.MemoryReserve;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.AABB;
import net.dalravan.bluearchivescraft.entity.block.InfinityChestEntity;
import net.dalravan.bluearchivescraft.init.ModBlocks;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosItem;
import net.dalravan.bluearchivescraft.network.StructureClearPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.JavaUtil;
import net.dalravan.bluearchivescraft.world.nbt.OptimizedNBTReader;

/**
 * Static-only entry points, plus the LoadTask worker that does the part-by-part placement.
 */
public class StructureLoader {

    /**
     * Running LoadTasks under random ids. Entries are added in beginLoading and removed by value
     * when a task finishes.
     */
    private static final Map<UUID, LoadTask> activeLoads = new HashMap<>();
    /**
     * Set to true only when loadMetadata returns data from the local folder. beginLoading clears
     * it before the lookup so that an earlier call's result does not leak into this one.
     */
    private static boolean isFile;

    /**
     * Convenience overloads fill in no rotation, a null pivot and useOld false wherever the caller
     * omits them.
     */
    public static boolean beginLoading(ServerLevel level, Player player, String baseName, BlockPos targetPos, boolean isJar) {
        return beginLoading(level, player, baseName, targetPos, Rotation.NONE, null, isJar, false);
    }

    public static boolean beginLoading(ServerLevel level, Player player, String baseName, BlockPos targetPos, boolean isJar, boolean useOld) {
        return beginLoading(level, player, baseName, targetPos, Rotation.NONE, null, isJar, useOld);
    }

    public static boolean beginLoading(ServerLevel level, Player player, String baseName, BlockPos targetPos,
                                       Rotation rotation, BlockPos rotationPivot, boolean isJar) {
        return beginLoading(level, player, baseName, targetPos, rotation, rotationPivot, isJar, false);
    }

    /**
     * Returns true once loading has been handed off, not once it finishes; false only if something
     * throws before the hand-off. Metadata is loaded from "<baseName>_main"; for "tower" that is
     * "tower_main".
     */
    public static boolean beginLoading(ServerLevel level, Player player, String baseName, BlockPos targetPos,
                                       Rotation rotation, BlockPos rotationPivot, boolean isJar,boolean useOld) {
        StructureTemplateManager manager = level.m_215082_();
        try {
            // Reset before loadMetadata so that only this lookup decides the "found in folder"
            // message below.
            isFile = false;
            CompoundTag metadata = loadMetadata(manager, baseName + "_main", player);
            int totalXChunks = 0;
            int totalYChunks = 0;
            int totalZChunks = 0;
            int chunkSize = 0;

            // The grid counts are kept only if the tag is non-empty, has all four keys and has
            // type "multi_part_structure". Otherwise they stay 0, so a LoadTask gets 0 parts and
            // its loops place nothing.
            if (!metadata.m_128456_()
                    && metadata.m_128441_("totalXChunks")
                    && metadata.m_128441_("totalYChunks")
                    && metadata.m_128441_("totalZChunks")
                    && metadata.m_128441_("chunkSize")
                    && "multi_part_structure".equals(metadata.m_128461_("type"))) {
                totalXChunks = metadata.m_128451_("totalXChunks");
                totalYChunks = metadata.m_128451_("totalYChunks");
                totalZChunks = metadata.m_128451_("totalZChunks");
                chunkSize = metadata.m_128451_("chunkSize");
            }

            // Dynamic loading is the default. The LoadTask path is used when the global
            // old_structure switch is on or the caller asks for useOld.
            if (!BlueArchivesUtil.old_structure && !useOld) {
                // 固定视距
                int viewDistance = 20;
                // The constructed loader is not stored here, so anything it keeps running depends
                // on its own constructor.
                DynamicStructureLoader loader = new DynamicStructureLoader(
                        level, player, baseName, targetPos, rotation, rotationPivot,
                        totalXChunks, totalYChunks, totalZChunks, chunkSize, isJar, viewDistance
                );
            } else {
                // The task captures the part grid and chunkSize so that run can name and offset
                // every part without reading metadata again.
                LoadTask task = new LoadTask(level, player, baseName, targetPos, rotation, rotationPivot,
                        totalXChunks, totalYChunks, totalZChunks, chunkSize, isJar);
                // A fresh random id is the key in activeLoads; cancelLoading needs this same id.
                UUID taskId = UUID.randomUUID();
                activeLoads.put(taskId, task);

                // 交给服务器线程执行任务
                level.m_7654_().execute(() -> {
                    task.run();
                });
            }

            // Messages depend on isFile from the lookup above and on which loading mode was taken.
            if (player != null) {
                if (isFile) {
                    player.m_5661_(Component.m_237113_("§a成功在blue_archives_structures文件夹查找到结构文件！"), false);
                }
                if (BlueArchivesUtil.old_structure){
                    player.m_5661_(Component.m_237113_("§a分块结构加载中..."), false);
                } else if (!useOld) {
                    player.m_5661_(Component.m_237113_("§a当前为动态加载模式，靠近区块自动加载（全部生成完毕会有提示）"), false);
                }
            }
            return true;
        } catch (Exception e) {
            if (player != null) {
                player.m_5661_(Component.m_237113_("§c加载失败: " + e.getMessage()), false);
            }
            return false;
        }
    }

    /**
     * Returns the first metadata tag found, or an empty CompoundTag if none is found. A failed
     * read is logged and the search falls through to the next source instead of throwing.
     */
    public static CompoundTag loadMetadata(StructureTemplateManager manager, String name, Player player) {
        ResourceLocation metaId = new ResourceLocation("blue_archivescraft", name);
        // 取路径第一段作为基础名
        String baseName;
        // Only the first path segment names the local folder. For "tower/tower_main" the base is
        // "tower"; for "tower_main" it is the whole name.
        if (name.contains("/")) {
            baseName = name.substring(0, name.indexOf('/'));
        } else {
            baseName = name;
        }
        // The local folder is used only when the marker file exists, e.g.
        // blue_archives_structures/tower/tower.structure_marker.
        File markerFile = new File("blue_archives_structures/" + baseName + "/" + baseName + ".structure_marker");
        if (markerFile.exists()) {
            // The data file path uses the full resource path, so "tower_main" reads
            // blue_archives_structures/tower_main.nbt.
            File nbtFile = new File("blue_archives_structures/" + metaId.m_135815_() + ".nbt");
            if (nbtFile.exists()) {
                try (InputStream input = new FileInputStream(nbtFile)) {
                    isFile = true;
                    return OptimizedNBTReader.readNBTFast(input);
                } catch (IOException e) {
                    BlueArchivesLogger.getLogger().error("从本地缓存加载结构元数据失败: {}", nbtFile.getPath(), e);
                }
            } else {
                // 服务端玩家：通知客户端清除本地缓存
                if (player instanceof ServerPlayer) {
                    ServerPlayer serverPlayer = (ServerPlayer) player;
                    NetworkHandler.sendToPlayer(new StructureClearPacket(), serverPlayer);
                    player.m_5661_(Component.m_237113_("§c从本地缓存加载结构失败！已自动清除缓存"), false);
                }
                // 客户端：直接清除缓存
                else if (player != null && player.f_19853_.f_46443_) { // 检查是否是客户端
                    boolean clearSuccess = JavaUtil.clearLocalCache();
                    if (clearSuccess) {
                        player.m_5661_(Component.m_237113_("§c从本地缓存加载结构失败！已自动清除缓存"), false);
                    } else {
                        player.m_5661_(Component.m_237113_("§4从本地缓存加载结构失败！自动清除缓存失败！"), false);
                    }
                }
            }
        }

        // 从JAR包加载
        String jarPath = "/data/" + metaId.m_135827_() + "/structures/" + metaId.m_135815_() + ".nbt";
        // A missing resource gives a null stream and no exception, so the search simply moves on
        // to the world directory.
        try (InputStream input = StructureLoader.class.getResourceAsStream(jarPath)) {
            if (input != null) {
                isFile = false;
                return OptimizedNBTReader.readNBTFast(input);
            }
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().error("从JAR加载结构元数据失败: {}", jarPath, e);
        }

        // 从世界目录加载
        if (manager != null) {
            // The manager resolves the namespaced id to a file path with the ".nbt" extension; a
            // nonexistent file is skipped without an error.
            try {
                Path path = manager.m_230361_(metaId, ".nbt");
                if (Files.exists(path)) {
                    try (InputStream input = Files.newInputStream(path)) {
                        isFile = false;
                        return OptimizedNBTReader.readNBTFast(input);
                    }
                }
            } catch (IOException e) {
                BlueArchivesLogger.getLogger().error("从世界目录加载结构元数据失败: {}", name, e);
            }
        }

        // An empty tag tells beginLoading to use a 0×0×0 grid.
        return new CompoundTag();
    }

    /**
     * Writes the tag into the world's structure directory under the blue_archivescraft namespace.
     * This is the same location that loadMetadata checks last. IO errors are printed and
     * swallowed, so callers cannot detect a failed save.
     */
    public static void saveMetadata(StructureTemplateManager manager, String name, CompoundTag metadata) {
        try {
            // 去掉文件扩展名，只使用结构名
            String cleanName = name.endsWith(".nbt") ? name.substring(0, name.length() - 4) : name;
            // A trailing ".nbt" is removed because the manager adds it again: "tower_main.nbt"
            // becomes "tower_main".
            ResourceLocation metaId = new ResourceLocation("blue_archivescraft", cleanName);

            // 确保使用正确的存储路径和文件扩展名
            Path path = manager.m_230361_(metaId, ".nbt");
            // Parent folders are created first so that the output stream can open a file in a
            // namespace directory that does not exist yet.
            Files.createDirectories(path.getParent());

            try (OutputStream output = Files.newOutputStream(path)) {
                NbtIo.m_128947_(metadata, output);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if the id is known. Cancellation only sets a flag: the loops stop at the next
     * part, but placements already queued on the server executor still run.
     */
    public static boolean cancelLoading(UUID taskId) {
        LoadTask task = activeLoads.get(taskId);
        if (task != null) {
            task.cancel();
            return true;
        }
        return false;
    }

    /**
     * Loads one multi-part structure. Template reading runs on a background thread, and each block
     * placement is queued on the server thread.
     */
    public static class LoadTask implements Runnable {
        private final ServerLevel level;
        private final Player player;
        private final String baseName;
        private final BlockPos targetPos;
        private final Rotation rotation;
        private final BlockPos rotationPivot;
        private final int xChunks;
        private final int yChunks;
        private final int zChunks;
        private final int chunkSize;
        private final boolean isJar;
        /**
         * Volatile because cancel may be called from a different thread than the one running the
         * loading loops.
         */
        private volatile boolean cancelled = false;
        /**
         * Creation time, used to report the total elapsed seconds in the completion message.
         */
        private final long time;

        public LoadTask(ServerLevel level, Player player, String baseName, BlockPos targetPos,
                        Rotation rotation, BlockPos rotationPivot,
                        int xChunks, int yChunks, int zChunks, int chunkSize, boolean isJar) {
            this.level = level;
            this.player = player;
            this.baseName = baseName;
            this.targetPos = targetPos;
            this.rotation = rotation;
            this.rotationPivot = rotationPivot;
            this.xChunks = xChunks;
            this.yChunks = yChunks;
            this.zChunks = zChunks;
            this.chunkSize = chunkSize;
            this.isJar = isJar;
            this.time = System.currentTimeMillis();
        }

        /**
         * Only run is meant to be called, and it returns at once. All work continues in a
         * CompletableFuture, and its completion step runs on the server executor.
         */
        @Override
        public void run() {
            // With a 0-sized grid this is 0, and the loops below never run.
            int totalChunks = xChunks * yChunks * zChunks;
            // Incremented by the background loop and read later in the completion step, so an
            // atomic counter is used.
            AtomicInteger loaded = new AtomicInteger(0);
            // Copies of items cleared from the structure box. They are added only in server-thread
            // tasks and read by the final server-thread chest task.
            List<ItemStack> pendingDrops = new ArrayList<>();

            if (player != null) {
                player.m_5661_(Component.m_237113_("§e开始渐进式加载结构 (共 " + totalChunks + " 个分块)..."), false);
            }

            // 创建加载设置
            StructurePlaceSettings settings = new StructurePlaceSettings()
                    .m_74377_(Mirror.NONE)
                    .m_74379_(rotation)
                    .m_74392_(false);

            // Without a pivot the settings keep their default pivot.
            if (rotationPivot != null) {
                settings.m_74385_(rotationPivot);
            }

            // Corner block opposite targetPos, turned like the part offsets. With chunkSize 32
            // and 3 X parts, the box spans 96 blocks along the rotated X axis.
            BlockPos structureEnd = targetPos.m_121955_(rotateOffset(new BlockPos(
                    xChunks * chunkSize - 1,
                    yChunks * chunkSize - 1,
                    zChunks * chunkSize - 1
            ), rotation));
            // Built from two corners in any order, so rotated corners with negative offsets still
            // give a valid box.
            BoundingBox structureBlocks = BoundingBox.m_162375_(targetPos, structureEnd);
            // The max edges get +1 because an AABB needs the far faces of the last blocks. A box
            // ending at x=95 becomes an AABB up to 96.
            AABB structureBounds = new AABB(structureBlocks.m_162395_(), structureBlocks.m_162396_(), structureBlocks.m_162398_(),
                    structureBlocks.m_162399_() + 1, structureBlocks.m_162400_() + 1, structureBlocks.m_162401_() + 1);

            // 异步执行加载
            CompletableFuture<Void> loadFuture = CompletableFuture.runAsync(() -> {
                // Parts are handled layer by layer, bottom layer (y) first, and every loop checks
                // cancelled before each step.
                for (int y = 0; y < yChunks && !cancelled; y++) {
                    // Called once per layer, before any part of that layer is read.
                    preloadChunkColumn(level, targetPos, y, yChunks, chunkSize);

                    for (int x = 0; x < xChunks && !cancelled; x++) {
                        for (int z = 0; z < zChunks && !cancelled; z++) {
                            // The indexes are two-digit, zero-padded and in x, y, z order: x=1,
                            // y=0, z=12 gives "tower_part010012".
                            String chunkName = baseName + String.format("_part%02d%02d%02d", x, y, z);

                            try {
                                // The isJar flag from beginLoading picks the source. World loading
                                // goes through the template manager; JAR loading parses the
                                // resource directly.
                                Optional<StructureTemplate> chunk = isJar ? loadFromJar(chunkName) : loadFromWorld(chunkName);

                                // A missing part is reported and skipped, and it is not counted in
                                // loaded.
                                if (chunk.isEmpty()) {
                                    if (player != null) {
                                        player.m_5661_(Component.m_237113_("§c分块 " + chunkName + " 加载失败: 找不到结构"), false);
                                    }
                                    continue;
                                }

                                StructureTemplate chunkTemplate = chunk.get();
                                // Sets the template's author field before placement.
                                chunkTemplate.m_74612_("BlockSmith");

                                // Each part sits chunkSize blocks from its neighbours on the grid;
                                // with chunkSize 32, part (2,1,0) starts at (64,32,0).
                                BlockPos originalOffset = new BlockPos(x * chunkSize, y * chunkSize, z * chunkSize);
                                // The grid offset is rotated the same way as the template itself
                                // so that the parts stay adjacent after turning.
                                BlockPos rotatedOffset = rotateOffset(originalOffset, rotation);
                                BlockPos placePos = targetPos.m_121955_(rotatedOffset);


                                // Placing blocks and touching entities must happen on the server
                                // thread, so each part becomes one queued task. The loop does not
                                // wait for it.
                                level.m_7654_().execute(() -> {
                                    // 如果目标位置不是空气，则先清除
                                    if (!level.m_8055_(placePos).m_60795_()) {
                                        // Only the single block at the part's origin is removed
                                        // before placing, not the whole part volume.
                                        level.m_7471_(placePos, false);
                                    }
                                    try {
                                        // 更改指定分块的旋转设置
                                        settings.m_74379_(rotation);
                                        // Flag 18 is 2 plus 16. The retry below uses plain 2.
                                        chunkTemplate.m_230328_(level, placePos, placePos, settings,
                                                RandomSource.m_216327_(), 18);
                                    } catch (ClassCastException e) {
                                        // 捕获指定的 ClassCastException 异常
                                        if (player != null) {
                                            // A ClassCastException during placement is handled by
                                            // removing the block entity at the part origin and
                                            // placing the template again.
                                            player.m_5661_(Component.m_237113_("§c检测到损坏的方块实体，正在修复..."), false);
                                        }
                                        // 移除目标位置的方块实体
                                        level.m_46747_(placePos);

                                        // 以标志 2 重新放置结构
                                        chunkTemplate.m_230328_(level, placePos, placePos, settings,
                                                RandomSource.m_216327_(), 2);
                                    }
                                    // Every item entity in the whole structure box is discarded,
                                    // but some kinds are left out of pendingDrops.
                                    List<ItemEntity> items = level.m_45976_(ItemEntity.class, structureBounds);
                                    for (ItemEntity item : items) {


                                        // Items of one specific vanilla item, any CuriosItem and
                                        // CreditPoint are discarded without being saved. All other
                                        // stacks are copied before their entity is removed.
                                        if (item.m_32055_().m_41720_() != Items.f_42415_ &&
                                                !(item.m_32055_().m_41720_() instanceof CuriosItem) && item.m_32055_().m_41720_() != ModItems.CreditPoint.get()) {
                                            pendingDrops.add(item.m_32055_().m_41777_());
                                        }
                                        item.m_146870_(); // 清除在结构空间内的掉落物
                                    }

                                    // Templates read from the JAR are not cached, so their internal
                                    // lists are emptied after placement to free memory.
                                    if (isJar) {
                                        chunkTemplate.f_74482_.clear();
                                        chunkTemplate.f_74483_.clear();
                                    }

                                    // Checked after each placed part, so a high heap ratio can
                                    // trigger a collection in the middle of a load.
                                    checkMemoryUsageAndClearCache();
                                });
                                // Counted when the placement is queued, so progress can run ahead
                                // of the blocks that actually exist in the world.
                                loaded.getAndIncrement();

                                // Runs on the background thread, right after the task for this
                                // part is queued.
                                sendProgressUpdate(loaded.get(), totalChunks);
                            } catch (Exception e) {
                                if (player != null) {
                                    player.m_5661_(Component.m_237113_("§c分块 " + chunkName + " 加载失败: " + e.getMessage()), false);
                                }
                                continue;
                            }
                        }
                    }
                }
            });

            // Runs on the server executor after every part has been read or skipped, whether the
            // load finished or was cancelled.
            loadFuture.thenRunAsync(() -> {
                // Removed by value because the task does not know its own UUID key.
                activeLoads.values().remove(this);
                sendCompletionMessage(loaded.get());

                // The chest step needs a player. The cast to ServerPlayer assumes the player is
                // server-side.
                if (player != null && !pendingDrops.isEmpty()) {
                    level.m_7654_().execute(() -> {
                        // The chest row starts at the block chosen by findSafeChestPosition and
                        // continues along the player's facing direction.
                        BlockPos chestPos = findSafeChestPosition((ServerPlayer) player);
                        int chestsUsed = storeItemsInChests(level, chestPos, player.m_6350_(), pendingDrops);
                        player.m_5661_(Component.m_237113_("§a掉落物品已存入附近的 " + chestsUsed + " 个箱子中。"), false);
                    });
                }
            }, level.m_7654_());
        }

        /**
         * First choice is 3 blocks ahead of the player in their facing direction and 1 up. If that
         * block is not air, it uses 4 blocks straight above the player, without checking that
         * spot.
         */
        private BlockPos findSafeChestPosition(ServerPlayer player) {
            BlockPos basePos = player.m_20183_().m_5484_(player.m_6350_(), 3).m_6630_(1);
            if (player.m_9236_().m_8055_(basePos).m_60795_()) {
                return basePos;
            } else {
                return player.m_20183_().m_6630_(4);
            }
        }

        /**
         * A new chest is placed when none is open or the current one has no empty slot. Each new
         * chest is placed one block further in the direction opposite to facing. Returns the
         * number of chests placed.
         */
        private int storeItemsInChests(ServerLevel level, BlockPos startPos, Direction facing, List<ItemStack> items) {
            BlockPos currentChestPos = startPos;
            int chestsUsed = 0;
            InfinityChestEntity currentChest = null;
            for (ItemStack stack : items) {
                // The chest is placed at currentChestPos before the position advances, so the next
                // chest goes right behind it.
                if (currentChest == null || isChestFull(currentChest)) {
                    level.m_7731_(currentChestPos, ModBlocks.INFINITY_CHEST.get().m_49966_(), 3);
                    currentChest = (InfinityChestEntity) level.m_7702_(currentChestPos);
                    chestsUsed++;
                    // After this step currentChestPos already points to the next slot, which is
                    // why the fallback drop below lands above the next position.
                    currentChestPos = currentChestPos.m_121945_(facing.m_122424_());
                }
                boolean placed = false;
                if (currentChest != null) {
                    placed = tryPutItemInChest(currentChest, stack);
                }
                // Anything that still does not fit, including a remainder after partial merging,
                // is dropped as an item entity.
                if (!placed) {
                    level.m_7967_(new ItemEntity(level, currentChestPos.m_123341_() + 0.5, currentChestPos.m_123342_() + 1, currentChestPos.m_123343_() + 0.5, stack));
                }
            }
            return chestsUsed;
        }

        /**
         * Full means no slot is empty. A chest whose every slot holds a partial stack still counts
         * as full.
         */
        private boolean isChestFull(InfinityChestEntity chest) {
            for (int i = 0; i < chest.m_6643_(); i++) {
                if (chest.m_8020_(i).m_41619_()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * An empty slot takes the whole stack. A matching slot (same item and tag) below its max
         * size takes as much as fits, and the scan continues with the rest. Returns false if part
         * of the stack is left over.
         */
        private boolean tryPutItemInChest(InfinityChestEntity chest, ItemStack stack) {
            for (int i = 0; i < chest.m_6643_(); i++) {
                ItemStack slotStack = chest.m_8020_(i);
                if (slotStack.m_41619_()) {
                    chest.m_6836_(i, stack);
                    return true;
                } else if (ItemStack.m_150942_(slotStack, stack) && slotStack.m_41613_() < slotStack.m_41741_()) {
                    int canAdd = slotStack.m_41741_() - slotStack.m_41613_();
                    int toAdd = Math.min(canAdd, stack.m_41613_());
                    slotStack.m_41769_(toAdd);
                    stack.m_41774_(toAdd);
                    if (stack.m_41619_()) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Turns a horizontal offset around the Y axis, keeping height. For CLOCKWISE_90, (32,0,0)
         * becomes (0,0,32) and (0,0,32) becomes (-32,0,0).
         */
        private BlockPos rotateOffset(BlockPos offset, Rotation rotation) {
            return switch(rotation) {
                case NONE -> offset;
                case CLOCKWISE_90 -> new BlockPos(-offset.m_123343_(), offset.m_123342_(), offset.m_123341_());
                case CLOCKWISE_180 -> new BlockPos(-offset.m_123341_(), offset.m_123342_(), -offset.m_123343_());
                case COUNTERCLOCKWISE_90 -> new BlockPos(offset.m_123343_(), offset.m_123342_(), -offset.m_123341_());
            };
        }

        /**
         * Resolves the part through the level's template manager under the blue_archivescraft
         * namespace.
         */
        private Optional<StructureTemplate> loadFromWorld(String chunkName) {
            ResourceLocation chunkId = new ResourceLocation("blue_archivescraft", chunkName);
            return level.m_215082_().m_230407_(chunkId);
        }

        /**
         * Reads the part straight from the JAR resources and builds a new template each time. Any
         * failure is reported to the player and turned into an empty Optional.
         */
        private Optional<StructureTemplate> loadFromJar(String chunkName) {
            String path = "/data/blue_archivescraft/structures/" + chunkName + ".nbt";

            try (InputStream in = getClass().getResourceAsStream(path)) {
                if (in == null) {
                    if (player != null) {
                        player.m_5661_(Component.m_237113_("§c文件不存在于JAR中: " + path), false);
                    }
                    return Optional.empty();
                }

                // The template is filled using the level's block registry lookup, which it needs
                // to resolve block ids in the NBT.
                CompoundTag nbt = OptimizedNBTReader.readNBTFast(in);
                StructureTemplate template = new StructureTemplate();
                template.m_74612_("BlockSmith");
                template.m_246595_(level.m_246945_(Registries.f_256747_), nbt);
                return Optional.of(template);

            } catch (Exception e) {
                if (player != null) {
                    player.m_5661_(Component.m_237113_("§c加载JAR结构失败: " + e.getMessage()), false);
                }
                e.printStackTrace();
                return Optional.empty();
            }
        }

        // 预加载区块
        private void preloadChunkColumn(ServerLevel level, BlockPos targetPos, int currentY, int totalY, int chunkSize) {
            // 在处理最上层之前预加载基础区块
            if (currentY < totalY - 1) {
                // Loads the chunk under every part origin of the grid using unrotated offsets. It
                // only runs while the current layer is below the top one, so a one-layer structure
                // preloads nothing.
                for (int x = 0; x < xChunks; x++) {
                    for (int z = 0; z < zChunks; z++) {
                        // With target x 100 and chunkSize 32, part x=2 gives block x 164, which
                        // shifted by 4 is chunk 10.
                        int chunkX = targetPos.m_123341_() + (x * chunkSize);
                        int chunkZ = targetPos.m_123343_() + (z * chunkSize);
                        // The final true asks the chunk source to load or generate the chunk if it
                        // is not present.
                        level.m_7726_().m_7587_(chunkX >> 4, chunkZ >> 4, ChunkStatus.f_62326_, true);
                    }
                }
            }
        }

        /**
         * 检查内存使用情况，如果已使用内存超过已分配内存的93%，
         * 则清除缓存并释放内存。
         */
        public void checkMemoryUsageAndClearCache() {
            // Compares used heap to committed heap, not to the maximum heap.
            MemoryMXBean memoryMXBean = ManagementFactory.getMemoryMXBean();
            MemoryUsage heapMemoryUsage = memoryMXBean.getHeapMemoryUsage();

            long committedMemory = heapMemoryUsage.getCommitted();  // 已分配内存
            long usedMemory = heapMemoryUsage.getUsed();  // 已使用内存
            // If committed heap were 0 this division would give Infinity or NaN.
            double usedMemoryRatio = (double) usedMemory / committedMemory;

            // The comparison is strict: 930 used of 1000 committed is exactly 0.93 and does not
            // trigger; 940 does.
            if (usedMemoryRatio > 0.93) {
                if (player != null) {
                    player.m_5661_(Component.m_237113_("§c内存即将不足！准备强行释放内存（可能带来卡顿）"), false);
                }

                // 清除缓存并释放内存
                clearCache();
            }
        }

        /**
         * 请求垃圾回收并释放预留内存。
         */
        public void clearCache() {
            // 请求垃圾回收
            System.gc();

            // 释放内存
            MemoryReserve.m_182328_();  // 强制释放所有预留的内存

        }

        /**
         * Called from the background loop. It reports only on even counts, so with 27 parts the
         * last update shows 26/27.
         */
        private void sendProgressUpdate(int loaded, int totalChunks) {
            if (loaded % 2 == 0) {  // 每加载2个分块更新一次
                // For 4 of 27, 4/27×100 is 14.8, which is cut down to 14%. The true argument shows
                // the text in the action bar instead of chat.
                int progress = (int) ((loaded / (float) totalChunks) * 100);
                if (player != null) {
                    player.m_5661_(Component.m_237113_("§b加载进度: " + progress + "% (" + loaded + "/" + totalChunks + ")"), true);
                }

                // 检查内存使用情况并在必要时清除缓存
                checkMemoryUsageAndClearCache();
                // An odd total is reached on an odd count, so this branch is hit only when the
                // total number of parts is even.
                if (loaded >= totalChunks) {
                    if (player != null) {
                        player.m_5661_(Component.m_237113_("§a加载即将完毕，正在完成最后处理...（这一步所需时间可能有点长）"), false);
                    }
                }
            }
        }

        /**
         * Elapsed time is measured from task creation and cut to whole seconds: 125400 ms is shown
         * as 125.
         */
        private void sendCompletionMessage(int loaded) {
            if (!cancelled) {
                long endTime = System.currentTimeMillis();
                long elapsedTime = endTime - time;
                if (player != null) {
                    player.m_5661_(Component.m_237113_("§a结构加载完成! 共加载 " + loaded + " 个分块" + " 用时 " + elapsedTime / 1000 + " 秒"), false);
                    player.m_5661_(Component.m_237113_("§a已自动清除缓存！"), false);
                    System.gc();
                }
            } else {
                if (player != null) {
                    player.m_5661_(Component.m_237113_("§6结构加载已取消"), false);
                }
            }
        }

        /**
         * Only sets the flag; see cancelLoading for what keeps running.
         */
        public void cancel() {
            this.cancelled = true;
        }
    }

}
