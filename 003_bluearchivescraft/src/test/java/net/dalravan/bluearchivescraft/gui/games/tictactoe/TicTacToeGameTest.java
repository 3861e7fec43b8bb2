/*
 * Plays tic-tac-toe through TicTacToeScreen and through TicTacToeGame directly, reading the
 * cyanoaugite balance from GuiTests so that only a win pays one. In single-player mode the
 * player's makeMove hands the turn to the AI, so the fork game alternates makeMove and makeAIMove,
 * while the two-player game takes all nine moves through makeMove alone.
 */
package net.dalravan.bluearchivescraft.gui.games.tictactoe;

import static net.dalravan.bluearchivescraft.gui.GuiTests.cyanoaugite;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.dalravan.bluearchivescraft.gui.GuiTests;
import net.minecraft.client.gui.components.Button;
import org.junit.jupiter.api.Test;

class TicTacToeGameTest {

    @Test
    void aClickedCellShowsXAndLocksTheBoardForTheAi() {
        TicTacToeScreen screen = open(new TicTacToeScreen(TicTacToeGame.GameMode.SINGLE_PLAYER));
        Button corner = (Button) screen.m_6702_().get(0);
        // The click lands five pixels past the first widget's reported origin, so it falls inside
        // the button rather than on its edge.
        GuiTests.click(screen, corner.m_252754_() + 5, corner.m_252907_() + 5);
        assertEquals("X", corner.m_6035_().getString());
        // The widget at index 4 must be inactive right after the click, because the single-player
        // board stays locked until the AI has moved.
        assertFalse(((Button) screen.m_6702_().get(4)).f_93623_);
    }

    @Test
    void theAiBlocksButAForkWinsAndPaysOne() {
        TicTacToeGame game = new TicTacToeGame(TicTacToeGame.GameMode.SINGLE_PLAYER);
        assertTrue(game.makeMove(0, 0));
        assertFalse(game.isPlayerTurn());
        // While it is the AI's turn a second move is refused, even on the cell just taken.
        assertFalse(game.makeMove(0, 0));
        game.makeAIMove();
        assertEquals(TicTacToeGame.Player.O, game.getCell(1, 1));
        game.makeMove(2, 2);
        game.makeAIMove();
        // the AI took a free corner; the player takes the other, which threatens twice
        boolean topRight = game.getCell(0, 2) == TicTacToeGame.Player.O;
        // Example: with O on (1,1) and (0,2), X takes (2,0). Together with (0,0) and (2,2), that
        // threatens (1,0) in column 0 and (2,1) in row 2, and the AI can block only one of them.
        game.makeMove(topRight ? 2 : 0, topRight ? 0 : 2);
        game.makeAIMove();
        int before = cyanoaugite();
        int[][] wins = topRight ? new int[][]{{1, 0}, {2, 1}} : new int[][]{{0, 1}, {1, 2}};
        // Whichever of the two threatened cells the AI left empty is the winning move.
        int[] open = game.getCell(wins[0][0], wins[0][1]) == TicTacToeGame.Player.NONE ? wins[0] : wins[1];
        assertTrue(game.makeMove(open[0], open[1]));
        assertTrue(game.isGameOver());
        assertEquals("你赢了！获得1个青辉石", game.getGameStatus());
        assertEquals(before + 1, cyanoaugite());
    }

    @Test
    void aFullBoardWithoutALineIsADrawAndPaysNothing() {
        TicTacToeGame game = new TicTacToeGame(TicTacToeGame.GameMode.TWO_PLAYER);
        int before = cyanoaugite();
        // Alternating X and O, these moves end with X X O / O O X / X O X, where no row, column or
        // diagonal holds three alike.
        int[][] moves = {{0, 0}, {1, 1}, {2, 2}, {0, 2}, {2, 0}, {1, 0}, {1, 2}, {2, 1}, {0, 1}};
        for (int[] move : moves) {
            assertTrue(game.makeMove(move[0], move[1]));
        }
        assertTrue(game.isGameOver());
        assertEquals("平局！", game.getGameStatus());
        assertEquals(before, cyanoaugite());
    }
}
