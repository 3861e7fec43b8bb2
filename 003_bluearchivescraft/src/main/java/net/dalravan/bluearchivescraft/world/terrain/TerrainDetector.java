/*
 * Classifies the terrain around a player as INDOOR, URBAN or OUTDOOR by sampling block states in
 * the player's level near the player's BlockPos. detectTerrain runs the indoor test first and the
 * urban test second, so a covered spot in a dense built-up area reports INDOOR. The indoor path
 * first looks for a ceiling, then picks a wall or structure test by ceiling height. The urban path
 * counts artificial blocks on a wide grid. No state is kept between calls; each call reads the
 * world afresh. getTerrainBonus turns a terrain match into a multiplier.
 */
package net.dalravan.bluearchivescraft.world.terrain;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

public class TerrainDetector {

    /**
     * Uses the Level and BlockPos taken from the player; OUTDOOR is the fallback when neither test
     * matches.
     */
    public static TerrainAdaptationSystem.TerrainType detectTerrain(Player player) {
        Level level = player.m_9236_();
        BlockPos pos = player.m_20183_();

        if (isIndoor(level, pos)) {
            return TerrainAdaptationSystem.TerrainType.INDOOR;
        }

        if (isUrban(level, pos)) {
            return TerrainAdaptationSystem.TerrainType.URBAN;
        }

        return TerrainAdaptationSystem.TerrainType.OUTDOOR;
    }

    /**
     * Order matters: without a ceiling the result is always false, and a mining tunnel returns
     * true before any wall test. Otherwise the ceiling height picks the test. 1–2 needs any wall
     * among eight neighbours. 3–5 needs walls on two of four sides. 6–20 goes to the
     * large-structure test.
     */
    private static boolean isIndoor(Level level, BlockPos pos) {
        CeilingInfo ceiling = findCeiling(level, pos);
        if (!ceiling.hasCeiling) {
            return false;
        }

        if (isMiningTunnel(level, pos)) {
            return true;
        }

        if (ceiling.height <= 2) {
            return hasAnyWalls(level, pos);
        }

        if (ceiling.height <= 5) {

            return hasEnoughWalls(level, pos);
        }
        return isLargeIndoorStructure(level, pos, ceiling.height);
    }
    /**
     * Positions where m_123342_ is 60 or more are never tunnels. Otherwise it samples a 7×5×7 box
     * of 245 positions. States for which m_60795_ holds are left out of both counts. The ratio
     * must be strictly above 0.6: with 150 counted blocks, 100 underground gives 0.667 and passes,
     * while 90 gives exactly 0.6 and fails. If every state is excluded, totalBlocks is 0 and the
     * result is false, which also avoids dividing by zero.
     */
    private static boolean isMiningTunnel(Level level, BlockPos pos) {
        if (pos.m_123342_() >= 60) return false;

        int stoneCount = 0;
        int totalBlocks = 0;
        int radius = 3;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos checkPos = pos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);

                    if (!state.m_60795_()) {
                        totalBlocks++;
                        if (isUndergroundBlock(state)) {
                            stoneCount++;
                        }
                    }
                }
            }
        }
        return totalBlocks > 0 && (double) stoneCount / totalBlocks > 0.6;
    }
    /**
     * Membership list used only by the tunnel ratio; it partly overlaps the wall and artificial
     * lists, so a block can count for several tests.
     */
    private static boolean isUndergroundBlock(BlockState state) {
        Block block = state.m_60734_();
        return block == Blocks.f_50069_ ||
                block == Blocks.f_152550_ ||
                block == Blocks.f_50652_ ||
                block == Blocks.f_50334_ ||
                block == Blocks.f_50122_ ||
                block == Blocks.f_50228_ ||
                block == Blocks.f_49997_ ||
                block == Blocks.f_49996_ ||
                block == Blocks.f_49995_ ||
                block == Blocks.f_50089_ ||
                block == Blocks.f_50173_ ||
                block == Blocks.f_50059_ ||
                block == Blocks.f_152505_ ||
                block == Blocks.f_50264_ ||
                block == Blocks.f_152469_ ||
                block == Blocks.f_152468_ ||
                block == Blocks.f_152467_ ||
                block == Blocks.f_152474_ ||
                block == Blocks.f_152473_ ||
                block == Blocks.f_152472_ ||
                block == Blocks.f_152506_ ||
                block == Blocks.f_152479_ ||
                block == Blocks.f_49994_ ||
                block == Blocks.f_50493_;
    }
    /**
     * Result of findCeiling; height is the offset of the first ceiling block and is 0 when
     * hasCeiling is false.
     */
    private static class CeilingInfo {
        boolean hasCeiling;
        int height;

        CeilingInfo(boolean hasCeiling, int height) {
            this.hasCeiling = hasCeiling;
            this.height = height;
        }
    }

    /**
     * Scans offsets 1 to 20 through m_6630_ and stops at the first state that fails m_60795_ and
     * is not natural. Natural blocks are skipped, so they never count as a roof. Nothing found
     * within 20 means no ceiling.
     */
    private static CeilingInfo findCeiling(Level level, BlockPos pos) {
        for (int y = 1; y <= 20; y++) {
            BlockState state = level.m_8055_(pos.m_6630_(y));
            if (!state.m_60795_() && !isNaturalBlock(state)) {
                return new CeilingInfo(true, y);
            }
        }
        return new CeilingInfo(false, 0);
    }

    /**
     * Three gates in order, cheapest rejection first. The position must be enclosed on at least
     * three sides. The density over 324 samples must reach 0.1, meaning at least 33 wall hits. At
     * least one structural feature must then be found. The ceilingHeight argument is not read
     * here.
     */
    private static boolean isLargeIndoorStructure(Level level, BlockPos pos, int ceilingHeight) {
        if (!isInEnclosedSpace(level, pos)) {
            return false;
        }

        double buildingDensity = calculateBuildingDensity(level, pos, 8);

        if (buildingDensity < 0.1) {
            return false;
        }

        return hasLargeStructureFeatures(level, pos);
    }

    /**
     * Looks along the four horizontal axes up to 12 blocks each; one open side is tolerated, two
     * are not.
     */
    private static boolean isInEnclosedSpace(Level level, BlockPos pos) {
        int radius = 12;
        int[] dx = {1, -1, 0, 0};
        int[] dz = {0, 0, 1, -1};

        int wallsFound = 0;

        for (int i = 0; i < 4; i++) {
            if (findWallInDirection(level, pos, dx[i], dz[i], radius)) {
                wallsFound++;
            }
        }

        return wallsFound >= 3;
    }

    /**
     * Returns on the first wall found. At each step it checks four vertical offsets, 0 to 3, so a
     * wall whose lower blocks are not wall blocks is still found.
     */
    private static boolean findWallInDirection(Level level, BlockPos start, int dx, int dz, int maxDistance) {
        for (int distance = 1; distance <= maxDistance; distance++) {
            BlockPos checkPos = start.m_7918_(dx * distance, 0, dz * distance);

            for (int y = 0; y <= 3; y++) {
                BlockState state = level.m_8055_(checkPos.m_6630_(y));
                if (isWallBlock(state)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Samples every second column in a 17×17 square. With radius 8 that is 9×9 columns times 4
     * heights, 324 samples. The ternary guard only matters if radius were negative, which would
     * give zero samples.
     */
    private static double calculateBuildingDensity(Level level, BlockPos pos, int radius) {
        int totalBlocks = 0;
        int buildingBlocks = 0;

        for (int x = -radius; x <= radius; x += 2) {
            for (int z = -radius; z <= radius; z += 2) {
                for (int y = -1; y <= 2; y++) {
                    BlockPos checkPos = pos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);

                    totalBlocks++;
                    if (isWallBlock(state)) {
                        buildingBlocks++;
                    }
                }
            }
        }

        return totalBlocks > 0 ? (double) buildingBlocks / totalBlocks : 0.0;
    }

    /**
     * Short-circuits, so later checks run only when earlier ones fail.
     */
    private static boolean hasLargeStructureFeatures(Level level, BlockPos pos) {
        return hasColumns(level, pos) ||
                hasDecorations(level, pos) ||
                hasSymmetricStructure(level, pos);
    }

    /**
     * Tests a 5×5 grid spaced 4 apart, offsets −8 to 8, skipping the centre, so 24 candidate
     * columns.
     */
    private static boolean hasColumns(Level level, BlockPos pos) {
        int radius = 8;

        for (int x = -radius; x <= radius; x += 4) {
            for (int z = -radius; z <= radius; z += 4) {
                if (x == 0 && z == 0) continue;

                BlockPos checkPos = pos.m_7918_(x, 0, z);
                if (isColumnStructure(level, checkPos)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Measures only the first unbroken run of wall blocks over offsets 0–10. Leading non-wall
     * states are skipped, and the first gap after the run starts ends the scan. Example: a
     * non-wall at 0, walls at 1–4, then a non-wall at 5 gives height 4 and passes. Walls at 0–2
     * followed by a gap give 3 and fail, even if more walls follow.
     */
    private static boolean isColumnStructure(Level level, BlockPos pos) {
        int height = 0;
        for (int y = 0; y <= 10; y++) {
            BlockState state = level.m_8055_(pos.m_6630_(y));
            if (isWallBlock(state)) {
                height++;
            } else if (height > 0) {
                break;
            }
        }
        return height >= 4;
    }

    /**
     * Checks 7×7 columns at 4 heights, 196 states, and returns on the first decorative block.
     */
    private static boolean hasDecorations(Level level, BlockPos pos) {
        int radius = 6;

        for (int x = -radius; x <= radius; x += 2) {
            for (int z = -radius; z <= radius; z += 2) {
                for (int y = 0; y <= 3; y++) {
                    BlockPos checkPos = pos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);

                    if (isDecorativeBlock(state)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares opposite blocks at distances 2, 4 and 6 on both axes, for up to six matches, and
     * needs two. A pair counts only when its blocks are equal and the first of the pair fails
     * m_60795_; two empty states never match.
     */
    private static boolean hasSymmetricStructure(Level level, BlockPos pos) {
        int matches = 0;

        for (int distance = 2; distance <= 6; distance += 2) {
            BlockState north = level.m_8055_(pos.m_7918_(0, 0, distance));
            BlockState south = level.m_8055_(pos.m_7918_(0, 0, -distance));
            BlockState east = level.m_8055_(pos.m_7918_(distance, 0, 0));
            BlockState west = level.m_8055_(pos.m_7918_(-distance, 0, 0));

            if (north.m_60734_() == south.m_60734_() && !north.m_60795_()) {
                matches++;
            }
            if (east.m_60734_() == west.m_60734_() && !east.m_60795_()) {
                matches++;
            }
        }
        return matches >= 2;
    }
    private static boolean isDecorativeBlock(BlockState state) {
        Block block = state.m_60734_();
        return block == Blocks.f_50074_ ||
                block == Blocks.f_50090_ ||
                block == Blocks.f_50268_ ||
                block == Blocks.f_50060_ ||
                block == Blocks.f_50330_ ||
                block == Blocks.f_50283_ ||
                block == Blocks.f_50282_ ||
                block == Blocks.f_50225_ ||
                state.m_204336_(BlockTags.f_13028_)||
                block == Blocks.f_50258_ ||
                block == Blocks.f_50705_;
    }

    /**
     * Covers all eight horizontal neighbours, diagonals included, at the position and at its
     * m_7494_ offset. The first hit returns true.
     */
    private static boolean hasAnyWalls(Level level, BlockPos pos) {
        int[] dx = {-1, 1, 0, 0, -1, 1, -1, 1};
        int[] dz = {0, 0, -1, 1, -1, -1, 1, 1};

        for (int i = 0; i < 8; i++) {
            BlockPos checkPos = pos.m_7918_(dx[i], 0, dz[i]);

            if (isWallBlock(level.m_8055_(checkPos))) return true;
            if (isWallBlock(level.m_8055_(checkPos.m_7494_()))) return true;
        }
        return false;
    }
    /**
     * Each of the four orthogonal sides counts once, even when both heights are walls. Two sides,
     * such as a corridor, are enough.
     */
    private static boolean hasEnoughWalls(Level level, BlockPos pos) {
        int wallCount = 0;

        BlockPos[] directions = {
                pos.m_7918_(1, 0, 0), pos.m_7918_(-1, 0, 0),
                pos.m_7918_(0, 0, 1), pos.m_7918_(0, 0, -1)
        };

        for (BlockPos checkPos : directions) {
            if (isWallBlock(level.m_8055_(checkPos)) ||
                    isWallBlock(level.m_8055_(checkPos.m_7494_()))) {
                wallCount++;
            }
        }
        return wallCount >= 2;
    }
    /**
     * Blocks treated as transparent to the ceiling search.
     */
    private static boolean isNaturalBlock(BlockState state) {
        Block block = state.m_60734_();
        return block instanceof LeavesBlock ||
                block == Blocks.f_50050_ ||
                block == Blocks.f_50052_ ||
                block == Blocks.f_50051_ ||
                state.m_204336_(BlockTags.f_13035_) ||
                block == Blocks.f_50191_ ||
                block == Blocks.f_50125_;
    }

    /**
     * Samples 17×17 columns at 6 heights, 1734 states, so totalChecked is never zero. Crossing 0.3
     * takes at least 521 artificial hits, since 520/1734 is exactly 0.2999.
     */
    private static boolean isUrban(Level level, BlockPos pos) {
        int radius = 16;
        int artificialBlockCount = 0;
        int totalChecked = 0;

        for (int x = -radius; x <= radius; x += 2) {
            for (int z = -radius; z <= radius; z += 2) {
                for (int y = -2; y <= 3; y++) {
                    BlockPos checkPos = pos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);

                    if (isArtificialBlock(state)) {
                        artificialBlockCount++;
                    }
                    totalChecked++;
                }
            }
        }

        double artificialRatio = (double) artificialBlockCount / totalChecked;
        return artificialRatio > 0.3; // 30% artificial blocks = urban
    }
    /**
     * Shared by every wall, column, density and symmetry-free structure test. Any state for which
     * m_60795_ holds is rejected before the block lists are consulted.
     */
    private static boolean isWallBlock(BlockState state) {
        if (state.m_60795_()) return false;

        Block block = state.m_60734_();
        if (block == Blocks.f_50069_ ||
                block == Blocks.f_50652_ ||
                block == Blocks.f_50222_ ||
                block == Blocks.f_50076_ ||
                block == Blocks.f_152550_ ||
                block == Blocks.f_152589_) return true;

        if (state.m_204336_(BlockTags.f_13090_) ||
                state.m_204336_(BlockTags.f_13106_)) return true;

        if (block == Blocks.f_50333_ ||
                block == Blocks.f_50472_ ||
                block == Blocks.f_50542_ ||
                block == Blocks.f_50498_ ||
                block == Blocks.f_50497_ ||
                block == Blocks.f_50505_) return true;

        if (block == Blocks.f_50058_ ||
                block == Blocks.f_50185_ ||
                state.m_204336_(BlockTags.f_13103_) ||
                state.m_204336_(BlockTags.f_13036_)) return true;

        if (state.m_204336_(BlockTags.f_13039_) ||
                state.m_204336_(BlockTags.f_13032_) ||
                block == Blocks.f_50183_) return true;

        if (block == Blocks.f_50493_ ||
                block == Blocks.f_50129_ ||
                block == Blocks.f_50352_ ||
                block == Blocks.f_50287_)
            return true;

        return false;
    }

    /**
     * Used only by the urban count. It overlaps isWallBlock but is a separate list, so the two can
     * disagree on a block.
     */
    private static boolean isArtificialBlock(BlockState state) {
        if (state.m_60795_()) return false;

        Block block = state.m_60734_();

        if (block == Blocks.f_50222_ ||
                block == Blocks.f_50076_ ||
                block == Blocks.f_50652_ ||
                block == Blocks.f_50470_ ||
                block == Blocks.f_50333_ ||
                block == Blocks.f_50542_ ||
                block == Blocks.f_50058_) return true;

        if (block == Blocks.f_50069_ ||
                block == Blocks.f_50405_ ||
                block == Blocks.f_50404_ ||
                block == Blocks.f_50409_)
            return true;

        if (state.m_204336_(BlockTags.f_13090_) ||
                state.m_204336_(BlockTags.f_13106_)) return true;

        if (state.m_204336_(BlockTags.f_13103_) ||
                state.m_204336_(BlockTags.f_13039_) ||
                block == Blocks.f_50183_ ||
                block == Blocks.f_50185_) return true;

        return false;
    }

    /**
     * Returns a flat 1.2 on an exact terrain match and 0.8 on any mismatch; no terrain type is
     * partly favoured.
     */
    public static double getTerrainBonus(TerrainAdaptationSystem.TerrainType currentTerrain, TerrainAdaptationSystem.TerrainType characterType) {
        if (currentTerrain == characterType) {
            return 1.2;
        }
        return 0.8;
    }
}
