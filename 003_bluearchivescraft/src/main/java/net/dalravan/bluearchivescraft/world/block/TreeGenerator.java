/*
 * Places decorations in the world: cherry trees grown with the game's cherry grower, retried once
 * after clearing space, and glow-berry cave vines hanging from solid ceiling blocks of a
 * dome-shaped shell. Only placeCherryTreesDirectly and placeGlowBerriesOnCeiling are public. The
 * private helpers check for cherry blocks, clear space above a spot, search for ground or lantern
 * spots, and place lanterns next to a tree.
 */
package net.dalravan.bluearchivescraft.world.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CaveVinesBlock;
import net.minecraft.world.level.block.grower.CherryTreeGrower;
import net.minecraft.world.level.block.state.BlockState;

public class TreeGenerator {
    public static void placeCherryTreesDirectly(ServerLevel world, BlockPos pos, int treeCount, int spreadRadius) {
        RandomSource random = world.m_213780_();
        for (int i = 0; i < treeCount; i++) {
            // With spreadRadius 6 the bound is 13, so a draw of 0..12 shifted by -6 gives an
            // offset of -6..6; the offsets are drawn independently, so two trees can share a spot.
            int offsetX = random.m_188503_(spreadRadius * 2 + 1) - spreadRadius;
            int offsetZ = random.m_188503_(spreadRadius * 2 + 1) - spreadRadius;
            // Trees are rooted one block below the given position.
            BlockPos treePos = pos.m_7918_(offsetX, -1, offsetZ);
            generateCherryTreeDirectly(world, treePos);
        }
    }

    /**
     * Grows once; if no cherry log or leaves appear in the ten blocks starting at pos, it clears
     * 15 blocks above and tries once more, without checking the second result.
     */
    private static void generateCherryTreeDirectly(ServerLevel world, BlockPos pos) {
        // 创建樱花树生成器并直接生成树
        CherryTreeGrower treeGrower = new CherryTreeGrower();

        // 首先，尝试直接生成樱花树
        treeGrower.m_213817_(world, world.m_7726_().m_8481_(), pos, world.m_8055_(pos), world.f_46441_);

        // 检查是否生成成功
        if (!hasCherryTreeAt(world, pos)) {
            // 如果没生成成功，清除上方15格空间
            clearSpaceAbove(world, pos, 15);

            // 重新尝试生成
            treeGrower.m_213817_(world, world.m_7726_().m_8481_(), pos, world.m_8055_(pos), world.f_46441_);
        }
    }

    private static void clearSpaceAbove(ServerLevel world, BlockPos pos, int height) {
        // Starts at 1, so the block at pos itself is kept; flag 3 is used here instead of the
        // caller's flags.
        for (int y = 1; y <= height; y++) {
            BlockPos currentPos = pos.m_6630_(y);
            world.m_7731_(currentPos, Blocks.f_50016_.m_49966_(), 3); // AIR
        }
    }

    private static boolean hasCherryTreeAt(ServerLevel world, BlockPos pos) {
        // 检查该位置上方是否有樱花树方块
        for (int y = 0; y < 10; y++) {
            BlockPos checkPos = pos.m_6630_(y);
            BlockState state = world.m_8055_(checkPos);

            if (state.m_60713_(Blocks.f_271170_) || state.m_60713_(Blocks.f_271115_)) {
                return true; // 找到樱花树原木或树叶
            }
        }
        return false;
    }

    private static BlockPos findGroundPosition(ServerLevel world, BlockPos pos) {
        // 从给定位置向下查找地面
        BlockPos.MutableBlockPos mutablePos = pos.m_122032_();

        // Walks down until it reaches the level's lower bound, returning the empty block above the
        // first solid one, or null when no such spot is found.
        while (mutablePos.m_123342_() > world.m_141937_()) {
            // 如果找到实体方块，返回其上方的位置
            BlockState state = world.m_8055_(mutablePos);
            if (state.m_60804_(world, mutablePos) && world.m_8055_(mutablePos.m_7494_()).m_60795_()) {
                return mutablePos.m_7494_();
            }
            mutablePos.m_122173_(Direction.DOWN);
        }

        return null;
    }

    private static void addTreeDecorations(ServerLevel world, BlockPos treeBase) {
        // 在树旁添加装饰，如灯笼
        int radius = 5;
        int radiusSq = radius * radius;
        RandomSource random = world.m_213780_();

        // 查找树叶区域
        List<BlockPos> leafPositions = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = 0; dy <= radius * 2; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos pos = treeBase.m_7918_(dx, dy, dz);
                    if (pos.m_123331_(treeBase) <= radiusSq) {
                        BlockState state = world.m_8055_(pos);
                        if (state.m_60713_(Blocks.f_271115_)) {
                            leafPositions.add(pos);
                        }
                    }
                }
            }
        }

        // 随机打乱树叶位置列表
        if (!leafPositions.isEmpty()) {
            Collections.shuffle(leafPositions);

            // At most 20 leaves and at most a third of them: 45 leaves give 15.
            int petalCount = Math.min(20, leafPositions.size() / 3);
            for (int i = 0; i < petalCount; i++) {
                BlockPos leafPos = leafPositions.get(i);
                BlockPos below = leafPos.m_7495_();
                if (world.m_8055_(below).m_60795_()) {
                }
            }
        }

        // 以一定概率在树旁放置灯笼
        if (random.m_188501_() < 0.3F) {
            BlockPos lanternPos = findLanternPosition(world, treeBase);
            if (lanternPos != null) {
                world.m_7731_(lanternPos, Blocks.f_50681_.m_49966_(), 3);
            }
        }
    }

    private static BlockPos findLanternPosition(ServerLevel world, BlockPos treeBase) {
        // 寻找可以放置灯笼的位置
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos pos = treeBase.m_121945_(dir);
            if (world.m_8055_(pos.m_7495_()).m_60804_(world, pos.m_7495_()) && world.m_8055_(pos).m_60795_()) {
                return pos;
            }
        }
        return null;
    }

    public static void placeGlowBerriesOnCeiling(
            ServerLevel world,
            BlockPos center,
            int radius,
            int count,
            int flags
    ) {
        int radiusSquared = radius * radius;
        List<BlockPos> candidatePositions = new ArrayList<>();

        // 收集所有符合条件的位置
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = 0; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    int distSq = dx * dx + dy * dy + dz * dz;
                    // Same shell band as the sphere builder: for radius 5 only positions with
                    // squared distance 16..25 at or above the centre are tested.
                    if (distSq <= radiusSquared && distSq >= (radius - 1) * (radius - 1)) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        BlockState state = world.m_8055_(pos);
                        BlockPos below = pos.m_7495_();

                        // A ceiling must be solid, with a sturdy downward face and an empty block
                        // beneath it.
                        if (state.m_60804_(world, pos) && world.m_8055_(below).m_60795_() &&
                                state.m_60783_(world, pos, Direction.DOWN)) {
                            candidatePositions.add(pos);
                        }
                    }
                }
            }
        }

        // 打乱列表以随机化选择
        Collections.shuffle(candidatePositions, new Random());

        int placed = 0;
        int maxVineLength = 10; // 最大垂下长度

        for (BlockPos ceiling : candidatePositions) {
            if (placed >= count) break;

            // 随机决定这个攀爬植物的长度（1到maxVineLength）
            int vineLength = 1 + world.m_213780_().m_188503_(maxVineLength);

            // 检查垂直空间是否足够
            BlockPos.MutableBlockPos currentPos = ceiling.m_7495_().m_122032_();
            // Shortened to the run of empty blocks below the ceiling; a length of 6 with the third
            // block down solid becomes 2.
            for (int i = 0; i < vineLength; i++) {
                if (!world.m_8055_(currentPos).m_60795_()) {
                    vineLength = i; // 调整长度以适应可用空间
                    break;
                }
                currentPos.m_122173_(Direction.DOWN);
            }

            // 如果没有足够空间放置头部，跳过这个位置
            if (vineLength == 0) continue;

            // 重置当前位置并开始放置
            currentPos = ceiling.m_7495_().m_122032_();

            // 放置身体部分
            for (int i = 0; i < vineLength - 1; i++) {
                world.m_7731_(currentPos, Blocks.f_152539_.m_49966_(), flags);
                currentPos.m_122173_(Direction.DOWN);
            }

            // 放置头部
            BlockState vine = Blocks.f_152538_.m_49966_()
                    .m_61124_(CaveVinesBlock.f_152949_, true);
            // The head is placed with CaveVinesBlock.f_152949_ set to true.
            world.m_7731_(currentPos, vine, flags);

            // Only vines actually placed count toward count; skipped ceilings do not.
            placed++;
        }
    }
}
