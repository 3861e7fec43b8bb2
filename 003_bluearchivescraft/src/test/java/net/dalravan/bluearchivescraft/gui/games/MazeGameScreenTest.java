/*
 * Tests of MazeGameScreen's grid and key moves. walls is indexed [y][x], with true for a wall. A
 * breadth-first search from cell (1,1) checks that the carved maze reaches the exit cell
 * (MAZE_WIDTH - 2, MAZE_HEIGHT - 2). The other tests open walls and clear ghosts to set up a case,
 * then compare the Cyanoaugite count from GuiTests.cyanoaugite before and after.
 */
package net.dalravan.bluearchivescraft.gui.games;

import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static net.dalravan.bluearchivescraft.gui.GuiTests.press;
import static net.dalravan.bluearchivescraft.gui.GuiTests.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MazeGameScreenTest {

    @Test
    void theCarvedMazeLeadsFromTheStartToTheExit() {
        MazeGameScreen screen = open(new MazeGameScreen());
        // seen is indexed [y][x], the same way as walls.
        boolean[][] seen = new boolean[MazeGameScreen.MAZE_HEIGHT][MazeGameScreen.MAZE_WIDTH];
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(new int[]{1, 1});
        seen[1][1] = true;
        while (!queue.isEmpty()) {
            int[] p = queue.poll();
            for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int x = p[0] + d[0], y = p[1] + d[1];
                // There is no bounds check; the search relies on the outer ring of walls to keep x
                // and y inside the grid.
                if (!screen.walls[y][x] && !seen[y][x]) {
                    seen[y][x] = true;
                    queue.add(new int[]{x, y});
                }
            }
        }
        assertTrue(seen[MazeGameScreen.MAZE_HEIGHT - 2][MazeGameScreen.MAZE_WIDTH - 2]);
    }

    @Test
    void wallsStopThePlayerAndTheExitPaysFive() {
        MazeGameScreen screen = open(new MazeGameScreen());
        // an empty room inside the outer wall, no ghosts
        for (int y = 1; y < MazeGameScreen.MAZE_HEIGHT - 1; y++) {
            for (int x = 1; x < MazeGameScreen.MAZE_WIDTH - 1; x++) {
                screen.walls[y][x] = false;
            }
        }
        screen.ghosts.clear();
        // W from row 1 leaves the player on row 1, because row 0 is wall.
        press(screen, GLFW.GLFW_KEY_W, 1);
        assertEquals(1, screen.playerY);
        int before = cyanoaugite();
        // MAZE_WIDTH presses are more than the room is wide; the wall stops the player at
        // MAZE_WIDTH - 2.
        press(screen, GLFW.GLFW_KEY_D, MazeGameScreen.MAZE_WIDTH);
        assertEquals(MazeGameScreen.MAZE_WIDTH - 2, screen.playerX);
        assertFalse(screen.won);
        press(screen, GLFW.GLFW_KEY_S, MazeGameScreen.MAZE_HEIGHT);
        assertTrue(screen.won);
        // Reaching the exit pays exactly 5 Cyanoaugite.
        assertEquals(before + 5, cyanoaugite());
    }

    @Test
    void meetingAGhostEndsTheGameWithoutReward() {
        MazeGameScreen screen = open(new MazeGameScreen());
        screen.ghosts.clear();
        screen.walls[1][2] = false;
        // Cell (2,1) is opened and the only ghost is put there, one step to the right of the start
        // at (1,1).
        screen.ghosts.add(new int[]{2, 1});
        int before = cyanoaugite();
        press(screen, GLFW.GLFW_KEY_D, 1);
        assertTrue(screen.gameOver);
        assertFalse(screen.won);
        // After game over, A and 20 ticks leave the player at x 2, so moves are ignored from then
        // on.
        press(screen, GLFW.GLFW_KEY_A, 1);
        tick(screen, 20);
        assertEquals(2, screen.playerX);
        assertEquals(before, cyanoaugite());
    }
}
