/*
 * Plays 2048 on a 4x4 int grid where 0 marks an empty cell. The key handler resets moved, slides
 * the board with W/S/A/D, and adds one random tile only if some line changed. move normalises
 * every row or column so merging always runs toward index 0, reversing lines for RIGHT and DOWN.
 * Rendering centres the grid and draws each tile with its value.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class Game2048Screen extends Screen {
    private static final int GRID_SIZE = 4;
    private static final int TILE_SIZE = 40;
    private static final int TILE_PADDING = 5;
    private final int[][] grid = new int[GRID_SIZE][GRID_SIZE];
    private final Random random = new Random();
    /**
     * Set by mergeLine during a key press and read right after it to decide whether a tile is
     * added.
     */
    private boolean moved = false;
    /**
     * Guards the opening two tiles so a repeated call does not add more.
     */
    private boolean started = false;

    public Game2048Screen() {
        super(Component.m_237113_("2048"));
    }

    @Override
    public void m_7856_() {
        if (started) return;
        started = true;
        addRandomTile();
        addRandomTile();
    }

    /**
     * Collects every empty cell, picks one uniformly, and fills it with 2 nine times in ten or
     * with 4 otherwise. On a full grid it does nothing.
     */
    private void addRandomTile() {
        List<Point> emptyTiles = new ArrayList<>();
        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                if (grid[y][x] == 0) {
                    emptyTiles.add(new Point(x, y));
                }
            }
        }
        if (!emptyTiles.isEmpty()) {
            Point p = emptyTiles.get(random.nextInt(emptyTiles.size()));
            grid[p.y][p.x] = random.nextDouble() < 0.9 ? 2 : 4;
        }
    }

    /**
     * Other keys leave moved false, so no tile is added. Every key is also passed on to super.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        moved = false;
        switch (keyCode) {
            case 87:
                move(Direction.UP);
                break;
            case 83:
                move(Direction.DOWN);
                break;
            case 65:
                move(Direction.LEFT);
                break;
            case 68:
                move(Direction.RIGHT);
                break;
            case 256:
                this.m_7379_();
                break;
        }
        if (moved) {
            addRandomTile();
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Moving right, the row [2,2,2,0] is reversed to [0,2,2,2], merges to [4,2,0,0], and is
     * reversed back to [0,0,2,4].
     */
    private void move(Direction dir) {
        for (int i = 0; i < GRID_SIZE; i++) {
            int[] line = switch (dir) {
                case LEFT, RIGHT -> getRow(i);
                case UP, DOWN -> getColumn(i);
            };
            int[] merged = mergeLine((dir == Direction.RIGHT || dir == Direction.DOWN) ? reverse(line) : line);
            merged = (dir == Direction.RIGHT || dir == Direction.DOWN) ? reverse(merged) : merged;
            switch (dir) {
                case LEFT, RIGHT -> setRow(i, merged);
                case UP, DOWN -> setColumn(i, merged);
            }
        }
    }

    /**
     * Compacts non-zero tiles toward index 0 and merges each equal pair once. lastValue holds a
     * tile waiting for a partner and is cleared after a merge, so [2,2,4,0] gives [4,4,0,0] rather
     * than [8,0,0,0].
     */
    private int[] mergeLine(int[] line) {
        int[] result = new int[GRID_SIZE];
        int lastValue = 0;
        int pos = 0;

        for (int i = 0; i < GRID_SIZE; i++) {
            if (line[i] != 0) {
                if (lastValue == 0) {
                    lastValue = line[i];
                } else if (lastValue == line[i]) {
                    result[pos++] = lastValue * 2;
                    lastValue = 0;
                    moved = true;
                } else {
                    result[pos++] = lastValue;
                    lastValue = line[i];
                }
            }
        }
        if (lastValue != 0) result[pos] = lastValue;
        // Also flags moves that only slide tiles, such as [0,2,0,0] becoming [2,0,0,0]. An
        // unchanged line such as [2,4,0,0] leaves moved as it was.
        if (!Arrays.equals(result, line)) moved = true;
        return result;
    }

    /**
     * Returns a copy so merging never edits the grid before setRow or setColumn writes the result.
     */
    private int[] getRow(int y) {
        return Arrays.copyOf(grid[y], GRID_SIZE);
    }

    private void setRow(int y, int[] row) {
        grid[y] = Arrays.copyOf(row, GRID_SIZE);
    }

    private int[] getColumn(int x) {
        int[] col = new int[GRID_SIZE];
        for (int y = 0; y < GRID_SIZE; y++) col[y] = grid[y][x];
        return col;
    }

    private void setColumn(int x, int[] col) {
        for (int y = 0; y < GRID_SIZE; y++) grid[y][x] = col[y];
    }

    private int[] reverse(int[] arr) {
        int[] rev = new int[GRID_SIZE];
        for (int i = 0; i < GRID_SIZE; i++) rev[i] = arr[GRID_SIZE - 1 - i];
        return rev;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280039_(graphics);
        // GRID_SIZE * 45 is the grid's full span, since each tile takes TILE_SIZE + TILE_PADDING =
        // 45 pixels.
        int startX = (this.f_96543_ - (GRID_SIZE * 45)) / 2;
        int startY = (this.f_96544_ - (GRID_SIZE * 45)) / 2;

        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                int val = grid[y][x];
                int color = (val == 0) ? 0xFFCCCCCC : (0xFFFFFF00 | ((int) (Math.log(val) / Math.log(2)) * 0x10000));
                int sx = startX + x * (TILE_SIZE + TILE_PADDING);
                int sy = startY + y * (TILE_SIZE + TILE_PADDING);
                graphics.m_280509_(sx, sy, sx + TILE_SIZE, sy + TILE_SIZE, color);
                if (val != 0) {
                    graphics.m_280137_(this.f_96547_, String.valueOf(val), sx + TILE_SIZE / 2, sy + TILE_SIZE / 2 - 4, 0x000000);
                }
            }
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    enum Direction {UP, DOWN, LEFT, RIGHT}

    /**
     * x is the column and y the row, matching grid[y][x].
     */
    record Point(int x, int y) {
    }
}
