/*
 * Tests GoGame, a 19x19 Go game played through placeStone, pass and resign, and GoGameScreen,
 * which turns clicks into moves. Each successful placeStone alternates the colour, starting with
 * black. getStone returns BLACK, WHITE or NONE, and stones counts one colour by scanning the whole
 * board. The tests cover the AI's reply to a click, capture, the refusal of suicide and ko, and
 * what each way of ending pays.
 */
package net.dalravan.bluearchivescraft.gui.games.gogame;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GoGameTest {

    private static int stones(GoGame game, GoPlayer colour) {
        int n = 0;
        for (int x = 0; x < 19; x++) {
            for (int y = 0; y < 19; y++) {
                if (game.getStone(x, y) == colour) n++;
            }
        }
        return n;
    }

    @Test
    void aClickOnTheBoardPlacesAStoneAndTheAiAnswers() {
        GoGame game = new GoGame();
        GoGameScreen screen = open(new GoGameScreen(game));
        // the board starts at (50, 50) with 16 px between lines
        click(screen, 50 + 3 * 16, 50 + 3 * 16);
        assertEquals(GoPlayer.BLACK, game.getStone(3, 3));
        // A single white stone after the click is the AI's reply, and the turn is back with black.
        assertEquals(1, stones(game, GoPlayer.WHITE));
        assertEquals(GoPlayer.BLACK, game.getCurrentPlayer());
    }

    @Test
    void surroundedStonesAreTakenAndSuicideAndKoAreRefused() {
        GoGame game = new GoGame();
        game.placeStone(1, 0);  // B
        game.placeStone(0, 0);  // W
        // White's corner stone at (0, 0) had liberties only at (1, 0) and (0, 1); black now fills
        // the second, so the stone is removed and getBlackCaptured reports 1.
        game.placeStone(0, 1);  // B takes the corner stone
        assertEquals(GoPlayer.NONE, game.getStone(0, 0));
        assertEquals(1, game.getBlackCaptured());
        // White at (0, 0) would have no liberty and would capture nothing, so it is refused.
        assertFalse(game.canPlaceStone(0, 0)); // suicide for white

        // ko: black takes (1,1) by playing (2,1); white may not take back at once, only after a move elsewhere
        GoGame ko = new GoGame();
        // Black plays (1,0), (0,1), (1,2), (10,10) and (2,1); white plays (2,0), (1,1), (3,1) and
        // (2,2). Black's last stone takes white's (1,1) and is left with its only liberty at
        // (1,1).
        int[][] moves = {{1, 0}, {2, 0}, {0, 1}, {1, 1}, {1, 2}, {3, 1}, {10, 10}, {2, 2}, {2, 1}};
        for (int[] m : moves) {
            assertTrue(ko.placeStone(m[0], m[1]));
        }
        assertEquals(GoPlayer.NONE, ko.getStone(1, 1));
        // Retaking at once would bring back the previous position, so white is refused.
        assertFalse(ko.canPlaceStone(1, 1));
        // White at (15,15) and black at (16,16) lift the ban; white's retake at (1,1) then removes
        // black's (2,1).
        assertTrue(ko.placeStone(15, 15));
        assertTrue(ko.placeStone(16, 16));
        assertTrue(ko.placeStone(1, 1));
        assertEquals(GoPlayer.NONE, ko.getStone(2, 1));
        assertEquals(1, ko.getWhiteCaptured());
    }

    @Test
    void twoPassesCountTheBoardAndABlackWinPaysOneWhileResigningPaysNothing() {
        GoGame game = new GoGame();
        game.setAiMode(true);
        int before = cyanoaugite();
        // In AI mode, after black's stone at (9,9) and two passes, the count goes to black and
        // pays 1; after that, placeStone is refused.
        game.placeStone(9, 9);
        game.pass();
        game.pass();
        assertTrue(game.isGameOver());
        assertFalse(game.placeStone(0, 0));
        assertEquals(before + 1, cyanoaugite());

        GoGame resigned = new GoGame();
        // Black resigns on the first move, which ends the game and pays nothing.
        resigned.resign();
        assertTrue(resigned.isGameOver());
        assertEquals(before + 1, cyanoaugite());
    }

    @Test
    void whiteResigningInTwoPlayerModePaysNothing() {
        GoGame game = new GoGame();
        int before = cyanoaugite();
        game.placeStone(9, 9);
        // Without setAiMode, black plays and white resigns; the win is still not paid.
        game.resign();
        assertTrue(game.isGameOver());
        assertEquals(before, cyanoaugite());
    }
}
