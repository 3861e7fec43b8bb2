/*
 * Tests BlackHoleGameScreen's player hole by setting the pointer and the public enemies list, then
 * ticking once per step. The hole moves toward the pointer, swallows an overlapping enemy that is
 * smaller than itself and grows, and dies on touching an enemy twice its radius.
 */
package net.dalravan.bluearchivescraft.gui.games.blackhole;

import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static net.dalravan.bluearchivescraft.gui.GuiTests.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BlackHoleGameScreenTest {

    @Test
    void theHoleFollowsTheMouseSwallowsSmallerHolesAndDiesOnBiggerOnes() {
        BlackHoleGameScreen screen = open(new BlackHoleGameScreen());
        float startX = screen.playerX;
        screen.m_94757_(startX + 100, screen.playerY);
        tick(screen, 1);
        // m_94757_ is given a point 100 px away, yet one tick moves playerX by exactly 4, so the
        // movement per tick is capped.
        assertEquals(startX + 4, screen.playerX, 1e-3);

        int before = cyanoaugite();
        screen.enemies.clear();
        // An enemy 5 px away with 6 as its third argument is swallowed: playerRadius rises above
        // 10 and 1 is paid.
        screen.enemies.add(new BlackHoleGameScreen.Enemy(screen.playerX + 5, screen.playerY, 6, 0, 0));
        tick(screen, 1);
        assertEquals(1, screen.swallowed);
        assertTrue(screen.playerRadius > 10);
        assertEquals(before + 1, cyanoaugite());

        screen.enemies.clear();
        // The third argument is twice the current playerRadius, and touching this bigger enemy
        // ends the game without pay.
        screen.enemies.add(new BlackHoleGameScreen.Enemy(screen.playerX - 5, screen.playerY, screen.playerRadius * 2, 0, 0));
        tick(screen, 1);
        assertTrue(screen.gameOver);
        assertEquals(before + 1, cyanoaugite());
    }
}
