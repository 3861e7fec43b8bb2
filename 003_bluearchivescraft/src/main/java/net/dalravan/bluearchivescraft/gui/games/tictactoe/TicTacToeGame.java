/*
 * Keeps a 3x3 board and the turn order for one tic-tac-toe game, with an optional rule-based
 * opponent. makeMove places the current mark and checkGameEnd looks for a full line or a full
 * board. The turn passes only after that, so after a finish currentPlayer still names the last
 * mover. makeAIMove acts only while the game runs and O is to move, and getGameStatus builds its
 * text from winner, gameOver and the mode.
 */
package net.dalravan.bluearchivescraft.gui.games.tictactoe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

/**
 * The rules of one game. X always opens. In SINGLE_PLAYER the player is X and the AI plays O;
 * a win against the AI gives 1 Cyanoaugite.
 */
public class TicTacToeGame {
    public enum GameMode { SINGLE_PLAYER, TWO_PLAYER }

    public enum Player { X, O, NONE }

    /**
     * Each row lists the three cells of one line as (row, col) pairs: the three rows, the three
     * columns, then the two diagonals.
     */
    private static final int[][] LINES = {
            {0, 0, 0, 1, 0, 2}, {1, 0, 1, 1, 1, 2}, {2, 0, 2, 1, 2, 2},
            {0, 0, 1, 0, 2, 0}, {0, 1, 1, 1, 2, 1}, {0, 2, 1, 2, 2, 2},
            {0, 0, 1, 1, 2, 2}, {0, 2, 1, 1, 2, 0}
    };

    private final GameMode gameMode;
    private final Player[][] board = new Player[3][3];
    private final Random random = new Random();
    private Player currentPlayer;
    /**
     * Stays NONE on a draw, so NONE together with gameOver means a draw.
     */
    private Player winner;
    private boolean gameOver;

    public TicTacToeGame(GameMode gameMode) {
        this.gameMode = gameMode;
        resetGame();
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * In TWO_PLAYER both sides sit at the screen, so it is always the player's turn.
     */
    public boolean isPlayerTurn() {
        return gameMode != GameMode.SINGLE_PLAYER || currentPlayer == Player.X;
    }

    public boolean makeMove(int row, int col) {
        // Moves after the end, outside the board or onto a taken cell return false and leave the
        // turn unchanged.
        if (gameOver || row < 0 || row > 2 || col < 0 || col > 2 || board[row][col] != Player.NONE) {
            return false;
        }
        board[row][col] = currentPlayer;
        checkGameEnd();
        if (!gameOver) {
            currentPlayer = currentPlayer == Player.X ? Player.O : Player.X;
        }
        return true;
    }

    /**
     * Wins if it can, blocks the player's win, else takes the centre, a corner, then any cell.
     */
    public void makeAIMove() {
        if (gameOver || currentPlayer != Player.O) return;
        // O takes its own winning move before blocking X, because completing a line ends the game
        // at once.
        int[] move = findWinningMove(Player.O);
        if (move == null) move = findWinningMove(Player.X);
        if (move == null && board[1][1] == Player.NONE) move = new int[]{1, 1};
        if (move == null) move = randomFreeCell(new int[][]{{0, 0}, {0, 2}, {2, 0}, {2, 2}});
        if (move == null) move = randomFreeCell(new int[][]{{0, 1}, {1, 0}, {1, 2}, {2, 1}});
        if (move != null) {
            makeMove(move[0], move[1]);
        }
    }

    /**
     * A line qualifies when it holds two of the player's marks and its third cell is empty. If the
     * third cell holds the other mark, free stays null. For example, X at (0,0) and (0,1) with
     * (0,2) empty returns {0, 2}.
     */
    private int[] findWinningMove(Player player) {
        for (int[] line : LINES) {
            int count = 0;
            int[] free = null;
            for (int i = 0; i < 6; i += 2) {
                Player cell = board[line[i]][line[i + 1]];
                if (cell == player) count++;
                else if (cell == Player.NONE) free = new int[]{line[i], line[i + 1]};
            }
            if (count == 2 && free != null) return free;
        }
        return null;
    }

    private int[] randomFreeCell(int[][] cells) {
        List<int[]> free = new ArrayList<>();
        for (int[] cell : cells) {
            if (board[cell[0]][cell[1]] == Player.NONE) free.add(cell);
        }
        return free.isEmpty() ? null : free.get(random.nextInt(free.size()));
    }

    private void checkGameEnd() {
        for (int[] line : LINES) {
            Player first = board[line[0]][line[1]];
            if (first != Player.NONE && first == board[line[2]][line[3]] && first == board[line[4]][line[5]]) {
                winner = first;
                gameOver = true;
                // The reward is sent when X completes a line in SINGLE_PLAYER. Because gameOver
                // then blocks further moves, this happens at most once per game.
                if (gameMode == GameMode.SINGLE_PLAYER && winner == Player.X) {
                    NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 1)));
                }
                return;
            }
        }
        // Reached only when no line is complete. Any empty cell means play continues; otherwise
        // the full board is a draw.
        for (Player[] row : board) {
            for (Player cell : row) {
                if (cell == Player.NONE) return;
            }
        }
        gameOver = true;
    }

    public void resetGame() {
        for (Player[] row : board) {
            Arrays.fill(row, Player.NONE);
        }
        currentPlayer = Player.X;
        winner = Player.NONE;
        gameOver = false;
    }

    public Player getCell(int row, int col) {
        return board[row][col];
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public String getGameStatus() {
        if (gameOver) {
            if (winner == Player.NONE) return "平局！";
            if (gameMode == GameMode.SINGLE_PLAYER) return winner == Player.X ? "你赢了！获得1个青辉石" : "AI赢了！";
            return winner + " 获胜！";
        }
        if (gameMode == GameMode.SINGLE_PLAYER) return currentPlayer == Player.X ? "轮到你了 (X)" : "AI思考中...";
        return "轮到 " + currentPlayer;
    }
}
