/*
 * Runs a falling-block game on a 10 by 20 grid of colour values. The active piece is four cell
 * offsets plus a position, moved by keys and pulled down one row every ten tick calls. fits guards
 * every move and rotation against the edges and settled cells. When a downward move fails,
 * lockPiece writes the piece into board, removes full rows, sends one reward item per removed row
 * and spawns the next piece. A spawn that does not fit sets gameOver, which stops ticks and
 * movement keys.
 */
package net.dalravan.bluearchivescraft.gui.games;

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

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

/**
 * A/D move, W rotates, S drops one row, Space drops to the bottom. Every cleared line gives 1
 * Cyanoaugite. A new piece that does not fit ends the game.
 */
@OnlyIn(Dist.CLIENT)
public class TetrisGameScreen extends Screen {
    static final int BOARD_WIDTH = 10;
    static final int BOARD_HEIGHT = 20;
    static final int CELL_SIZE = 12;

    // 七种方块，每种为 4 个格子的 (x, y) 偏移
    private static final int[][][] SHAPES = {
            {{0, 0}, {1, 0}, {2, 0}, {3, 0}}, // I
            {{0, 0}, {1, 0}, {0, 1}, {1, 1}}, // O
            {{1, 0}, {0, 1}, {1, 1}, {2, 1}}, // T
            {{1, 0}, {2, 0}, {0, 1}, {1, 1}}, // S
            {{0, 0}, {1, 0}, {1, 1}, {2, 1}}, // Z
            {{0, 0}, {0, 1}, {1, 1}, {2, 1}}, // J
            {{2, 0}, {0, 1}, {1, 1}, {2, 1}}  // L
    };
    /**
     * Same order as SHAPES, so one type number selects both. No colour is 0, which keeps 0 free to
     * mean an empty cell in board.
     */
    private static final int[] COLORS = {0xFF00FFFF, 0xFFFFFF00, 0xFFAA00FF, 0xFF00FF00, 0xFFFF0000, 0xFF0000FF, 0xFFFF8800};

    /**
     * board[y][x]: 0 is empty, otherwise the colour of a settled block.
     */
    int[][] board = new int[BOARD_HEIGHT][BOARD_WIDTH];
    /**
     * Four {x, y} offsets from (pieceX, pieceY); spawnPiece clones them, so rotation never changes
     * SHAPES.
     */
    int[][] piece;
    int pieceColor;
    int pieceX, pieceY;
    /**
     * Running total for display only; each lock computes its own reward from the rows it cleared.
     */
    int linesCleared;
    boolean gameOver;
    private int tickCounter;
    private final Random random = new Random();

    public TetrisGameScreen() {
        super(Component.m_237113_("俄罗斯方块"));
        resetGame();
    }

    private void resetGame() {
        board = new int[BOARD_HEIGHT][BOARD_WIDTH];
        linesCleared = 0;
        gameOver = false;
        tickCounter = 0;
        spawnPiece();
    }

    private void spawnPiece() {
        int type = random.nextInt(SHAPES.length);
        piece = new int[4][];
        for (int i = 0; i < 4; i++) {
            piece[i] = SHAPES[type][i].clone();
        }
        pieceColor = COLORS[type];
        pieceX = BOARD_WIDTH / 2 - 2;
        pieceY = 0;
        if (!fits(piece, pieceX, pieceY)) {
            gameOver = true;
        }
    }

    /**
     * Rejects any cell outside the board or on a settled block; moves, rotation and the spawn test
     * all use it.
     */
    private boolean fits(int[][] cells, int x, int y) {
        for (int[] cell : cells) {
            int cx = x + cell[0];
            int cy = y + cell[1];
            if (cx < 0 || cx >= BOARD_WIDTH || cy < 0 || cy >= BOARD_HEIGHT || board[cy][cx] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns whether the move happened, which the drop keys and the gravity step use to decide
     * when to lock.
     */
    private boolean tryMove(int dx, int dy) {
        if (fits(piece, pieceX + dx, pieceY + dy)) {
            pieceX += dx;
            pieceY += dy;
            return true;
        }
        return false;
    }

    /**
     * Turns the piece clockwise inside its bounding box; a turn that does not fit is dropped.
     */
    private void rotate() {
        int[][] rotated = new int[4][];
        int maxY = 0;
        for (int[] cell : piece) {
            maxY = Math.max(maxY, cell[1]);
        }
        for (int i = 0; i < 4; i++) {
            // Maps (x, y) to (maxY − y, x). For the T, (1,0),(0,1),(1,1),(2,1) with maxY 1 become
            // (1,1),(0,0),(0,1),(0,2), a T pointing right. No shifted position is tried when the
            // turn collides.
            rotated[i] = new int[]{maxY - piece[i][1], piece[i][0]};
        }
        if (fits(rotated, pieceX, pieceY)) {
            piece = rotated;
        }
    }

    private void lockPiece() {
        for (int[] cell : piece) {
            // The piece fits here, because every position it reaches has passed fits.
            board[pieceY + cell[1]][pieceX + cell[0]] = pieceColor;
        }
        int cleared = 0;
        // Scans from the bottom. A full row is removed by copying each row above it down one and
        // blanking row 0, and cloning keeps every row a separate array.
        for (int y = BOARD_HEIGHT - 1; y >= 0; y--) {
            boolean full = true;
            for (int x = 0; x < BOARD_WIDTH; x++) {
                if (board[y][x] == 0) {
                    full = false;
                    break;
                }
            }
            if (full) {
                for (int row = y; row > 0; row--) {
                    board[row] = board[row - 1].clone();
                }
                board[0] = new int[BOARD_WIDTH];
                cleared++;
                y++; // 同一行重新检查
            }
        }
        if (cleared > 0) {
            linesCleared += cleared;
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
            }
            // Sends one item per row cleared by this lock, so 2 for a double; nothing is sent when
            // no row fills.
            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), cleared)));
        }
        // Spawning after every lock is what sets gameOver when the new piece collides at the top.
        spawnPiece();
    }

    @Override
    public void m_7856_() {
        int centerX = this.f_96543_ / 2;
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), button -> resetGame())
                .m_252794_(centerX + BOARD_WIDTH * CELL_SIZE / 2 + 20, this.f_96544_ / 2)
                .m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
                .m_252794_(centerX + BOARD_WIDTH * CELL_SIZE / 2 + 20, this.f_96544_ / 2 + 25)
                .m_253046_(80, 20).m_253136_());
    }

    @Override
    public void m_86600_() {
        if (gameOver) return;
        tickCounter++;
        // 每 10 tick 下落一格
        if (tickCounter >= 10) {
            tickCounter = 0;
            // When the piece cannot fall, it locks and the next piece spawns on the same call.
            if (!tryMove(0, 1)) {
                lockPiece();
            }
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.m_7379_();
            return true;
        }
        // Escape still closes the screen after game over; every other key is then left unhandled.
        if (gameOver) return false;
        switch (keyCode) {
            case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> tryMove(-1, 0);
            case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> tryMove(1, 0);
            case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP -> rotate();
            case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN -> {
                // A blocked soft drop locks the piece at once instead of waiting for the next
                // gravity step.
                if (!tryMove(0, 1)) lockPiece();
            }
            // Hard drop: moves down until blocked, then locks in the same key press.
            case GLFW.GLFW_KEY_SPACE -> {
                while (tryMove(0, 1)) {
                    // 直接落到底
                }
                lockPiece();
            }
            default -> {
                return super.m_7933_(keyCode, scanCode, modifiers);
            }
        }
        return true;
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280039_(guiGraphics);
        int startX = (this.f_96543_ - BOARD_WIDTH * CELL_SIZE) / 2;
        int startY = (this.f_96544_ - BOARD_HEIGHT * CELL_SIZE) / 2;

        guiGraphics.m_280509_(startX - 1, startY - 1, startX + BOARD_WIDTH * CELL_SIZE + 1, startY + BOARD_HEIGHT * CELL_SIZE + 1, 0xFF333333);
        guiGraphics.m_280509_(startX, startY, startX + BOARD_WIDTH * CELL_SIZE, startY + BOARD_HEIGHT * CELL_SIZE, 0xFF1F1F1F);

        for (int y = 0; y < BOARD_HEIGHT; y++) {
            for (int x = 0; x < BOARD_WIDTH; x++) {
                if (board[y][x] != 0) {
                    drawCell(guiGraphics, startX, startY, x, y, board[y][x]);
                }
            }
        }
        // After game over, the piece that failed to spawn is not drawn, so the settled board stays
        // visible.
        if (!gameOver) {
            for (int[] cell : piece) {
                drawCell(guiGraphics, startX, startY, pieceX + cell[0], pieceY + cell[1], pieceColor);
            }
        }

        guiGraphics.m_280488_(this.f_96547_, "消除行数: " + linesCleared, startX, startY - 15, 0xFFFFFF);
        if (gameOver) {
            guiGraphics.m_280137_(this.f_96547_, "游戏结束，共消除 " + linesCleared + " 行", this.f_96543_ / 2, startY + BOARD_HEIGHT * CELL_SIZE + 10, 0xFF0000);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    private void drawCell(GuiGraphics guiGraphics, int startX, int startY, int x, int y, int color) {
        // The far edge stops one pixel short, leaving a dark grid line between cells.
        guiGraphics.m_280509_(startX + x * CELL_SIZE, startY + y * CELL_SIZE,
                startX + (x + 1) * CELL_SIZE - 1, startY + (y + 1) * CELL_SIZE - 1, color);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
