package net.dalravan.bluearchivescraft.gui.games.match;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class Match3GameScreenTest {

    private static void clickGem(Match3GameScreen screen, int row, int col) {
        int size = Match3GameScreen.CELL_SIZE;
        click(screen, screen.boardLeft() + col * size + size / 2.0, screen.boardTop() + row * size + size / 2.0);
    }

    /** A board with nothing lined up, where swapping (0, 2) and (0, 3) lines up three of colour 5 in row 0. */
    private static int[][] board() {
        int[][] grid = new int[8][8];
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                grid[row][col] = (row * 2 + col) % 5;
            }
        }
        grid[0][0] = 5;
        grid[0][1] = 5;
        grid[0][3] = 5;
        return grid;
    }

    @Test
    void aSwapThatLinesNothingUpIsTakenBack() {
        Match3GameScreen screen = open(new Match3GameScreen());
        screen.grid = board();
        int before = cyanoaugite();
        clickGem(screen, 4, 4);
        clickGem(screen, 4, 5);
        assertArrayEquals(board(), screen.grid);
        assertEquals(0, screen.eliminations);
        assertEquals(before, cyanoaugite());
    }

    @Test
    void aSwapThatLinesUpThreeClearsThemAndEveryEliminationPaysOne() {
        Match3GameScreen screen = open(new Match3GameScreen());
        screen.grid = board();
        int[][] start = board();
        int before = cyanoaugite();
        clickGem(screen, 0, 2);
        clickGem(screen, 0, 3);
        assertTrue(screen.eliminations >= 1);
        assertTrue(screen.score >= 3);
        assertEquals(before + screen.eliminations, cyanoaugite());
        // the cleared gems lie in the top row, so the rows below did not move (a cascade of the
        // refill stays in the top row: no two gems below it line up with one above)
        for (int row = 1; row < 8; row++) {
            assertArrayEquals(start[row], screen.grid[row]);
        }
    }
}
