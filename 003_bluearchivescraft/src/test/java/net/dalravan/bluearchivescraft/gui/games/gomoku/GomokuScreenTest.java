/*
 * Tests GomokuScreen both by clicking board points and by writing its public board directly. board
 * is indexed [x][y] and holds BLACK, WHITE or EMPTY. The player is black, and the AI answers each
 * accepted move with a white stone. play clicks 3 px right of and 3 px above a point, so the
 * screen must snap a nearby click to that point.
 */
package net.dalravan.bluearchivescraft.gui.games.gomoku;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GomokuScreenTest {

    private static void play(GomokuScreen screen, int x, int y) {
        click(screen, screen.boardLeft() + x * GomokuScreen.CELL_SIZE + 3, screen.boardTop() + y * GomokuScreen.CELL_SIZE - 3);
    }

    private static int count(GomokuScreen screen, int stone) {
        int n = 0;
        for (int[] column : screen.board) {
            for (int s : column) {
                if (s == stone) n++;
            }
        }
        return n;
    }

    @Test
    void theAiAnswersAndBlocksAnOpenFour() {
        GomokuScreen screen = open(new GomokuScreen());
        play(screen, 7, 7);
        assertEquals(GomokuScreen.BLACK, screen.board[7][7]);
        assertEquals(1, count(screen, GomokuScreen.WHITE));
        // a taken point is refused
        play(screen, 7, 7);
        assertEquals(1, count(screen, GomokuScreen.BLACK));

        screen.board = new int[GomokuScreen.BOARD_SIZE][GomokuScreen.BOARD_SIZE];
        for (int x = 3; x < 6; x++) {
            // Black holds x 3..5 on row 0; playing (6, 0) makes a four from 3 to 6 that is open at
            // both ends, so the AI must block at x 2 or x 7.
            screen.board[x][0] = GomokuScreen.BLACK;
        }
        play(screen, 6, 0);
        assertTrue(screen.board[2][0] == GomokuScreen.WHITE || screen.board[7][0] == GomokuScreen.WHITE);
    }

    @Test
    void fiveInARowPaysThreeAndAFullBoardPaysOne() {
        GomokuScreen screen = open(new GomokuScreen());
        for (int x = 0; x < 4; x++) {
            // Four black stones lie along y 14 at x 0..3; the fifth at x 4 wins and pays 3.
            screen.board[x][14] = GomokuScreen.BLACK;
        }
        int before = cyanoaugite();
        play(screen, 4, 14);
        assertTrue(screen.gameOver);
        assertEquals(GomokuScreen.BLACK, screen.winner);
        assertEquals(before + 3, cyanoaugite());

        // a full board without five in a row, one point left for the player
        GomokuScreen draw = open(new GomokuScreen());
        for (int x = 0; x < GomokuScreen.BOARD_SIZE; x++) {
            for (int y = 0; y < GomokuScreen.BOARD_SIZE; y++) {
                // The colour follows the parity of x/2 + y, so every vertical step alternates
                // colour, and runs are at most two long along rows and both diagonals; no five can
                // form anywhere.
                draw.board[x][y] = (x / 2 + y) % 2 == 0 ? GomokuScreen.BLACK : GomokuScreen.WHITE;
            }
        }
        draw.board[14][14] = GomokuScreen.EMPTY;
        // Filling the last empty point leaves the AI no reply and ends the game with winner EMPTY.
        play(draw, 14, 14);
        assertTrue(draw.gameOver);
        assertEquals(GomokuScreen.EMPTY, draw.winner);
        // before was taken in the first game, so +4 is that game's 3 plus 1 for the draw.
        assertEquals(before + 4, cyanoaugite());
    }
}
