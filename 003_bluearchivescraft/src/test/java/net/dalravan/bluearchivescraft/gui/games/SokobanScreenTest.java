package net.dalravan.bluearchivescraft.gui.games;

import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static net.dalravan.bluearchivescraft.gui.GuiTests.press;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SokobanScreenTest {

    @Test
    void walkingPushingAndTheBoxOnItsTargetPaysOnce() {
        SokobanScreen screen = open(new SokobanScreen());
        int before = cyanoaugite();
        // level 1: "# @$ . #" — one step left, the second bumps the wall; back, then one push
        press(screen, GLFW.GLFW_KEY_A, 2);
        press(screen, GLFW.GLFW_KEY_D, 2);
        assertEquals(before, cyanoaugite());
        press(screen, GLFW.GLFW_KEY_D, 1);
        assertEquals(before + 1, cyanoaugite());
        // solved: further keys change nothing and pay nothing
        press(screen, GLFW.GLFW_KEY_D, 2);
        assertEquals(before + 1, cyanoaugite());
    }

    @Test
    void aBoxPushedIntoACornerIsLostUntilRRestartsTheLevel() {
        SokobanScreen screen = open(new SokobanScreen());
        int before = cyanoaugite();
        // round the box and push it down against the bottom wall, then walk along the target row
        press(screen, GLFW.GLFW_KEY_W, 1);
        press(screen, GLFW.GLFW_KEY_D, 1);
        press(screen, GLFW.GLFW_KEY_S, 2);
        press(screen, GLFW.GLFW_KEY_D, 3);
        assertEquals(before, cyanoaugite());
        press(screen, GLFW.GLFW_KEY_R, 1);
        press(screen, GLFW.GLFW_KEY_D, 2);
        assertEquals(before + 1, cyanoaugite());
    }
}
