/*
 * Tests six games by reading and writing their named fields through GuiTests.field and playing
 * them with clicks, key presses and ticks. Each test reads the game's own answer, such as the
 * target sentence, the mine layout or the light and nonogram solutions, so that it can play
 * without guessing. It compares cyanoaugite before and after to check what a win or a loss pays.
 * The helpers type, cells and clickCell turn letters and grid cells into key codes and pixel
 * positions.
 */
package net.dalravan.bluearchivescraft.gui.games;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.field;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static net.dalravan.bluearchivescraft.gui.GuiTests.press;
import static net.dalravan.bluearchivescraft.gui.GuiTests.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The older puzzle games: typing, snake, minesweeper, 2048, lights out, nonogram. */
class WordAndGridGamesTest {

    private static void type(TypingGameScreen screen, String letters) {
        for (char c : letters.toCharArray()) {
            // GLFW letter key codes equal the uppercase ASCII codes, so GLFW_KEY_A + (c - 'A') is
            // the key for each uppercase letter, and a space maps to 32, GLFW's space key.
            screen.m_7933_(GLFW.GLFW_KEY_A + (c - 'A'), 0, 0);
        }
    }

    @Test
    void typingTheWholeLinePaysOneAndAWrongLetterEndsTheGame() {
        TypingGameScreen screen = open(new TypingGameScreen());
        String target = field(screen, "targetSentence");
        int before = cyanoaugite();
        type(screen, target);
        assertEquals(before + 1, cyanoaugite());

        TypingGameScreen wrong = open(new TypingGameScreen());
        String other = field(wrong, "targetSentence");
        // Only the first letter is replaced, with 'B' if it was 'A' and 'A' otherwise, so it
        // always differs from the target's first letter.
        char bad = other.charAt(0) == 'A' ? 'B' : 'A';
        type(wrong, bad + other.substring(1));
        assertTrue((Boolean) field(wrong, "gameOver"));
        // The lost round pays nothing; the total still includes only the one earlier win.
        assertEquals(before + 1, cyanoaugite());
    }

    @Test
    void resizingTheWindowMidRoundKeepsTheLineBeingTyped() {
        TypingGameScreen screen = open(new TypingGameScreen());
        String target = field(screen, "targetSentence");
        int before = cyanoaugite();
        type(screen, target.substring(0, 5));
        // m_6574_ is called mid-line with the screen's current f_96543_ and f_96544_; the
        // remaining letters of the same targetSentence must still complete the line and pay 1.
        screen.m_6574_(Minecraft.m_91087_(), screen.f_96543_, screen.f_96544_);
        type(screen, target.substring(5));
        assertEquals(before + 1, cyanoaugite());
    }

    @Test
    void theSnakeTurnsOnWAndDyingAtTheWallPaysItsLength() {
        SnakeGameScreen screen = open(new SnakeGameScreen());
        int before = cyanoaugite();
        press(screen, GLFW.GLFW_KEY_W, 1);
        // from row 15 going up, the 16th step leaves the board (going right would take 20)
        tick(screen, 3 * 16);
        assertTrue((Boolean) field(screen, "gameOver"));
        tick(screen, 5);
        // The pay equals the snake's length, which is read after 5 further ticks.
        int length = ((List<?>) field(screen, "snake")).size();
        assertEquals(before + length, cyanoaugite());
    }

    @Test
    void twoQuickTurnsWithinOneStepNeverReverseIntoTheNeck() {
        SnakeGameScreen screen = open(new SnakeGameScreen());
        List<SnakeGameScreen.Point> snake = field(screen, "snake");
        SnakeGameScreen.Point food = field(screen, "food");
        // Food is put just right of the head, so the first step, 3 ticks while going right, eats
        // it and the snake grows to two cells.
        food.x = snake.get(0).x + 1;
        food.y = snake.get(0).y;
        tick(screen, 3); // eats while going right: two cells long
        // Up and then left arrive before the next step; left is opposite to the direction the
        // snake is still moving, so applying it at once would turn the head onto the neck, yet the
        // next step must not end the game.
        press(screen, GLFW.GLFW_KEY_W, 1);
        press(screen, GLFW.GLFW_KEY_A, 1);
        tick(screen, 3);
        assertFalse((Boolean) field(screen, "gameOver"));
    }

    @Test
    void revealingEverySafeCellWinsTenAndAMineLoses() {
        MinesweeperScreen screen = open(new MinesweeperScreen());
        int before = cyanoaugite();
        // Clicking every cell that has no mine must win and pay 10.
        for (int[] cell : cells(screen, false)) {
            clickCell(screen, cell);
        }
        assertTrue((Boolean) field(screen, "won"));
        assertEquals(before + 10, cyanoaugite());

        MinesweeperScreen lost = open(new MinesweeperScreen());
        // Clicking any mine ends the game and pays nothing more.
        clickCell(lost, cells(lost, true).get(0));
        assertTrue((Boolean) field(lost, "gameOver"));
        assertEquals(before + 10, cyanoaugite());
    }

    private static List<int[]> cells(MinesweeperScreen screen, boolean mines) {
        Object[][] grid = field(screen, "grid");
        List<int[]> cells = new ArrayList<>();
        // The grid is read as 9x9 and indexed [y][x], while the cells are returned as {x, y}.
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                if ((Boolean) field(grid[y][x], "hasMine") == mines) cells.add(new int[]{x, y});
            }
        }
        return cells;
    }

    private static void clickCell(MinesweeperScreen screen, int[] cell) {
        // The 9x9 grid of 20 px cells is taken as centred: its left edge is (f_96543_ - 180) / 2,
        // and +5 lands inside the cell.
        click(screen, (screen.f_96543_ - 9 * 20) / 2.0 + cell[0] * 20 + 5, (screen.f_96544_ - 9 * 20) / 2.0 + cell[1] * 20 + 5);
    }

    @Test
    void a2048MoveSlidesAndMergesEqualTiles() {
        Game2048Screen screen = open(new Game2048Screen());
        int[][] grid = field(screen, "grid");
        for (int[] row : grid) {
            Arrays.fill(row, 0);
        }
        grid[0][0] = 2;
        grid[0][3] = 2;
        // A slides row 0 to the left: the 2s at columns 0 and 3 meet and merge into a 4 at column
        // 0.
        press(screen, GLFW.GLFW_KEY_A, 1);
        assertEquals(4, grid[0][0]);
        int tiles = 0;
        for (int[] row : grid) {
            for (int v : row) {
                if (v != 0) tiles++;
            }
        }
        assertEquals(2, tiles); // the merged 4 and one new tile
    }

    @Test
    void pressingTheLightsOfTheSolutionTurnsAllOffAndPaysForTheSize() {
        LightsOutGameScreen screen = open(new LightsOutGameScreen());
        boolean[][] solution = field(screen, "solution");
        int x0 = field(screen, "gridStartX");
        int y0 = field(screen, "gridStartY");
        // Cells are cellSize + cellMargin apart; +2 keeps each click just inside a cell's top-left
        // corner.
        int step = (Integer) field(screen, "cellSize") + (Integer) field(screen, "cellMargin");
        int before = cyanoaugite();
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                if (solution[row][col]) click(screen, x0 + col * step + 2, y0 + row * step + 2);
            }
        }
        assertTrue((Boolean) field(screen, "gameCompleted"));
        assertEquals(before + 40, cyanoaugite()); // 5x5
    }

    @Test
    void fillingTheSolvedCellsCompletesTheNonogramAndAWrongFillCountsAMistake() {
        NonogramGameScreen screen = open(new NonogramGameScreen());
        boolean[][] solution = field(screen, "solution");
        int x0 = field(screen, "gridStartX");
        int y0 = field(screen, "gridStartY");
        int size = field(screen, "cellSize");
        int before = cyanoaugite();
        int[] wrong = null;
        // The loop finds the first cell that should stay empty, scanning row by row, and stops as
        // soon as it finds one; the grid is taken as square.
        for (int row = 0; row < solution.length && wrong == null; row++) {
            for (int col = 0; col < solution.length; col++) {
                if (!solution[row][col]) {
                    wrong = new int[]{row, col};
                    break;
                }
            }
        }
        // Filling a cell that the solution leaves empty counts one mistake; the second click
        // clears it again so it does not block completion.
        click(screen, x0 + wrong[1] * size + 1, y0 + wrong[0] * size + 1);
        assertEquals(1, (Integer) field(screen, "mistakeCount"));
        click(screen, x0 + wrong[1] * size + 1, y0 + wrong[0] * size + 1); // undo
        for (int row = 0; row < solution.length; row++) {
            for (int col = 0; col < solution.length; col++) {
                // Each solution cell is filled once, 1 px inside its corner; the puzzle still
                // completes and pays 60 despite the earlier mistake.
                if (solution[row][col]) click(screen, x0 + col * size + 1, y0 + row * size + 1);
            }
        }
        assertTrue((Boolean) field(screen, "gameCompleted"));
        assertEquals(before + 60, cyanoaugite()); // 10x10
    }
}
