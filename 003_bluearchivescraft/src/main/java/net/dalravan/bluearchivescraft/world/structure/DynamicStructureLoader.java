/*
 * Places a large structure split into an xChunks by yChunks by zChunks grid of template parts,
 * loading each part only once the tracked player comes within loadRadius parts of it. A scheduler
 * thread asks the server once a second to run checkPlayerPosition. When the player has moved far
 * enough, updateLoadedChunks picks the nearest unplaced parts and loadChunkAsync reads each
 * template on a pool thread, then hands it to placeChunkInWorld on the server. The concurrent sets
 * stop a part from loading twice and delay retries, and once every part is loaded, shutdown stops
 * both executors.
 */
package net.dalravan.bluearchivescraft.world.structure;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.dalravan.bluearchivescraft.world.nbt.OptimizedNBTReader;

public class DynamicStructureLoader {

    private final ServerLevel level;
    /**
     * Only the UUID is kept; getValidPlayer looks the player up each time, so a player who leaves
     * or changes level just pauses loading.
     */
    private final AtomicReference<UUID> playerUUID = new AtomicReference<>();
    private final Set<ChunkCoord> placedChunks = ConcurrentHashMap.newKeySet();

    // 核心配置
    private final String baseName;
    private final BlockPos basePos;
    private final Rotation rotation;
    private final BlockPos rotationPivot;
    private final int xChunks, yChunks, zChunks;
    private final int chunkSize;
    private final boolean isJar;

    // 动态加载相关
    private final int loadRadius;
    private final int maxConcurrentLoads;
    private final Set<ChunkCoord> loadedChunks = ConcurrentHashMap.newKeySet();
    private final Set<ChunkCoord> loadingChunks = ConcurrentHashMap.newKeySet();
    /**
     * Time in milliseconds of each part's latest failure; updateLoadedChunks skips the part for
     * RETRY_DELAY_MS after that.
     */
    private final Map<ChunkCoord, Long> failedChunks = new ConcurrentHashMap<>();

    private final ExecutorService loadingExecutor;
    private final ScheduledExecutorService positionChecker;

    private volatile boolean active = true;
    /**
     * Starts as null so the first check always runs updateLoadedChunks.
     */
    private final AtomicReference<BlockPos> lastPlayerPos = new AtomicReference<>(null);
    private final AtomicInteger totalLoaded = new AtomicInteger(0);
    /**
     * Shared by all parts: it counts failures overall, not per part.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

//  配置
    private static final int MOVEMENT_THRESHOLD_SQR = 64;
    private static final long RETRY_DELAY_MS = 5000;
    private static final int MAX_RETRY_COUNT = 3;

    public DynamicStructureLoader(ServerLevel level, Player player, String baseName, BlockPos basePos,
                                  Rotation rotation, BlockPos rotationPivot, int xChunks, int yChunks,
                                  int zChunks, int chunkSize, boolean isJar, int loadRadius) {
        this.level = level;
        this.playerUUID.set(player.m_20148_());
        this.baseName = baseName;
        this.basePos = basePos;
        this.rotation = rotation;
        this.rotationPivot = rotationPivot;
        this.xChunks = xChunks;
        this.yChunks = yChunks;
        this.zChunks = zChunks;
        this.chunkSize = chunkSize;
        this.isJar = isJar;
        this.loadRadius = loadRadius;

        // 根据可用处理器数量调整并发数
        this.maxConcurrentLoads = Math.min(4, Runtime.getRuntime().availableProcessors());

        // 创建专用线程池
        this.loadingExecutor = Executors.newFixedThreadPool(maxConcurrentLoads, r -> {
            // Daemon threads named after baseName; the pool size maxConcurrentLoads is min(4,
            // processors), e.g. 2 on a two-core machine and 4 on eight cores.
            Thread t = new Thread(r, "StructureLoader-" + baseName);
            t.setDaemon(true);
            return t;
        });

        this.positionChecker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "StructureChecker-" + baseName);
            t.setDaemon(true);
            return t;
        });

        // 启动位置检查器
        this.positionChecker.scheduleAtFixedRate(() -> {
            // An exception escaping a scheduleAtFixedRate task cancels all later runs, so a failed
            // hand-off is swallowed to keep the checks going; the check itself runs through the
            // executor from level.m_7654_(), not on this thread.
            try {
                level.m_7654_().execute(this::checkPlayerPosition);
            } catch (Exception ignored) {
                // 提交失败时等待下一次检查
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void checkPlayerPosition() {
        if (!active) return;

        ServerPlayer player = getValidPlayer();
        if (player == null) return;

        // 检查是否已完成所有结构
        int totalChunks = xChunks * yChunks * zChunks;
        // Only parts whose template was found and placed enter loadedChunks, so a missing part
        // keeps this from firing.
        if (loadedChunks.size() >= totalChunks) {
            player.m_5661_(Component.m_237113_("§a所有结构块已加载完成 (" + totalLoaded.get() + "/" + totalChunks + ")"), false);
            shutdown();
            return;
        }

        BlockPos currentPos = player.m_20183_();
        BlockPos lastPos = lastPlayerPos.get();

        // 检查移动阈值
        if (lastPos != null && lastPos.m_123331_(currentPos) < MOVEMENT_THRESHOLD_SQR) {
            // Going by the squared distances this class uses, 64 means the player must move at
            // least 8 blocks; lastPlayerPos changes only when an update runs.
            return;
        }

        lastPlayerPos.set(currentPos);

        // 更新加载状态
        updateLoadedChunks(currentPos, player);
    }

    private ServerPlayer getValidPlayer() {
        UUID uuid = playerUUID.get();
        if (uuid == null) return null;

        ServerPlayer player = level.m_7654_().m_6846_().m_11259_(uuid);
        // Null when the player is offline, is in another level, or passes m_213877_; callers then
        // skip their work.
        if (player == null || player.m_9236_() != level || player.m_213877_()) {
            return null;
        }
        return player;
    }

    private void updateLoadedChunks(BlockPos playerPos, ServerPlayer player) {
        Set<ChunkCoord> chunksToLoad = getChunksInRange(playerPos, loadRadius);
        Set<ChunkCoord> newChunks = new HashSet<>(chunksToLoad);

        // 移除已经加载、正在加载或已放置的区块
        newChunks.removeAll(loadedChunks);
        newChunks.removeAll(loadingChunks);
        newChunks.removeAll(placedChunks);

        // 移除最近失败的区块（避免频繁重试）
        long currentTime = System.currentTimeMillis();
        // Older failures fall through and the part is tried again, e.g. a part that failed at 10
        // 000 ms becomes eligible at 15 000 ms.
        newChunks.removeIf(coord -> {
            Long failTime = failedChunks.get(coord);
            return failTime != null && currentTime - failTime < RETRY_DELAY_MS;
        });

        // 控制并发数量
        int currentLoading = loadingChunks.size();
        // With maxConcurrentLoads 4 and 3 parts loading, only the single nearest new part starts;
        // the rest wait for a later check.
        int canLoad = Math.max(0, maxConcurrentLoads - currentLoading);

        if (canLoad > 0 && !newChunks.isEmpty()) {
            List<ChunkCoord> toLoadNow = newChunks.stream()
                    .sorted((a, b) -> Double.compare(getChunkDistanceSqr(a, playerPos), getChunkDistanceSqr(b, playerPos)))
                    .limit(canLoad)
                    .toList();

            for (ChunkCoord coord : toLoadNow) {
                loadChunkAsync(coord, player);
            }
        }
    }

    private Set<ChunkCoord> getChunksInRange(BlockPos playerPos, int radius) {
        Set<ChunkCoord> chunks = new HashSet<>();
        // Radius 3 with chunkSize 32 gives 9 × 1024 = 9216, a reach of 96 blocks measured from
        // each part's origin corner.
        double radiusSqr = (double) radius * radius * chunkSize * chunkSize; // 使用距离平方避免开方运算

        // Scans every part on each update, so the cost grows with xChunks × yChunks × zChunks
        // whatever the radius.
        for (int x = 0; x < xChunks; x++) {
            for (int y = 0; y < yChunks; y++) {
                for (int z = 0; z < zChunks; z++) {
                    ChunkCoord coord = new ChunkCoord(x, y, z);
                    BlockPos chunkWorldPos = getChunkWorldPosition(coord);

                    double distanceSqr = chunkWorldPos.m_123331_(playerPos);
                    if (distanceSqr <= radiusSqr) {
                        chunks.add(coord);
                    }
                }
            }
        }
        return chunks;
    }

    private double getChunkDistanceSqr(ChunkCoord chunk, BlockPos playerPos) {
        BlockPos chunkPos = getChunkWorldPosition(chunk);
        return chunkPos.m_123331_(playerPos);
    }

    private BlockPos getChunkWorldPosition(ChunkCoord coord) {
        // Part (1, 0, 2) with chunkSize 32 gives offset (32, 0, 64), which CLOCKWISE_90 turns into
        // (-64, 0, 32) before basePos is added; the turn is about basePos, not rotationPivot.
        BlockPos originalOffset = new BlockPos(coord.x * chunkSize, coord.y * chunkSize, coord.z * chunkSize);
        BlockPos rotatedOffset = rotateOffset(originalOffset, rotation);
        return basePos.m_121955_(rotatedOffset);
    }

    private void loadChunkAsync(ChunkCoord coord, ServerPlayer player) {
        // The add doubles as a guard, so a part already in loadingChunks is not queued twice.
        if (!loadingChunks.add(coord)) return; // 如果已经在加载中，跳过

        // 在后台线程中加载模板
        CompletableFuture.supplyAsync(() -> loadChunkTemplate(coord, player), loadingExecutor)
                .thenAccept(result -> {
                    // A null result means the template was missing or unreadable; the part leaves
                    // loadingChunks without a failure time, so the next update may pick it again.
                    if (result != null && active) {
                        // 在服务器线程中放置到世界
                        level.m_7654_().execute(() -> {
                            try {
                                if (!active) return;
                                // Checked again on the server thread because the part may have
                                // been placed while its template was loading.
                                if (loadedChunks.contains(coord) || placedChunks.contains(coord)) {
                                    return; // 避免重复放置
                                }

                                ServerPlayer currentPlayer = getValidPlayer();
                                // Without a valid player the placement is dropped, and the finally
                                // block frees the part for a later update.
                                if (currentPlayer == null) return;

                                placeChunkInWorld(result);
                                cleanupItemEntitiesAround(result.placePos, chunkSize);

                                // Both sets get the part; the completion test in
                                // checkPlayerPosition counts loadedChunks.
                                placedChunks.add(coord);
                                loadedChunks.add(coord);
                                totalLoaded.incrementAndGet();
                                failedChunks.remove(coord);

                            } catch (Exception e) {
                                // A failure in any of the three placement attempts lands here and
                                // starts the retry delay.
                                handleChunkLoadError(coord, e, player);
                            } finally {
                                // Runs for every outcome, the early returns included, so a part
                                // never stays marked as loading.
                                loadingChunks.remove(coord);
                            }
                        });
                    } else {
                        loadingChunks.remove(coord);
                    }
                })
                .exceptionally(throwable -> {
                    // loadChunkTemplate turns its own exceptions into null, so this path sees only
                    // throwables that escape it or the thenAccept stage, such as a rejected
                    // hand-off to the server.
                    loadingChunks.remove(coord);
                    handleChunkLoadError(coord, throwable, player);
                    return null;
                });
    }

    private void handleChunkLoadError(ChunkCoord coord, Throwable error, ServerPlayer player) {
        failedChunks.put(coord, System.currentTimeMillis());

        // retryCount only picks which message is sent; it doesn't stop updateLoadedChunks from
        // choosing the part again after RETRY_DELAY_MS.
        if (player != null && retryCount.incrementAndGet() <= MAX_RETRY_COUNT) {
            player.m_5661_(Component.m_237113_("§c结构块 " + coord + " 加载失败，将重试: " + error.getMessage()), false);
        } else if (player != null) {
            player.m_5661_(Component.m_237113_("§c结构块 " + coord + " 加载失败次数过多，已跳过"), false);
        }
    }

    private TemplateLoadResult loadChunkTemplate(ChunkCoord coord, ServerPlayer player) {
        // baseName "school" with part (1, 0, 12) gives "school_part010012"; an index of 100 or
        // more takes three digits.
        String chunkName = baseName + String.format("_part%02d%02d%02d", coord.x, coord.y, coord.z);

        // Runs on a pool thread; errors are reported to the player and become null, which
        // loadChunkAsync treats like a missing part.
        try {
            Optional<StructureTemplate> templateOpt = isJar ?
                    loadFromJar(chunkName) : loadFromWorld(chunkName);

            if (templateOpt.isEmpty()) {
                return null;
            }

            StructureTemplate template = templateOpt.get();
            template.m_74612_("BlockSmith");

            BlockPos placePos = getChunkWorldPosition(coord);
            return new TemplateLoadResult(template, placePos, coord);

        } catch (Exception e) {
            if (player != null) {
                player.m_5661_(Component.m_237113_("§c分块 " + chunkName + " 加载失败: " + e.getMessage()), false);
            }
            return null;
        }
    }

    private void placeChunkInWorld(TemplateLoadResult result) {
        // Mirroring is fixed to NONE, and the pivot is set only when rotationPivot is non-null.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(rotation)
                .m_74392_(false)
                .m_163782_(false);

        if (rotationPivot != null) {
            settings.m_74385_(rotationPivot);
        }

        try {
            // Placement uses flag value 18; both recovery paths below use 2.
            result.template.m_230328_(level, result.placePos, result.placePos, settings, RandomSource.m_216327_(), 18);
            // 放置后释放模板数据
            // Only templates read from the JAR are freed; those from the world directory are the
            // manager's cached ones, which a later load places again.
            if (isJar) {
                result.template.f_74482_.clear();
                result.template.f_74483_.clear();
            }
        } catch (ClassCastException e) {
            // 处理方块实体类型不匹配的情况
            ServerPlayer player = getValidPlayer();
            if (player != null) {
                player.m_5661_(Component.m_237113_("§c检测到损坏的方块实体，正在修复..."), false);
            }

            // level.m_46747_ is called at the part's origin before one more attempt with the same
            // settings.
            level.m_46747_(result.placePos);
            result.template.m_230328_(level, result.placePos, result.placePos, settings, RandomSource.m_216327_(), 2);
        } catch (Exception e) {
            // For any other error, a copy of the settings with m_74392_ set to true is tried; if
            // this also throws, the error reaches loadChunkAsync.
            StructurePlaceSettings fallbackSettings = settings.m_74374_().m_74392_(true);
            result.template.m_230328_(level, result.placePos, result.placePos, fallbackSettings, RandomSource.m_216327_(), 2);
        }
    }

    private void cleanupItemEntitiesAround(BlockPos center, int radius) {
        try {
            // placePos is the part's origin corner, and a rotated part can extend in any direction
            // from it, so the box reaches chunkSize blocks each way: a 64-block cube for chunkSize
            // 32.
            AABB box = new AABB(center.m_7918_(-radius, -radius, -radius), center.m_7918_(radius, radius, radius));
            List<ItemEntity> items = level.m_45976_(ItemEntity.class, box);
            for (ItemEntity item : items) {
                if (!item.m_213877_()) {
                    item.m_146870_();
                }
            }
        } catch (Exception e) {
            // 忽略清理错误，不影响主要功能
        }
    }

    /**
     * Runs one update at once, ignoring the movement threshold and leaving lastPlayerPos
     * unchanged.
     */
    public void forceLoadNearby() {
        ServerPlayer player = getValidPlayer();
        if (player != null) {
            updateLoadedChunks(player.m_20183_(), player);
        }
    }

    public void shutdown() {
        // Set first so that any check or placement still queued on the server returns without
        // acting.
        active = false;

        loadingChunks.clear();
        loadedChunks.clear();
        placedChunks.clear();
        failedChunks.clear();

        // 关闭执行器
        try {
            // The checker is stopped before the pool, waiting up to 2 and then 5 seconds; when
            // this is reached from checkPlayerPosition, these waits run on the server thread.
            positionChecker.shutdown();
            if (!positionChecker.awaitTermination(2, TimeUnit.SECONDS)) {
                positionChecker.shutdownNow();
            }
        } catch (InterruptedException e) {
            positionChecker.shutdownNow();
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }

        try {
            loadingExecutor.shutdown();
            if (!loadingExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                loadingExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            loadingExecutor.shutdownNow();
            Thread.currentThread().interrupt();
        }

        ServerPlayer player = getValidPlayer();
        if (player != null) {
            // totalLoaded is never reset, so this counts every part placed while the loader was
            // active.
            player.m_5661_(Component.m_237113_("§e结构加载器已关闭，共加载了 " + totalLoaded.get() + " 个结构块"), false);
        }
    }

    /**
     * Indexes a part in the template grid, not a world or chunk position.
     */
    private record ChunkCoord(int x, int y, int z) {}
    private record TemplateLoadResult(StructureTemplate template, BlockPos placePos, ChunkCoord coord) {}

    /**
     * Maps (x, y, z) to (-z, y, x) for CLOCKWISE_90, (-x, y, -z) for 180 and (z, y, -x) for
     * COUNTERCLOCKWISE_90; e.g. (16, 0, 0) becomes (0, 0, 16) clockwise and (0, 0, -16)
     * counterclockwise.
     */
    private BlockPos rotateOffset(BlockPos offset, Rotation rotation) {
        return switch (rotation) {
            case NONE -> offset;
            case CLOCKWISE_90 -> new BlockPos(-offset.m_123343_(), offset.m_123342_(), offset.m_123341_());
            case CLOCKWISE_180 -> new BlockPos(-offset.m_123341_(), offset.m_123342_(), -offset.m_123343_());
            case COUNTERCLOCKWISE_90 -> new BlockPos(offset.m_123343_(), offset.m_123342_(), -offset.m_123341_());
        };
    }

    /**
     * Any exception becomes an empty Optional, which loadChunkTemplate treats as a missing part.
     */
    private Optional<StructureTemplate> loadFromWorld(String chunkName) {
        try {
            ResourceLocation chunkId = new ResourceLocation("blue_archivescraft", chunkName);
            return level.m_215082_().m_230407_(chunkId);
        } catch (Exception e) {
            return Optional.empty();
        }
    }


    private Optional<StructureTemplate> loadFromJar(String chunkName) {
        String path = "/data/blue_archivescraft/structures/" + chunkName + ".nbt";

        // Reads from the classpath; a missing resource or a null NBT result gives empty, other
        // errors are rethrown and caught by loadChunkTemplate, and try-with-resources closes the
        // stream.
        try (InputStream in = this.getClass().getResourceAsStream(path)) {
            if (in == null) {
                return Optional.empty();
            }

            // 使用优化的NBT读取器
            CompoundTag nbt = OptimizedNBTReader.readNBTFast(in);
            if (nbt == null) {
                return Optional.empty();
            }

            StructureTemplate template = new StructureTemplate();
            template.m_74612_("BlockSmith");
            // The template is filled from the NBT using a registry lookup taken from level.
            template.m_246595_(level.m_246945_(Registries.f_256747_), nbt);

            return Optional.of(template);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
