/*
 * Temporarily reshapes the world around an entity into a hollow dome on a two-layer base,
 * optionally with glow berries and cherry trees, and puts each changed block back once its time
 * runs out. spawnTemporaryHollowHalfSphere records a block's first original state in restoreMap
 * and its deadline in expirationMap before changing it. tick must be called repeatedly; it
 * restores and forgets every position whose deadline has passed. The maps are keyed only by
 * position, not by level.
 */
package net.dalravan.bluearchivescraft.world.block;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * All state is static and shared: every sphere's blocks are tracked for restoring until they
 * expire.
 */
public class SphereReplacer {
    /**
     * Because writes use putIfAbsent, a position still waiting to be restored keeps its earliest
     * recorded state even when a newer sphere covers it again.
     */
    private static final Map<BlockPos, BlockState> restoreMap = new HashMap<>();
    private static final TreeMap<Integer, List<BlockPos>> buildLayers = new TreeMap<>();  // 构建：Y值 -> 方块列表
    private static final TreeMap<Integer, List<BlockPos>> restoreLayers = new TreeMap<>(Comparator.reverseOrder());  // 恢复：距离中心大致距离 -> 方块列表
    /**
     * A newer sphere overwrites the deadline, so a shared block is restored only when the latest
     * sphere expires.
     */
    private static final Map<BlockPos, Long> expirationMap = new HashMap<>();
    private static final int flags = 22;

    public static void spawnTemporaryHollowHalfSphere(Entity entity, BlockState shellState, BlockState floorState, int radius, int durationTicks, boolean hasTree) {
        // Invalid input returns without changing anything or recording anything.
        if (entity == null || shellState == null || floorState == null || radius <= 0 || durationTicks <= 0) return;
        Level world = entity.m_9236_();
        // Client-side levels are skipped, so blocks are changed and recorded only on the server.
        if (!(world instanceof ServerLevel serverWorld)) return;

        BlockPos center = entity.m_20183_();
        int radiusSquared = radius * radius;
        // An absolute deadline in world ticks, later compared against the same clock in tick.
        long expirationTime = serverWorld.m_46467_() + durationTicks;

        // 清除数据
        // The restore data of an earlier sphere that has not expired yet is kept; where the two
        // overlap, the first original state is the one put back.
        restoreLayers.clear();
        buildLayers.clear();

        // 记录外壳位置，并将内部半球填充为空气
        for (int x = -radius; x <= radius; x++) {
            for (int y = 0; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    int distSq = x * x + y * y + z * z;
                    BlockPos pos = center.m_7918_(x, y, z);
                    // Shell band: squared distance from (radius-1)^2 up to radius^2. For radius 5
                    // that is 16..25, so (3,0,4) with 25 is shell and (3,0,2) with 13 is interior.
                    // Only y >= 0 is visited, which gives the upper half.
                    if (distSq >= (radius - 1) * (radius - 1) && distSq <= radiusSquared) {
                        storeForBuildAndRestore(serverWorld, pos, center, expirationTime);
                        buildLayers.computeIfAbsent(y, k -> new ArrayList<>()).add(pos);
                    } else if (distSq < (radius - 1) * (radius - 1)) {
                        BlockState originalState = serverWorld.m_8055_(pos);
                        restoreMap.putIfAbsent(pos, originalState);
                        expirationMap.put(pos, expirationTime);
                        // 立即设置内部半球为空气
                        serverWorld.m_7731_(pos, Blocks.f_50016_.m_49966_(), flags);
                    }
                }
            }
        }

        // 填充地面和地板
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // The base two below the centre covers the full square of side 2*radius+1, as wide
                // as the dome's outer edge.
                BlockPos pos = center.m_7918_(x, -2, z);
                storeForBuildAndRestore(serverWorld, pos, center, expirationTime);
                buildLayers.computeIfAbsent(-2, k -> new ArrayList<>()).add(pos);
            }
        }
        // The floor one below shrinks by one on each side; radius 1 gives floorRadius 0, which is
        // a single block.
        int floorRadius = radius - 1;
        for (int x = -floorRadius; x <= floorRadius; x++) {
            for (int z = -floorRadius; z <= floorRadius; z++) {
                BlockPos pos = center.m_7918_(x, -1, z);
                storeForBuildAndRestore(serverWorld, pos, center, expirationTime);
                buildLayers.computeIfAbsent(-1, k -> new ArrayList<>()).add(pos);
            }
        }

        // 按Y值从低到高构建方块（不包括内部半球）
        for (Map.Entry<Integer, List<BlockPos>> entry : buildLayers.entrySet()) {
            int layer = entry.getKey();
            List<BlockPos> positions = entry.getValue();
            BlockState stateToSet;

            // 根据图层设置适当的方块类型
            if (layer == -1) {
                stateToSet = floorState; // 地板层使用floorState
            } else {
                stateToSet = shellState; // 其他层使用shellState
            }

            for (BlockPos pos : positions) {
                serverWorld.m_7731_(pos, stateToSet, flags);
            }
        }

        if (hasTree) {
            // The vines can hang below the shell's lowest ring, past the floor; the trees stand
            // within 6 of the centre at y-1, a tree that fails clears 15 blocks above its place,
            // and a cherry tree reaches 8 sideways and 10 up. So they can change blocks past the
            // recorded ones, and each block they change is recorded to be put back.
            int reach = Math.max(radius, 14);
            Map<BlockPos, BlockState> beforeDecorations = new HashMap<>();
            for (int x = -reach; x <= reach; x++) {
                for (int y = -2; y <= 14; y++) {
                    for (int z = -reach; z <= reach; z++) {
                        BlockPos pos = center.m_7918_(x, y, z);
                        beforeDecorations.put(pos, serverWorld.m_8055_(pos));
                    }
                }
            }
            TreeGenerator.placeGlowBerriesOnCeiling(serverWorld, center, radius, 50, flags);
            // Cherry trees need radius 7 or more; two trees are placed within 6 blocks of the
            // centre.
            if (radius >= 7) {
                TreeGenerator.placeCherryTreesDirectly(serverWorld, center, 2, 6);
            }
            beforeDecorations.forEach((pos, originalState) -> {
                // Compared by reference, which works because block states are shared instances;
                // any position whose state changed is queued for restore with this sphere's
                // deadline.
                if (serverWorld.m_8055_(pos) != originalState) {
                    restoreMap.putIfAbsent(pos, originalState);
                    expirationMap.put(pos, expirationTime);
                }
            });
        }
    }

    private static void storeForBuildAndRestore(ServerLevel world, BlockPos pos, BlockPos center, long expirationTime) {
        BlockState originalState = world.m_8055_(pos);
        restoreMap.putIfAbsent(pos, originalState);
        expirationMap.put(pos, expirationTime);

        // 按距离中心的大致距离组织恢复层（使用欧氏距离的整数部分）
        int restoreLayer = (int) Math.sqrt(pos.m_123331_(center));
        restoreLayers.computeIfAbsent(restoreLayer, k -> new ArrayList<>()).add(pos);
    }

    /**
     * Restores every expired position no matter which sphere recorded it.
     */
    public static void tick(ServerLevel world) {
        long currentTime = world.m_46467_();
        // Expired keys are collected first so that expirationMap is not modified while it is being
        // iterated.
        List<BlockPos> toRestore = new ArrayList<>();
        for (Map.Entry<BlockPos, Long> entry : expirationMap.entrySet()) {
            if (entry.getValue() <= currentTime) {
                toRestore.add(entry.getKey());
            }
        }
        for (BlockPos pos : toRestore) {
            BlockState originalState = restoreMap.get(pos);
            if (originalState != null) {
                world.m_7731_(pos, originalState, flags);
            }
            // Both entries are dropped even when no original state was found, so each position is
            // handled only once.
            restoreMap.remove(pos);
            expirationMap.remove(pos);
        }
        restoreLayers.clear();
    }
}
