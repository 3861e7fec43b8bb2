package net.dalravan.bluearchivescraft.gui.games;

import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static net.dalravan.bluearchivescraft.gui.GuiTests.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class Maze3DGameScreenTest {
    private static final int QUARTER_TURN = 6; // 6 x 15°

    /** Walks whole cells along the path; "R","D","L","U" are the map directions, facing starts east. */
    private static void walk(Maze3DGameScreen screen, String path) {
        int facing = 0; // 0 east, 1 south, 2 west, 3 north
        for (char step : path.toCharArray()) {
            int want = "RDLU".indexOf(step);
            int turns = (want - facing + 4) % 4;
            press(screen, GLFW.GLFW_KEY_D, turns * QUARTER_TURN);
            facing = want;
            press(screen, GLFW.GLFW_KEY_W, 4);
        }
    }

    @Test
    void wKeyWalksUntilAWallAndTheExitIsReached() {
        Maze3DGameScreen screen = open(new Maze3DGameScreen());
        press(screen, GLFW.GLFW_KEY_W, 4);
        assertEquals(2.5, screen.playerX, 1e-6);
        // the corridor ends at x = 5: walking on keeps the player in cell 4
        press(screen, GLFW.GLFW_KEY_W, 20);
        assertEquals(4, (int) screen.playerX);
        press(screen, GLFW.GLFW_KEY_S, 13);
        assertEquals(1.5, screen.playerX, 1e-6);
        assertFalse(screen.escaped);

        walk(screen, "DDDDRRDDLLDDRRRRRRRDRRR");
        assertTrue(screen.escaped);
    }
}
