/*
 * Runs an 8x8 match-three board on a client screen. grid holds colour indices, and resetGame fills
 * it with no line of three. One click selects a cell, and a click on an orthogonal neighbour swaps
 * the two. resolveMatches then clears, drops and refills in passes until nothing lines up, and the
 * swap is undone if the first pass clears nothing. score counts cleared cells, eliminations counts
 * clearing passes, and each pass sends one item-give packet to the server.
 */
package net.dalravan.bluearchivescraft.gui.games.match;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

/**
 * 8x8 gems. Click a gem, then a neighbour, to swap them; a swap is kept only if it lines up three
 * or more of a colour. Lined-up gems vanish, the ones above fall and new ones drop in, which may
 * line up again. Every elimination gives 1 Cyanoaugite.
 */
@OnlyIn(Dist.CLIENT)
public class Match3GameScreen extends Screen {
    static final int GRID_SIZE = 8;
    static final int CELL_SIZE = 28;
    /**
     * The values stored in grid are indices into this array, and its length of six is the number
     * of colours random picks from.
     */
    private static final int[] COLORS = {0xFFE74C3C, 0xFF3498DB, 0xFF2ECC71, 0xFFF1C40F, 0xFF9B59B6, 0xFFE67E22};

    /**
     * grid[row][col] holds a colour index.
     */
    int[][] grid = new int[GRID_SIZE][GRID_SIZE];
    /**
     * Summed over every pass, so one swap that sets off a cascade adds to score and eliminations
     * more than once.
     */
    int score;
    int eliminations;
    /**
     * -1 in selectedRow means nothing is selected; the click handler tests only selectedRow for
     * that.
     */
    private int selectedRow = -1;
    private int selectedCol = -1;
    private final Random random = new Random();

    public Match3GameScreen() {
        super(Component.m_237113_("消消乐"));
        resetGame();
    }

    /**
     * Fills the board so that nothing is lined up at the start.
     */
    private void resetGame() {
        for (int row = 0; row < GRID_SIZE; row++) {
            for (int col = 0; col < GRID_SIZE; col++) {
                int color;
                // Cells are filled row by row, left to right, so only the two cells to the left
                // and the two above are already set. Rerolling while either pair matches the pick
                // keeps the board free of lines. At most two colours are ruled out per cell, so
                // four or more still end the loop.
                do {
                    color = random.nextInt(COLORS.length);
                } while ((col >= 2 && grid[row][col - 1] == color && grid[row][col - 2] == color)
                        || (row >= 2 && grid[row - 1][col] == color && grid[row - 2][col] == color));
                grid[row][col] = color;
            }
        }
        score = 0;
        eliminations = 0;
        selectedRow = -1;
        selectedCol = -1;
    }

    /**
     * The board is 8 × 28 = 224 px wide, so if f_96543_ is 480 it starts at x = 128.
     */
    int boardLeft() {
        return (this.f_96543_ - GRID_SIZE * CELL_SIZE) / 2;
    }

    int boardTop() {
        return (this.f_96544_ - GRID_SIZE * CELL_SIZE) / 2;
    }

    @Override
    public void m_7856_() {
        // Both buttons sit 20 px right of the board, one above and one below f_96544_ / 2.
        int right = boardLeft() + GRID_SIZE * CELL_SIZE + 20;
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), button -> resetGame())
                .m_252794_(right, this.f_96544_ / 2 - 25).m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
                .m_252794_(right, this.f_96544_ / 2 + 5).m_253046_(80, 20).m_253136_());
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        if (button != 0) return false;
        // Math.floor rather than a cast keeps clicks left of or above the board negative: -10 / 28
        // gives -1, not 0, so the range check rejects them. With boardLeft 128, mouseX 200 gives
        // 72 / 28 = 2.57, which is column 2.
        int col = (int) Math.floor((mouseX - boardLeft()) / CELL_SIZE);
        int row = (int) Math.floor((mouseY - boardTop()) / CELL_SIZE);
        if (row < 0 || row >= GRID_SIZE || col < 0 || col >= GRID_SIZE) return false;

        // A Manhattan distance of exactly 1 means an orthogonal neighbour. Clicking the selected
        // cell again (distance 0) or a diagonal (distance 2) only moves the selection.
        if (selectedRow < 0 || Math.abs(selectedRow - row) + Math.abs(selectedCol - col) != 1) {
            // 第一次点击，或点击了不相邻的宝石：重新选择
            selectedRow = row;
            selectedCol = col;
            return true;
        }
        // The swap is made first because resolveMatches reads only grid. It is reverted only when
        // nothing was cleared, since after a clear the two cells have already been replaced.
        swap(selectedRow, selectedCol, row, col);
        if (!resolveMatches()) {
            swap(selectedRow, selectedCol, row, col);
        }
        selectedRow = -1;
        selectedCol = -1;
        return true;
    }

    private void swap(int r1, int c1, int r2, int c2) {
        int temp = grid[r1][c1];
        grid[r1][c1] = grid[r2][c2];
        grid[r2][c2] = temp;
    }

    /**
     * Clears every line of three or more, lets the gems fall and refills, until nothing is lined
     * up. Returns whether anything was cleared.
     */
    private boolean resolveMatches() {
        boolean any = false;
        while (true) {
            // Marks for the whole board are collected before anything moves. A gem in both a row
            // line and a column line is therefore cleared once, and a line longer than three is
            // covered by overlapping three-cell checks.
            boolean[][] marked = new boolean[GRID_SIZE][GRID_SIZE];
            int cleared = 0;
            for (int row = 0; row < GRID_SIZE; row++) {
                for (int col = 0; col < GRID_SIZE; col++) {
                    if (col <= GRID_SIZE - 3 && grid[row][col] == grid[row][col + 1] && grid[row][col] == grid[row][col + 2]) {
                        marked[row][col] = marked[row][col + 1] = marked[row][col + 2] = true;
                    }
                    if (row <= GRID_SIZE - 3 && grid[row][col] == grid[row + 1][col] && grid[row][col] == grid[row + 2][col]) {
                        marked[row][col] = marked[row + 1][col] = marked[row + 2][col] = true;
                    }
                }
            }
            // Each column is compacted downward. write starts at the bottom row, each unmarked gem
            // read from the bottom up is copied to it, and the rows left above get random colours.
            // For example, if rows 5 to 7 are marked, rows 0 to 4 move to 3 to 7 and rows 0 to 2
            // are refilled.
            for (int col = 0; col < GRID_SIZE; col++) {
                int write = GRID_SIZE - 1;
                for (int row = GRID_SIZE - 1; row >= 0; row--) {
                    if (marked[row][col]) {
                        cleared++;
                    } else {
                        grid[write--][col] = grid[row][col];
                    }
                }
                while (write >= 0) {
                    grid[write--][col] = random.nextInt(COLORS.length);
                }
            }
            // Refilled gems can form new lines, so the loop repeats. It ends on the first pass
            // that clears nothing and returns whether any earlier pass cleared.
            if (cleared == 0) {
                return any;
            }
            any = true;
            score += cleared;
            eliminations++;
            // The sound plays only when f_91074_ is non-null, but the packet below is sent either
            // way, once per clearing pass.
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
            }
            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 1)));
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        int left = boardLeft();
        int top = boardTop();
        // Draws a 2 px frame around the 224 px board before the gems are drawn.
        guiGraphics.m_280509_(left - 2, top - 2, left + GRID_SIZE * CELL_SIZE + 2, top + GRID_SIZE * CELL_SIZE + 2, 0xFF222222);
        for (int row = 0; row < GRID_SIZE; row++) {
            for (int col = 0; col < GRID_SIZE; col++) {
                int x = left + col * CELL_SIZE;
                int y = top + row * CELL_SIZE;
                // The selected cell is filled edge to edge first. The gem drawn over it is inset 3
                // px, so the highlight shows as a border.
                if (row == selectedRow && col == selectedCol) {
                    guiGraphics.m_280509_(x, y, x + CELL_SIZE, y + CELL_SIZE, 0xFFFFFFFF);
                }
                guiGraphics.m_280509_(x + 3, y + 3, x + CELL_SIZE - 3, y + CELL_SIZE - 3, COLORS[grid[row][col]]);
            }
        }
        guiGraphics.m_280137_(this.f_96547_, "得分: " + score + "  消除次数: " + eliminations, this.f_96543_ / 2, top - 15, 0xFFFFFF);
        // super runs last, so the buttons are drawn over the board.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
