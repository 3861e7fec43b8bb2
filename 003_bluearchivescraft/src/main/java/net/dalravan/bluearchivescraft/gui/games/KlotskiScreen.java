/*
 * Plays a Klotski sliding-block puzzle on a board 4 cells wide and 5 tall. Each cell holds a
 * reference to the piece covering it, so a 2x2 piece fills four cells. A click selects the piece
 * under the cursor, and W/A/S/D then try to slide it one cell; canMoveTo checks the move and
 * clearPiece plus placePiece apply it. When the 2x2 piece reaches the bottom-centre exit, the next
 * level loads, a sound plays and the server is sent an ItemGiveClientPacket with one Cyanoaugite.
 * loadLevel rebuilds the piece lists before every load because moves change the pieces' own
 * coordinates.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class KlotskiScreen extends Screen {
    private static final int BOARD_WIDTH = 4;
    private static final int BOARD_HEIGHT = 5;

    /**
     * Indexed board[y][x]; null means an empty cell.
     */
    private KlotskiPiece[][] board;
    private KlotskiPiece selectedPiece = null;
    /**
     * Board origin and cell size in pixels, set by the layout method; both the mouse hit test and
     * drawing depend on them.
     */
    private int startX, startY;
    private int tileSize;
    /**
     * One-based level number.
     */
    private int currentLevel = 1;

    private final List<KlotskiPiece[]> levelPieces = new ArrayList<>();

    public KlotskiScreen() {
        super(Component.m_237113_("华容道游戏"));
        initializeLevels();
        loadLevel(currentLevel);
    }


    /**
     * Each entry gives column, row, width and height in cells, then the label and the ARGB colour.
     */
    private void initializeLevels() {
        levelPieces.clear();

        levelPieces.add(new KlotskiPiece[]{
                new KlotskiPiece(0, 0, 2, 2, "曹", 0xFF0000FF),
                new KlotskiPiece(0, 2, 2, 1, "关", 0xFFFF0000),
                new KlotskiPiece(2, 0, 1, 2, "张", 0xFF00FF00),
                new KlotskiPiece(2, 2, 1, 2, "赵", 0xFFFFFF00),
                new KlotskiPiece(3, 0, 1, 1, "兵", 0xFF888888),
                new KlotskiPiece(3, 1, 1, 1, "兵", 0xFF888888),
                new KlotskiPiece(3, 2, 1, 1, "兵", 0xFF888888),
                new KlotskiPiece(3, 3, 1, 1, "兵", 0xFF888888)
        });

        levelPieces.add(new KlotskiPiece[]{
                new KlotskiPiece(0, 0, 2, 2, "曹", 0xFF0000FF),
                new KlotskiPiece(0, 2, 1, 2, "关", 0xFFFF0000),
                new KlotskiPiece(1, 2, 1, 2, "张", 0xFF00FF00),
                new KlotskiPiece(2, 0, 2, 1, "赵", 0xFFFFFF00),
                new KlotskiPiece(2, 1, 1, 1, "兵", 0xFF888888),
                new KlotskiPiece(2, 3, 1, 1, "兵", 0xFF888888),
                new KlotskiPiece(3, 1, 1, 1, "兵", 0xFF888888),
                new KlotskiPiece(3, 2, 1, 1, "兵", 0xFF888888)
        });
    }

    /**
     * Out-of-range numbers fall back to level 1, so with two levels, loading level 3 wraps to the
     * first. Fresh piece objects from initializeLevels restore the starting layout, which a reset
     * needs because placePiece rewrites piece.x and piece.y.
     */
    private void loadLevel(int levelNum) {
        initializeLevels();
        if (levelNum < 1 || levelNum > levelPieces.size()) {
            currentLevel = 1;
        } else {
            currentLevel = levelNum;
        }

        // 旧方块已被替换，取消选中
        selectedPiece = null;
        // A new empty board is filled by placing each piece at its listed position.
        board = new KlotskiPiece[BOARD_HEIGHT][BOARD_WIDTH];
        KlotskiPiece[] pieces = levelPieces.get(currentLevel - 1);
        for (KlotskiPiece piece : pieces) {
            placePiece(piece, piece.x, piece.y);
        }
    }

    @Override
    public void m_7856_() {
        this.m_169413_(); // 清除已有组件
        // Sizes tiles so six columns fit the width and seven rows the height, leaving a margin
        // round the 4x5 board. A 480x270 screen gives min(80, 38) = 38-pixel tiles and a 152x190
        // board.
        this.tileSize = Math.min(this.f_96543_ / 6, this.f_96544_ / 7);
        this.startX = (this.f_96543_ - BOARD_WIDTH * tileSize) / 2;
        this.startY = (this.f_96544_ - BOARD_HEIGHT * tileSize) / 2;

        // Reset and Next sit 10 pixels under the board, each half the board's width less 5 pixels.
        this.m_142416_(Button.m_253074_(Component.m_237113_("重置 (R)"), button -> loadLevel(currentLevel))
                .m_252794_(startX, startY + BOARD_HEIGHT * tileSize + 10)
                .m_253046_(BOARD_WIDTH * tileSize / 2 - 5, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("下一关 (N)"), button -> loadLevel(currentLevel + 1))
                .m_252794_(startX + BOARD_WIDTH * tileSize / 2 + 5, startY + BOARD_HEIGHT * tileSize + 10)
                .m_253046_(BOARD_WIDTH * tileSize / 2 - 5, 20)
                .m_253136_());
    }

    /**
     * With a piece selected, W/S/A/D move it and report the key handled, while N and R load a
     * level and return false. With no selection, N, R and ESC are handled and every other key,
     * W/S/A/D included, goes to super.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (selectedPiece != null) {
            int dx = 0, dy = 0;
            switch (keyCode) {
                case GLFW.GLFW_KEY_W -> dy = -1;
                case GLFW.GLFW_KEY_S -> dy = 1;
                case GLFW.GLFW_KEY_A -> dx = -1;
                case GLFW.GLFW_KEY_D -> dx = 1;
                case GLFW.GLFW_KEY_N -> { loadLevel(currentLevel + 1); return false; }
                case GLFW.GLFW_KEY_R -> { loadLevel(currentLevel); return false; }
                default -> { return super.m_7933_(keyCode, scanCode, modifiers); }
            }
            // Only the four move keys reach this check, since the other cases return inside the
            // switch.
            if (dx != 0 || dy != 0) {
                tryMovePiece(selectedPiece, selectedPiece.x + dx, selectedPiece.y + dy);
                return true;
            }
        }
        switch (keyCode) {
            case GLFW.GLFW_KEY_N -> loadLevel(currentLevel + 1);
            case GLFW.GLFW_KEY_R -> loadLevel(currentLevel);
            case GLFW.GLFW_KEY_ESCAPE -> this.m_7379_();
            default -> { return super.m_7933_(keyCode, scanCode, modifiers); }
        }
        return false;
    }

    /**
     * super gets the click first so the buttons take priority over the board.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;

        if (mouseX >= startX && mouseX <= startX + BOARD_WIDTH * tileSize &&
                mouseY >= startY && mouseY <= startY + BOARD_HEIGHT * tileSize) {
            // Integer division maps pixels to cells: with 38-pixel tiles, an offset of 77 lands in
            // column 2. A click exactly on the right or bottom border yields column 4 or row 5,
            // which findPieceByPosition rejects as out of range.
            int x = (int) ((mouseX - startX) / tileSize);
            int y = (int) ((mouseY - startY) / tileSize);

            KlotskiPiece clickedPiece = findPieceByPosition(x, y);
            if (clickedPiece != null) {
                selectedPiece = clickedPiece;
                return true;
            } else if (selectedPiece != null) {
                selectedPiece = null;
            }
        }
        return false;
    }

    /**
     * Returns the piece covering the cell, or null for an empty or outside cell. Every covered
     * cell holds the same reference, so both branches of the last line return that piece.
     */
    private KlotskiPiece findPieceByPosition(int x, int y) {
        if (x < 0 || x >= BOARD_WIDTH || y < 0 || y >= BOARD_HEIGHT) return null;
        KlotskiPiece piece = board[y][x];
        if (piece == null) return null;
        return piece.isTopLeft(x, y) ? piece : board[piece.y][piece.x];
    }

    /**
     * The move happens only if canMoveTo allows it. Old cells are cleared before new ones are
     * written, which matters when the two footprints overlap.
     */
    private void tryMovePiece(KlotskiPiece piece, int newX, int newY) {
        if (piece == null) return;
        if (canMoveTo(piece, newX, newY)) {
            clearPiece(piece);
            placePiece(piece, newX, newY);

            // 如果 2x2 的曹操块到了底部出口位置，提示过关、进入下一关、播放成功音效并发放奖励
            if (piece.width == 2 && piece.height == 2 && newY == BOARD_HEIGHT - piece.height && newX == 1) {
                // Winning means the 2x2 piece sits at column 1, row 3, covering the two middle
                // cells of the bottom row that the drawing marks green.
                if (Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237113_("恭喜过关！曹操逃脱！"), false);
                }
                // Loading replaces the board and clears the selection, so the winning position is
                // gone by the next draw.
                loadLevel(currentLevel + 1);
                if (Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
                }
                NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 1)));
            }
        }
    }

    /**
     * Rejects positions outside the board, then accepts cells that are empty or already held by
     * this same piece, so a one-cell slide may overlap the piece's current footprint.
     */
    private boolean canMoveTo(KlotskiPiece piece, int newX, int newY) {
        if (newX < 0 || newX + piece.width > BOARD_WIDTH || newY < 0 || newY + piece.height > BOARD_HEIGHT) {
            return false;
        }
        for (int y = newY; y < newY + piece.height; y++) {
            for (int x = newX; x < newX + piece.width; x++) {
                if (board[y][x] != null && board[y][x] != piece) {
                    return false;
                }
            }
        }
        return true;
    }

    private void clearPiece(KlotskiPiece piece) {
        for (int y = piece.y; y < piece.y + piece.height; y++) {
            for (int x = piece.x; x < piece.x + piece.width; x++) {
                board[y][x] = null;
            }
        }
    }

    /**
     * Sets the piece's top-left cell and writes its reference into every cell of its width by
     * height footprint. No bounds or overlap check is made here; moves pass canMoveTo first.
     */
    private void placePiece(KlotskiPiece piece, int x, int y) {
        piece.x = x;
        piece.y = y;
        for (int dy = 0; dy < piece.height; dy++) {
            for (int dx = 0; dx < piece.width; dx++) {
                board[y + dy][x + dx] = piece;
            }
        }
    }

    /**
     * Draws the board, the 1-pixel grid lines and the exit strip, then each piece once from its
     * top-left cell, then the labels, with the buttons last through super.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280509_(startX, startY, startX + BOARD_WIDTH * tileSize, startY + BOARD_HEIGHT * tileSize, 0xFF333333);
        for (int x = 0; x <= BOARD_WIDTH; x++) {
            guiGraphics.m_280509_(startX + x * tileSize, startY, startX + x * tileSize + 1, startY + BOARD_HEIGHT * tileSize, 0xFF666666);
        }
        for (int y = 0; y <= BOARD_HEIGHT; y++) {
            guiGraphics.m_280509_(startX, startY + y * tileSize, startX + BOARD_WIDTH * tileSize, startY + y * tileSize + 1, 0xFF666666);
        }
        // The exit strip covers columns 1 and 2 of the bottom row, the cells the 2x2 piece must
        // occupy to win.
        guiGraphics.m_280509_(startX + 1 * tileSize, startY + (BOARD_HEIGHT - 1) * tileSize, startX + (BOARD_WIDTH - 1) * tileSize, startY + BOARD_HEIGHT * tileSize, 0xFF00AA00);

        Set<KlotskiPiece> drawnPieces = new HashSet<>();
        for (int y = 0; y < BOARD_HEIGHT; y++) {
            for (int x = 0; x < BOARD_WIDTH; x++) {
                KlotskiPiece piece = board[y][x];
                if (piece != null && piece.isTopLeft(x, y) && !drawnPieces.contains(piece)) {
                    drawnPieces.add(piece);
                    int pieceX = startX + x * tileSize;
                    int pieceY = startY + y * tileSize;
                    int pieceWidth = piece.width * tileSize;
                    int pieceHeight = piece.height * tileSize;
                    // The selected piece keeps its RGB but gets alpha 0x80, so it is drawn half
                    // transparent.
                    int color = (piece == selectedPiece) ? (piece.color & 0x00FFFFFF) | 0x80000000 : piece.color;
                    // Pieces are inset 2 pixels on each side so grid lines and neighbouring pieces
                    // stay visible.
                    guiGraphics.m_280509_(pieceX + 2, pieceY + 2, pieceX + pieceWidth - 2, pieceY + pieceHeight - 2, color);
                    guiGraphics.m_280137_(this.f_96547_, piece.name, pieceX + pieceWidth / 2, pieceY + pieceHeight / 2 - 4, 0xFFFFFFFF);
                }
            }
        }

        guiGraphics.m_280137_(this.f_96547_, "关卡: " + currentLevel + "/" + levelPieces.size(), this.f_96543_ / 2, startY - 30, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, "点击选择方块，WASD移动 | R重置 | N下一关", this.f_96543_ / 2, startY - 15, 0xAAAAAA);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * x and y are the top-left cell, width and height are counted in cells, and color is ARGB.
     */
    private static class KlotskiPiece {
        int x, y, width, height, color;
        String name;

        public KlotskiPiece(int x, int y, int width, int height, String name, int color) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.name = name;
            this.color = color;
        }

        public boolean isTopLeft(int x, int y) {
            return this.x == x && this.y == y;
        }
    }
}
