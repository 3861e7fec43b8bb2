/*
 * Tests PuzzleGameScreen, a 3x3 sliding puzzle whose tiles array holds piece numbers in row-major
 * order, with 8 as the gap. clickTile clicks the centre of a tile, using boardLeft, boardTop and
 * TILE_SIZE. One test checks that a fresh screen starts shuffled. The other sets a layout two
 * moves from solved and checks three things: only a piece beside the gap slides, moves counts the
 * slides, and solving pays 10.
 */
package net.dalravan.bluearchivescraft.gui.games;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PuzzleGameScreenTest {

    private static void clickTile(PuzzleGameScreen screen, int row, int col) {
        int size = PuzzleGameScreen.TILE_SIZE;
        // For a tile size s, tile (1, 2) is hit at boardLeft() + 2.5s, boardTop() + 1.5s, its
        // centre.
        click(screen, screen.boardLeft() + col * size + size / 2.0, screen.boardTop() + row * size + size / 2.0);
    }

    @Test
    void theShuffleLeavesAPictureToSolve() {
        PuzzleGameScreen screen = open(new PuzzleGameScreen());
        // The string comparison checks that the shuffle did not leave the solved order 0..8.
        assertNotEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8]", Arrays.toString(screen.tiles));
        assertFalse(screen.solved);
    }

    @Test
    void onlyAPieceBesideTheGapSlidesAndThePictureRestoredPaysTen() {
        PuzzleGameScreen screen = open(new PuzzleGameScreen());
        // the gap (8) in the middle, pieces 4 and 5 swapped round it
        screen.tiles = new int[]{0, 1, 2, 3, 8, 4, 6, 7, 5};
        int before = cyanoaugite();
        // Tile (0, 0) holds 0 and is not next to the gap at index 4, so nothing moves and moves
        // stays 0.
        clickTile(screen, 0, 0);
        assertEquals(0, screen.moves);
        // Index 5, at row 1, col 2, holds 4 beside the gap, so the two swap and the gap moves to
        // index 5.
        clickTile(screen, 1, 2);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 8, 6, 7, 5}, screen.tiles);
        assertFalse(screen.solved);
        // Piece 5 now sits below the gap; sliding it up gives 0..8, which sets solved after the
        // second counted move.
        clickTile(screen, 2, 2);
        assertTrue(screen.solved);
        assertEquals(2, screen.moves);
        assertEquals(before + 10, cyanoaugite());
    }
}
