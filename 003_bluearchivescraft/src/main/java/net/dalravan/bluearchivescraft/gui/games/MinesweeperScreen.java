/*
 * Runs a 9x9 Minesweeper game inside a client-side screen and rewards a win by asking the server
 * for items. The board is built once with 10 randomly placed mines and per-cell neighbour counts.
 * Mouse clicks are mapped to grid cells: left clicks reveal cells, and right clicks toggle flags.
 * Every reveal is followed by a win check, which plays a sound and sends the reward packet.
 * Rendering reads the same grid and the gameOver and won flags that the click handling updates.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

@OnlyIn(Dist.CLIENT)
public class MinesweeperScreen extends Screen {

    /**
     * With 20-pixel cells, the board is 9 * 20 = 180 pixels square, centred on the screen.
     */
    private static final int GRID_SIZE = 9;
    private static final int CELL_SIZE = 20;
    private static final int MINE_COUNT = 10;

    /**
     * Indexed as grid[y][x] throughout, so row comes first.
     */
    private final Cell[][] grid = new Cell[GRID_SIZE][GRID_SIZE];
    private boolean gameOver = false;
    private boolean won = false;

    public MinesweeperScreen() {
        super(Component.m_237113_("扫雷"));
    }

    @Override
    public void m_7856_() {
        // 调整窗口大小时保留当前棋局
        if (grid[0][0] != null) return;
        gameOver = false;
        won = false;
        Random random = new Random();

        // 初始化网格
        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                grid[y][x] = new Cell(x, y);
            }
        }

        // 放置地雷
        int placedMines = 0;
        // Draws that land on a cell that already has a mine are retried, so exactly MINE_COUNT
        // distinct cells end up mined; this finishes because 10 is well below the 81 cells.
        while (placedMines < MINE_COUNT) {
            int x = random.nextInt(GRID_SIZE);
            int y = random.nextInt(GRID_SIZE);
            if (!grid[y][x].hasMine) {
                grid[y][x].hasMine = true;
                placedMines++;
            }
        }

        // 计算相邻地雷数量
        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                grid[y][x].adjacentMines = countAdjacentMines(x, y);
            }
        }
    }

    /**
     * Returns 0 to 8 and skips neighbours that fall off the board, so a corner cell checks only 3
     * cells.
     */
    private int countAdjacentMines(int x, int y) {
        int count = 0;
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                if (dx == 0 && dy == 0) continue;
                int nx = x + dx;
                int ny = y + dy;
                if (nx >= 0 && nx < GRID_SIZE && ny >= 0 && ny < GRID_SIZE && grid[ny][nx].hasMine) {
                    count++;
                }
            }
        }
        return count;
    }

    private void reveal(int x, int y) {
        if (x < 0 || x >= GRID_SIZE || y < 0 || y >= GRID_SIZE) return;
        Cell cell = grid[y][x];
        if (cell.revealed || cell.flagged) return;

        // Marked before recursing, so neighbours that call back into this cell stop at the
        // revealed check instead of looping forever.
        cell.revealed = true;

        // Hitting a mine ends the game here and skips the win check.
        if (cell.hasMine) {
            gameOver = true;
            return;
        }

        // A zero cell opens its eight neighbours recursively, which floods open connected empty
        // areas; flagged neighbours stay hidden.
        if (cell.adjacentMines == 0) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dx = -1; dx <= 1; dx++) {
                    if (dx == 0 && dy == 0) continue;
                    reveal(x + dx, y + dy);
                }
            }
        }

        // Also runs after every recursive reveal, so the won guard keeps the reward from being
        // sent more than once.
        checkWinCondition();
    }

    private void checkWinCondition() {
        // 已经获胜时不再重复发放奖励
        if (won) return;
        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                Cell cell = grid[y][x];
                // Only unrevealed safe cells block a win; flags play no part.
                if (!cell.hasMine && !cell.revealed) {
                    return;
                }
            }
        }
        won = true;
        gameOver = true;

        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
        }

        // The reward is 10 Cyanoaugite, requested from the server through the network handler.
        NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 10)));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Example: a 400-wide screen gives startX = (400 - 180) / 2 = 110, and mouseX 135 gives
        // floor(25 / 20) = column 1.
        int startX = (this.f_96543_ - GRID_SIZE * CELL_SIZE) / 2;
        int startY = (this.f_96544_ - GRID_SIZE * CELL_SIZE) / 2;

        // Math.floor keeps clicks just left of or above the grid negative; a plain int cast would
        // round -0.5 to 0 and hit column 0.
        int gridX = (int) Math.floor((mouseX - startX) / CELL_SIZE);
        int gridY = (int) Math.floor((mouseY - startY) / CELL_SIZE);

        // Clicks outside the board, or any click once the game is over, leave the grid unchanged.
        if (gridX < 0 || gridX >= GRID_SIZE || gridY < 0 || gridY >= GRID_SIZE || gameOver) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        Cell cell = grid[gridY][gridX];
        if (button == 0) { // 左键点击
            reveal(gridX, gridY);
        } else if (button == 1) { // 右键标记
            // Revealed cells cannot be flagged.
            if (!cell.revealed) {
                cell.flagged = !cell.flagged;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        this.m_280039_(guiGraphics);
        int startX = (this.f_96543_ - GRID_SIZE * CELL_SIZE) / 2;
        int startY = (this.f_96544_ - GRID_SIZE * CELL_SIZE) / 2;

        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                int screenX = startX + (x * CELL_SIZE);
                int screenY = startY + (y * CELL_SIZE);
                Cell cell = grid[y][x];

                // Hidden cells are dark grey, revealed safe cells light grey, and revealed mines
                // red.
                int color = 0xFFAAAAAA;
                if (cell.revealed) {
                    if (cell.hasMine) {
                        color = 0xFFFF0000;
                    } else {
                        color = 0xFFCCCCCC;
                    }
                }
                guiGraphics.m_280509_(screenX, screenY, screenX + CELL_SIZE, screenY + CELL_SIZE, color);

                // A flag takes precedence over the number; a flagged cell is never revealed, so
                // the two cannot clash.
                if (cell.flagged) {
                    guiGraphics.m_280488_(this.f_96547_, "F", screenX + 5, screenY + 5, 0);
                } else if (cell.revealed && cell.adjacentMines > 0) {
                    guiGraphics.m_280488_(this.f_96547_, String.valueOf(cell.adjacentMines), screenX + 5, screenY + 5, 0);
                }
            }
        }

        if (gameOver) {
            String msg = won ? "你赢了！" : "游戏失败";
            // The message is centred 10 pixels below the bottom edge of the grid.
            guiGraphics.m_280137_(this.f_96547_, msg, this.f_96543_ / 2, startY + GRID_SIZE * CELL_SIZE + 10, 0xFFFFFF);
        }

        super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    static class Cell {
        /**
         * Each cell stores its own x and y, but lookups index the array directly.
         */
        int x, y;
        boolean hasMine = false;
        boolean revealed = false;
        boolean flagged = false;
        int adjacentMines = 0;

        Cell(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
