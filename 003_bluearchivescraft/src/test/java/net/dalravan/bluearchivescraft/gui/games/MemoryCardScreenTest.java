/*
 * Tests MemoryCardScreen by clicking its 4x4 board. clickCard turns a (row, col) into a pixel just
 * inside that card, and partner finds the card with the same value by scanning the public cards
 * array. The test first flips a mismatched pair and checks that a third click is ignored until 20
 * ticks have turned both cards back. It then matches every remaining pair and expects won to be
 * set and exactly 2 cyanoaugite to be paid.
 */
package net.dalravan.bluearchivescraft.gui.games;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static net.dalravan.bluearchivescraft.gui.GuiTests.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MemoryCardScreenTest {

    private static void clickCard(MemoryCardScreen screen, int row, int col) {
        // Cards sit CARD_SIZE + CARD_GAP apart, so card (1, 2) is clicked at boardLeft() + 2*step
        // + 5, boardTop() + step + 5; the +5 keeps the click on the card rather than in the gap
        // before it.
        int step = MemoryCardScreen.CARD_SIZE + MemoryCardScreen.CARD_GAP;
        click(screen, screen.boardLeft() + col * step + 5, screen.boardTop() + row * step + 5);
    }

    /** The other card of the pair at (row, col). */
    private static int[] partner(MemoryCardScreen screen, int row, int col) {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                // Equal values in cards mark a pair, and the card itself is skipped; a value with
                // no second copy falls through to the AssertionError below.
                if ((r != row || c != col) && screen.cards[r][c] == screen.cards[row][col]) return new int[]{r, c};
            }
        }
        throw new AssertionError();
    }

    @Test
    void aWrongPairTurnsBackAndAllPairsPayTwo() {
        MemoryCardScreen screen = open(new MemoryCardScreen());
        // (0, 1) is used unless it holds the same value as (0, 0), in which case (0, 2) is used,
        // so that the first two clicks form a wrong pair.
        int[] other = screen.cards[0][1] != screen.cards[0][0] ? new int[]{0, 1} : new int[]{0, 2};
        clickCard(screen, 0, 0);
        clickCard(screen, other[0], other[1]);
        assertTrue(screen.faceUp[0][0]);
        // a third card waits until the two have turned back
        clickCard(screen, 3, 3);
        assertFalse(screen.faceUp[3][3]);
        tick(screen, 20);
        assertFalse(screen.faceUp[0][0]);
        assertFalse(screen.faceUp[other[0]][other[1]]);

        int before = cyanoaugite();
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                // A card already matched as the partner of an earlier one is skipped, so each pair
                // is clicked once.
                if (screen.matched[r][c]) continue;
                int[] p = partner(screen, r, c);
                clickCard(screen, r, c);
                clickCard(screen, p[0], p[1]);
                assertTrue(screen.matched[r][c]);
            }
        }
        assertTrue(screen.won);
        // The pay is counted from just before the matching loop, so the 2 is what the finished
        // board pays in total.
        assertEquals(before + 2, cyanoaugite());
    }
}
