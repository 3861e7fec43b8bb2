/*
 * Captures a region of blocks around a center point, all non-player entities in the level,
 * level-wide state, and each player's inventory, player state and ender chest contents, and later
 * puts all of it back. takeSnapshot empties the previous capture and then fills the maps. rewind
 * only reads the maps, so one capture can be rewound more than once. Blocks are grouped by chunk
 * so that rewind works through one chunk at a time, requesting it first and calling m_8092_(true)
 * on it after its blocks are set. On a manager that has never taken a snapshot, rewind still
 * discards every non-player entity.
 */
package net.dalravan.bluearchivescraft.timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class TimeRewindManager {
    private final ServerLevel level;
    /**
     * Serves as both the half-width of the square of x/z offsets sampled for chunks and the limit
     * for the per-block check. Radius 2 samples offsets -2..2 on each axis, which is 25 positions.
     */
    private final int radius;
    /**
     * Recorded blocks keyed by chunk, then by position. A chunk with no recorded block gets no
     * entry.
     */
    private final Map<ChunkPos, Map<BlockPos, BlockRecord>> chunkBasedBlockSnapshot = new HashMap<>();
    /**
     * Ender chest contents per player UUID, each held in a 27-slot array.
     */
    private final Map<UUID, ItemStack[]> enderChestSnapshots = new HashMap<>();
    private final List<EntitySnapshot> entitySnapshots = new ArrayList<>();
    private final Map<UUID, InventorySnapshot> playerInventories = new HashMap<>();
    private final Map<UUID, PlayerSnapshot> playerSnapshots = new HashMap<>();
    /**
     * The same instance is saved into by every takeSnapshot and restored from by every rewind.
     */
    private final LevelSnapshot levelSnapshot = new LevelSnapshot();

    public TimeRewindManager(ServerLevel level, int radius) {
        this.level = level;
        this.radius = radius;
    }

    public void takeSnapshot(BlockPos center) {
        levelSnapshot.save(level);
        // Emptying the maps first keeps entities or players from an earlier capture out of the
        // next rewind.
        chunkBasedBlockSnapshot.clear();
        entitySnapshots.clear();
        playerInventories.clear();
        playerSnapshots.clear();
        enderChestSnapshots.clear();

        // 计算需要处理的区块范围
        Set<ChunkPos> affectedChunks = new HashSet<>();
        // Sampling every x/z offset at the center's height finds each chunk the square touches,
        // and the set drops repeats. For example, center x 15 with radius 2 spans x 13..17, which
        // crosses from one chunk into the next at x 16.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                BlockPos edgePos = center.m_7918_(dx, 0, dz);
                affectedChunks.add(new ChunkPos(edgePos));
            }
        }

        // 按区块保存方块数据
        for (ChunkPos chunkPos : affectedChunks) {
            Map<BlockPos, BlockRecord> chunkBlocks = new HashMap<>();

            // Every column of the chunk is walked, with y running from m_141937_() to m_151558_()
            // inclusive. The distance check below decides which positions are kept.
            for (int x = chunkPos.m_45604_(); x <= chunkPos.m_45608_(); x++) {
                for (int z = chunkPos.m_45605_(); z <= chunkPos.m_45609_(); z++) {
                    for (int y = level.m_141937_(); y <= level.m_151558_(); y++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        // A position is recorded only when this value against center is at most
                        // radius * radius. With radius 8, that means 64 or less.
                        if (pos.m_123331_(center) <= radius * radius) {
                            BlockState state = level.m_8055_(pos);
                            // Stays null where there is no block entity, and rewind takes null as
                            // a reason to remove any block entity it finds there.
                            CompoundTag blockEntityData = null;
                            BlockEntity blockEntity = level.m_7702_(pos);
                            if (blockEntity != null) {
                                blockEntityData = blockEntity.m_187480_();
                                // The loot table id and seed go into the saved tag under LootTable
                                // and LootTableSeed so that rewind can set them on a container it
                                // has to create anew. The seed is written even when no table is
                                // set.
                                if (blockEntity instanceof RandomizableContainerBlockEntity randomizableContainer) {
                                    if (randomizableContainer.f_59605_ != null) {
                                        blockEntityData.m_128359_("LootTable", randomizableContainer.f_59605_.toString());
                                    }
                                    blockEntityData.m_128356_("LootTableSeed", randomizableContainer.f_59606_);
                                }
                            }
                            chunkBlocks.put(pos, new BlockRecord(state, blockEntityData));
                        }
                    }
                }
            }

            // A chunk whose blocks all fail the distance check is not stored, so rewind never
            // touches it.
            if (!chunkBlocks.isEmpty()) {
                chunkBasedBlockSnapshot.put(chunkPos, chunkBlocks);
            }
        }

        // 保存实体数据
        List<Entity> entities = level.m_6249_(null,
                new AABB(
                        -3.0E7, level.m_141937_(), -3.0E7,
                        3.0E7, level.m_151558_(), 3.0E7
                ), e -> !(e instanceof Player)
        );
        // Entities are captured from a box spanning ±3.0E7 horizontally over the level's y range,
        // not from the radius, so entities far from center are rewound too.
        synchronized (entities) {
            for (Entity entity : entities) {
                entitySnapshots.add(EntitySnapshot.fromEntity(entity));
            }
        }

        // 保存玩家数据
        List<ServerPlayer> players = level.m_8795_(e -> true);
        // Each player currently in the level is stored by UUID in three maps. A player who arrives
        // later has no entries and is left alone by rewind.
        for (ServerPlayer player : players) {
            playerInventories.put(player.m_20148_(), InventorySnapshot.fromPlayer(player));
            playerSnapshots.put(player.m_20148_(), PlayerSnapshot.fromPlayer(player));
            // A new 27-slot array is filled index by index, up to the ender chest's m_6643_()
            // count.
            ItemStack[] enderItems = new ItemStack[27];
            for (int i = 0; i < player.m_36327_().m_6643_(); i++) {
                ItemStack stack = player.m_36327_().m_8020_(i);
                enderItems[i] = stack.m_41777_();
            }
            enderChestSnapshots.put(player.m_20148_(), enderItems);
        }
    }

    /**
     * Discards entities from the same box used at capture. This removes entities that appeared
     * since the snapshot and keeps the respawned ones from existing twice.
     */
    private void clearEntities() {
        List<Entity> entities = level.m_6249_(null,
                new AABB(
                        -3.0E7, level.m_141937_(), -3.0E7,
                        3.0E7, level.m_151558_(), 3.0E7
                ), e -> !(e instanceof Player));
        for (Entity entity : entities) {
            entity.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    public void rewind() {
        // Clearing has to come before respawning; in the other order, clearEntities would discard
        // the restored entities.
        clearEntities();

        levelSnapshot.restore(level);

        for (Map.Entry<ChunkPos, Map<BlockPos, BlockRecord>> chunkEntry : chunkBasedBlockSnapshot.entrySet()) {
            ChunkPos chunkPos = chunkEntry.getKey();
            // The chunk is requested from the chunk source before any of its blocks are set.
            level.m_7726_().m_7587_(chunkPos.f_45578_, chunkPos.f_45579_, ChunkStatus.f_62326_, true);

            // 恢复方块数据
            for (Map.Entry<BlockPos, BlockRecord> blockEntry : chunkEntry.getValue().entrySet()) {
                BlockPos pos = blockEntry.getKey();
                BlockRecord record = blockEntry.getValue();

                // 先设置方块状态
                level.m_7731_(pos, record.state, 3);

                // When data was saved, the block entity now at pos is loaded from it. If none is
                // there, one is built from the state and tag and added to the level, and a
                // container gets its loot table set again from the LootTable and LootTableSeed
                // keys.
                if (record.blockEntityData != null) {
                    BlockEntity blockEntity = level.m_7702_(pos);
                    if (blockEntity != null) {
                        blockEntity.m_142466_(record.blockEntityData);
                        blockEntity.m_6596_();
                    } else {
                        BlockEntity newEntity = BlockEntity.m_155241_(pos, record.state, record.blockEntityData);
                        if (newEntity != null) {
                            level.m_151523_(newEntity);
                            if (newEntity instanceof RandomizableContainerBlockEntity randomizableContainer) {
                                if (record.blockEntityData.m_128441_("LootTable")) {
                                    randomizableContainer.m_59626_(
                                            new ResourceLocation(record.blockEntityData.m_128461_("LootTable")),
                                            record.blockEntityData.m_128454_("LootTableSeed")
                                    );
                                }
                            }
                        }
                    }
                } else {
                    // When no data was saved, a block entity still present at pos is removed so
                    // the position matches the capture.
                    if (level.m_7702_(pos) != null) {
                        level.m_46747_(pos);
                    }
                }
            }

            LevelChunk chunk = level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
            chunk.m_8092_(true);
        }

        // The captured list is kept, so a second rewind clears the current entities and spawns the
        // same captured ones again.
        synchronized (entitySnapshots) {
            for (EntitySnapshot snapshot : entitySnapshots) {
                snapshot.spawn(level);
            }
        }

        // Only players present now are handled. Inventory, player state and ender chest are each
        // looked up separately, so a missing entry skips only that part.
        List<ServerPlayer> players = level.m_8795_(e -> true);
        for (ServerPlayer player : players) {
            InventorySnapshot snapshot = playerInventories.get(player.m_20148_());
            if (snapshot != null) {
                snapshot.restore(player);
            }

            PlayerSnapshot playerSnapshot = playerSnapshots.get(player.m_20148_());
            if (playerSnapshot != null) {
                Vec3 to = playerSnapshot.getPosition();
                // The player is moved to the captured position before the rest of PlayerSnapshot
                // is applied.
                player.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
                playerSnapshot.restore(player);
            }

            ItemStack[] enderItems = enderChestSnapshots.get(player.m_20148_());
            if (enderItems != null) {
                // Slots are written by index up to the current ender chest size, taken from the
                // array saved at capture.
                for (int i = 0; i < player.m_36327_().m_6643_(); i++) {
                    player.m_36327_().m_6836_(i, enderItems[i].m_41777_());
                }
            }
        }
    }

    /**
     * One captured position: its block state and, if it had a block entity, that entity's saved
     * tag, including any loot keys added at capture.
     */
    private static class BlockRecord {
        BlockState state;
        @Nullable
        CompoundTag blockEntityData;

        BlockRecord(BlockState state, @Nullable CompoundTag blockEntityData) {
            this.state = state;
            this.blockEntityData = blockEntityData;
        }
    }
}
