/*
 * Places towers by clicking board cells, starts a wave with the space key or the labelled button,
 * then runs 2000 ticks so that the wave ends. Gold, lives, wave, the game-over flag and the
 * cyanoaugite balance are then read straight off the screen's fields.
 */
package net.dalravan.bluearchivescraft.gui.games.tower_defence;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static net.dalravan.bluearchivescraft.gui.GuiTests.press;
import static net.dalravan.bluearchivescraft.gui.GuiTests.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class TowerDefenseScreenTest {

    /**
     * Clicks the centre of a cell: for col 2, row 3 that is boardLeft plus 2.5 cell sizes across
     * and boardTop plus 3.5 cell sizes down.
     */
    private static void clickCell(TowerDefenseScreen screen, int col, int row) {
        int size = TowerDefenseScreen.CELL_SIZE;
        click(screen, screen.boardLeft() + col * size + size / 2.0, screen.boardTop() + row * size + size / 2.0);
    }

    @Test
    void towersGoOnGrassForGoldAndAWaveLivedThroughPaysFive() {
        TowerDefenseScreen screen = open(new TowerDefenseScreen());
        clickCell(screen, 1, 2); // road
        assertEquals(0, screen.towers.size());
        clickCell(screen, 2, 3);
        // A second click on a taken cell places nothing and spends no gold.
        clickCell(screen, 2, 3); // taken
        clickCell(screen, 5, 3);
        assertEquals(2, screen.towers.size());
        assertEquals(60 - 2 * TowerDefenseScreen.TOWER_COST, screen.gold);

        int before = cyanoaugite();
        press(screen, GLFW.GLFW_KEY_SPACE, 1);
        assertTrue(screen.waveActive);
        tick(screen, 2000);
        assertFalse(screen.waveActive);
        assertEquals(1, screen.wave);
        // the towers shot some of the six, each kill gives 5 gold; the rest cost a life each
        int kills = (screen.gold - 20) / 5;
        assertTrue(kills > 0);
        assertEquals(20 - (6 - kills), screen.lives);
        assertEquals(before + 5, cyanoaugite());
    }

    @Test
    void enemiesThatGetThroughEndTheGameWithoutReward() {
        TowerDefenseScreen screen = open(new TowerDefenseScreen());
        // With only 3 lives and no towers, the six enemies of a wave are enough to bring lives to
        // 0 and end the game.
        screen.lives = 3;
        int before = cyanoaugite();
        click(screen, "开始波次");
        tick(screen, 2000);
        assertTrue(screen.gameOver);
        assertEquals(0, screen.lives);
        assertEquals(before, cyanoaugite());
    }
}
