/*
 * Tests TetrisGameScreen by writing its public board, piece, pieceX and pieceY directly, then
 * sending key presses and ticks. board is indexed [row][column], 20 rows by 10 columns, with 0 for
 * an empty cell and a colour for a filled one. givePiece places a piece, given as {dx, dy} cell
 * offsets, at the top of a chosen column. The tests cover A/D moves, falling with ticks, dropping
 * with SPACE, clearing lines at one cyanoaugite each, rotating with W, and game over when the next
 * piece cannot fit.
 */
package net.dalravan.bluearchivescraft.gui.games;

import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static net.dalravan.bluearchivescraft.gui.GuiTests.press;
import static net.dalravan.bluearchivescraft.gui.GuiTests.tick;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class TetrisGameScreenTest {

    private static void givePiece(TetrisGameScreen screen, int[][] cells, int x) {
        // The piece is placed at row 0; its cells are {dx, dy} offsets, so
        // {{0,0},{1,0},{2,0},{3,0}} is a flat bar four cells wide.
        screen.piece = cells;
        screen.pieceX = x;
        screen.pieceY = 0;
    }

    @Test
    void piecesMoveFallAndAFullLinePaysOnePerLine() {
        TetrisGameScreen screen = open(new TetrisGameScreen());
        // bottom two rows full but for columns 0..3
        for (int y = 18; y < 20; y++) {
            for (int x = 4; x < 10; x++) {
                screen.board[y][x] = 0xFF00FF00;
            }
        }
        // A single cell at row 17, column 9 sits above the two nearly full rows, so clearing row
        // 19 should move it down to row 18.
        screen.board[17][9] = 0xFF00FF00;
        givePiece(screen, new int[][]{{0, 0}, {1, 0}, {2, 0}, {3, 0}}, 3);
        press(screen, GLFW.GLFW_KEY_D, 1);
        assertEquals(4, screen.pieceX);
        press(screen, GLFW.GLFW_KEY_A, 2);
        assertEquals(2, screen.pieceX);
        // Ten ticks drop the piece by exactly one row here, from pieceY 0 to 1.
        tick(screen, 10);
        assertEquals(1, screen.pieceY);

        int before = cyanoaugite();
        press(screen, GLFW.GLFW_KEY_A, 5); // stops at the wall
        assertEquals(0, screen.pieceX);
        // The one-row-high bar at columns 0..3 completes row 19 only, since row 18 still lacks
        // columns 0..3.
        press(screen, GLFW.GLFW_KEY_SPACE, 1);
        assertEquals(1, screen.linesCleared);
        assertEquals(before + 1, cyanoaugite());
        // the line above fell into its place
        assertEquals(0xFF00FF00, screen.board[19][4]);
        assertEquals(0xFF00FF00, screen.board[18][9]);
        assertEquals(0, screen.board[18][4]);

        // an O filling the rest of the last two rows clears both: 2 more
        for (int x = 0; x < 10; x++) {
            // Both bottom rows are refilled except columns 0 and 1, exactly the cells a 2x2 O
            // dropped at x 0 will cover.
            screen.board[18][x] = x < 2 ? 0 : 0xFF00FF00;
            screen.board[19][x] = x < 2 ? 0 : 0xFF00FF00;
        }
        givePiece(screen, new int[][]{{0, 0}, {1, 0}, {0, 1}, {1, 1}}, 0);
        press(screen, GLFW.GLFW_KEY_SPACE, 1);
        // linesCleared adds up across drops: 1 from before plus 2 now, and the pay grows by the
        // same 2.
        assertEquals(3, screen.linesCleared);
        assertEquals(before + 3, cyanoaugite());
    }

    @Test
    void rotationTurnsTheBarUprightAndANewPieceThatDoesNotFitEndsTheGame() {
        TetrisGameScreen screen = open(new TetrisGameScreen());
        givePiece(screen, new int[][]{{0, 0}, {1, 0}, {2, 0}, {3, 0}}, 3);
        press(screen, GLFW.GLFW_KEY_W, 1);
        // W turns each {dx, 0} of the flat bar into {0, dx}, making it upright.
        assertArrayEquals(new int[][]{{0, 0}, {0, 1}, {0, 2}, {0, 3}}, screen.piece);

        // a stack up to row 1 with a gap in column 0, so no line clears
        for (int y = 1; y < 20; y++) {
            for (int x = 1; x < 10; x++) {
                screen.board[y][x] = 0xFFFF0000;
            }
        }
        givePiece(screen, new int[][]{{0, 0}, {1, 0}, {2, 0}, {3, 0}}, 3);
        // The flat bar at row 0, columns 3..6, already rests on the stack, so SPACE locks it where
        // it is; row 0 is not full, and the next piece has no room, which ends the game.
        press(screen, GLFW.GLFW_KEY_SPACE, 1);
        assertTrue(screen.gameOver);
        assertEquals(0, screen.linesCleared);
    }
}
