/*
 * Runs a five-in-a-row game on a screen, keeping the board as an int grid of EMPTY, BLACK and
 * WHITE together with winner and gameOver. A left click snaps to the nearest intersection and
 * places black through place; if the game is still running, the AI places white at once through
 * the same method. place looks for five through the new stone or a full board and sends the server
 * an item request for a black win (3) or a draw (1). boardLeft and boardTop give the geometry
 * shared by click handling, button layout and drawing, and the renderer picks its status line from
 * winner and gameOver.
 */
package net.dalravan.bluearchivescraft.gui.games.gomoku;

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
 * 15x15 five in a row. The player is black and moves first, the AI answers at once. Five in a
 * row for the player gives 3 Cyanoaugite, a full board with no winner gives 1.
 */
@OnlyIn(Dist.CLIENT)
public class GomokuScreen extends Screen {
    static final int BOARD_SIZE = 15;
    /**
     * Pixels between neighbouring lines.
     */
    static final int CELL_SIZE = 20;
    static final int EMPTY = 0;
    static final int BLACK = 1;
    static final int WHITE = 2;
    /**
     * Four line directions; each is also walked in reverse, which covers all eight.
     */
    private static final int[][] DIRECTIONS = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};

    /**
     * board[x][y].
     */
    int[][] board = new int[BOARD_SIZE][BOARD_SIZE];
    /**
     * Stays EMPTY on a draw, which is how the renderer tells a draw from a win.
     */
    int winner;
    boolean gameOver;

    public GomokuScreen() {
        super(Component.m_237113_("五子棋"));
    }

    private void resetGame() {
        board = new int[BOARD_SIZE][BOARD_SIZE];
        winner = EMPTY;
        gameOver = false;
    }

    int boardLeft() {
        // Centres the grid: 14 gaps of 20 pixels span 280, so an f_96543_ of 400 puts the first
        // line at 60.
        return (this.f_96543_ - (BOARD_SIZE - 1) * CELL_SIZE) / 2;
    }

    int boardTop() {
        return (this.f_96544_ - (BOARD_SIZE - 1) * CELL_SIZE) / 2;
    }

    @Override
    public void m_7856_() {
        // Buttons sit 20 pixels right of the last vertical line.
        int right = boardLeft() + (BOARD_SIZE - 1) * CELL_SIZE + 20;
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), button -> resetGame())
                .m_252794_(right, this.f_96544_ / 2 - 25).m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
                .m_252794_(right, this.f_96544_ / 2 + 5).m_253046_(80, 20).m_253136_());
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so pressing a button never places a stone.
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        if (button != 0 || gameOver) return false;
        // 就近取交叉点
        int x = (int) Math.round((mouseX - boardLeft()) / CELL_SIZE);
        int y = (int) Math.round((mouseY - boardTop()) / CELL_SIZE);
        // Off-board or occupied points return false and leave the turn with the player.
        if (x < 0 || x >= BOARD_SIZE || y < 0 || y >= BOARD_SIZE || board[x][y] != EMPTY) return false;

        place(x, y, BLACK);
        if (!gameOver) {
            aiMove();
        }
        return true;
    }

    private void place(int x, int y, int stone) {
        board[x][y] = stone;
        // Only lines through the new stone can have changed, so only those are tested; five comes
        // before the full-board test, so a last stone that makes five wins rather than draws.
        if (isFive(x, y, stone)) {
            gameOver = true;
            winner = stone;
            if (stone == BLACK) {
                reward(3);
            }
        } else if (isBoardFull()) {
            gameOver = true;
            reward(1);
        }
    }

    private boolean isBoardFull() {
        for (int[] column : board) {
            for (int stone : column) {
                if (stone == EMPTY) return false;
            }
        }
        return true;
    }

    private void reward(int count) {
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
        }
        NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), count)));
    }

    private boolean isFive(int x, int y, int stone) {
        for (int[] d : DIRECTIONS) {
            // The stone itself plus its runs both ways: 2 one way and 2 the other make 5, and
            // longer runs count too.
            if (1 + countLine(x, y, d[0], d[1], stone) + countLine(x, y, -d[0], -d[1], stone) >= 5) {
                return true;
            }
        }
        return false;
    }

    private int countLine(int x, int y, int dx, int dy, int stone) {
        int count = 0;
        int nx = x + dx, ny = y + dy;
        while (nx >= 0 && nx < BOARD_SIZE && ny >= 0 && ny < BOARD_SIZE && board[nx][ny] == stone) {
            count++;
            nx += dx;
            ny += dy;
        }
        return count;
    }

    /**
     * Takes the empty point with the best sum of its own and the player's line strength there,
     * so it both builds and blocks.
     */
    private void aiMove() {
        int bestScore = Integer.MIN_VALUE;
        int bestX = -1, bestY = -1;
        for (int x = 0; x < BOARD_SIZE; x++) {
            for (int y = 0; y < BOARD_SIZE; y++) {
                if (board[x][y] != EMPTY) continue;
                // White's own strength is weighted 11/10, so completing a white five (110000)
                // outranks blocking a black five (100000) when nothing else differs.
                int score = pointScore(x, y, WHITE) * 11 / 10 + pointScore(x, y, BLACK);
                // 同分时偏向中心
                score = score * 100 - Math.abs(x - BOARD_SIZE / 2) - Math.abs(y - BOARD_SIZE / 2);
                if (score > bestScore) {
                    bestScore = score;
                    bestX = x;
                    bestY = y;
                }
            }
        }
        // Nothing is placed when no empty point was found.
        if (bestX >= 0) {
            place(bestX, bestY, WHITE);
        }
    }

    /**
     * Scores the empty point as if stone stood there: per direction, length counts it plus its
     * runs, and open counts empty cells just past each end. Five or more adds 100000, otherwise
     * 10^(length-1) per open end, so an open three adds 200, a three blocked at one end 100, and a
     * run blocked at both ends nothing.
     */
    private int pointScore(int x, int y, int stone) {
        int total = 0;
        for (int[] d : DIRECTIONS) {
            int forward = countLine(x, y, d[0], d[1], stone);
            int backward = countLine(x, y, -d[0], -d[1], stone);
            int length = forward + backward + 1;
            // forward + 1 and backward + 1 land on the first cell past each run; an off-board cell
            // is not empty.
            int open = (isEmpty(x + d[0] * (forward + 1), y + d[1] * (forward + 1)) ? 1 : 0)
                    + (isEmpty(x - d[0] * (backward + 1), y - d[1] * (backward + 1)) ? 1 : 0);
            if (length >= 5) total += 100000;
            else if (open > 0) total += (int) Math.pow(10, length - 1) * open;
        }
        return total;
    }

    private boolean isEmpty(int x, int y) {
        return x >= 0 && x < BOARD_SIZE && y >= 0 && y < BOARD_SIZE && board[x][y] == EMPTY;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        int left = boardLeft();
        int top = boardTop();
        int span = (BOARD_SIZE - 1) * CELL_SIZE;
        // Board colour with a 12-pixel margin around the outer lines.
        guiGraphics.m_280509_(left - 12, top - 12, left + span + 12, top + span + 12, 0xFFDDB06A);
        for (int i = 0; i < BOARD_SIZE; i++) {
            // Each line is 1 pixel wide; the span + 1 end keeps the last pixel row or column
            // drawn.
            guiGraphics.m_280509_(left + i * CELL_SIZE, top, left + i * CELL_SIZE + 1, top + span + 1, 0xFF000000);
            guiGraphics.m_280509_(left, top + i * CELL_SIZE, left + span + 1, top + i * CELL_SIZE + 1, 0xFF000000);
        }
        for (int x = 0; x < BOARD_SIZE; x++) {
            for (int y = 0; y < BOARD_SIZE; y++) {
                if (board[x][y] == EMPTY) continue;
                int sx = left + x * CELL_SIZE;
                int sy = top + y * CELL_SIZE;
                int color = board[x][y] == BLACK ? 0xFF111111 : 0xFFF5F5F5;
                // A 15-pixel square centred on the intersection.
                guiGraphics.m_280509_(sx - 7, sy - 7, sx + 8, sy + 8, color);
            }
        }
        String status;
        if (!gameOver) status = "你执黑先行，连成五子获胜";
        else if (winner == BLACK) status = "你赢了！获得3个青辉石";
        else if (winner == WHITE) status = "AI获胜！";
        else status = "平局！获得1个青辉石";
        guiGraphics.m_280137_(this.f_96547_, status, this.f_96543_ / 2, top - 25, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
