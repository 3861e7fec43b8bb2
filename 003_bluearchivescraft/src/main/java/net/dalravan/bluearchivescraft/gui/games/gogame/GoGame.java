/*
 * Holds the rules state of a Go game and draws nothing: the board, the side to move, the board
 * before the last move, the pass count and the capture totals. Every move goes through tryPlace,
 * which works on a copy, clears opponent groups left without liberties, then refuses suicide and a
 * repeat of previousBoard; placeStone and canPlaceStone reuse it, and makeAiMove ranks the moves
 * it accepts. Two passes in a row or a resignation call endGame, which in AI mode sends the server
 * one item request when black wins. Once gameOver is set, moves, passes, resignations and AI calls
 * have no effect until reset.
 */
package net.dalravan.bluearchivescraft.gui.games.gogame;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

/**
 * 19x19 Go: captures, no suicide, simple ko. Two passes in a row end the game and it is counted
 * by area (stones plus surrounded empty points, white gets 6.5 komi); resigning ends it at once.
 * In AI mode the player is black and the AI white; a win for black gives 1 Cyanoaugite.
 */
public class GoGame {
    public static final int BOARD_SIZE = 19;
    private static final double KOMI = 6.5;
    private static final int[][] DIRECTIONS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    /**
     * Indexed board[x][y]; every point holds GoPlayer.NONE, BLACK or WHITE.
     */
    private final GoPlayer[][] board = new GoPlayer[BOARD_SIZE][BOARD_SIZE];
    private final Random random = new Random();
    /**
     * The board as it was before the last move; a move that recreates it is a ko and refused.
     */
    private GoPlayer[][] previousBoard;
    private GoPlayer currentPlayer;
    private boolean gameOver;
    private boolean aiMode;
    /**
     * Any placed stone sets this back to 0, so only two passes with no stone between them end the
     * game.
     */
    private int consecutivePasses;
    private int blackCaptured;
    private int whiteCaptured;

    public GoGame() {
        reset();
    }

    /**
     * aiMode is kept across resets.
     */
    public void reset() {
        for (GoPlayer[] column : board) {
            Arrays.fill(column, GoPlayer.NONE);
        }
        previousBoard = null;
        currentPlayer = GoPlayer.BLACK;
        gameOver = false;
        consecutivePasses = 0;
        blackCaptured = 0;
        whiteCaptured = 0;
    }

    public void setAiMode(boolean aiMode) {
        this.aiMode = aiMode;
    }

    public boolean isAiMode() {
        return aiMode;
    }

    /**
     * Expects 0 <= x, y < BOARD_SIZE; the array access throws outside that range.
     */
    public GoPlayer getStone(int x, int y) {
        return board[x][y];
    }

    public GoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    /**
     * Stones black has taken.
     */
    public int getBlackCaptured() {
        return blackCaptured;
    }

    /**
     * Stones white has taken.
     */
    public int getWhiteCaptured() {
        return whiteCaptured;
    }

    /**
     * Runs the full legality test, captures and ko included, but throws the resulting board away.
     */
    public boolean canPlaceStone(int x, int y) {
        return !gameOver && tryPlace(x, y, currentPlayer) != null;
    }

    public boolean placeStone(int x, int y) {
        if (gameOver) return false;
        GoPlayer[][] after = tryPlace(x, y, currentPlayer);
        if (after == null) return false;
        // Captures are the drop in the opponent's stone count from the current board to the
        // result.
        int captured = countStones(board, opponent(currentPlayer)) - countStones(after, opponent(currentPlayer));
        if (currentPlayer == GoPlayer.BLACK) blackCaptured += captured;
        else whiteCaptured += captured;
        // Saving the board as it was before this move lets tryPlace refuse a reply that recreates
        // it; a pass leaves this unchanged.
        previousBoard = copy(board);
        // board is final, so its rows are swapped in; rows from tryPlace come from copy, so
        // previousBoard shares none of them.
        for (int i = 0; i < BOARD_SIZE; i++) {
            board[i] = after[i];
        }
        consecutivePasses = 0;
        currentPlayer = opponent(currentPlayer);
        return true;
    }

    /**
     * Plays a capture if there is one, else a random legal point next to a stone, never filling
     * its own eye. With no such point it passes.
     */
    public void makeAiMove() {
        // Sorts every legal point into one tier: captures, then points with any stone among the
        // eight around them, then the rest; the move is random within the best tier that is not
        // empty.
        if (gameOver) return;
        List<int[]> captures = new ArrayList<>();
        List<int[]> near = new ArrayList<>();
        List<int[]> others = new ArrayList<>();
        GoPlayer enemy = opponent(currentPlayer);
        for (int x = 0; x < BOARD_SIZE; x++) {
            for (int y = 0; y < BOARD_SIZE; y++) {
                // Skips empty points whose in-bounds orthogonal neighbours are all the mover's own
                // stones, so a corner with two own neighbours counts as an eye.
                if (isOwnEye(x, y, currentPlayer)) continue;
                GoPlayer[][] after = tryPlace(x, y, currentPlayer);
                if (after == null) continue;
                if (countStones(after, enemy) < countStones(board, enemy)) {
                    captures.add(new int[]{x, y});
                } else if (hasNeighbourStone(x, y)) {
                    near.add(new int[]{x, y});
                } else {
                    others.add(new int[]{x, y});
                }
            }
        }
        List<int[]> choices = !captures.isEmpty() ? captures : !near.isEmpty() ? near : others;
        if (choices.isEmpty()) {
            pass();
            return;
        }
        // The chosen point passed tryPlace against the unchanged board, so placeStone accepts it.
        int[] move = choices.get(random.nextInt(choices.size()));
        placeStone(move[0], move[1]);
    }

    /**
     * The second pass in a row ends the game. In AI mode the AI answers the player's pass.
     */
    public void pass() {
        if (gameOver) return;
        consecutivePasses++;
        currentPlayer = opponent(currentPlayer);
        // Scores the board as it stands: black 180 against white 175 + 6.5 = 181.5 is a white win;
        // area scores are whole numbers, so the half point means totals are never equal.
        if (consecutivePasses >= 2) {
            double black = areaScore(GoPlayer.BLACK);
            double white = areaScore(GoPlayer.WHITE) + KOMI;
            endGame(black > white ? GoPlayer.BLACK : GoPlayer.WHITE);
        } else if (aiMode && currentPlayer == GoPlayer.WHITE) {
            makeAiMove();
        }
    }

    /**
     * The player to move gives up, and the other side wins.
     */
    public void resign() {
        if (gameOver) return;
        // The side to move resigns, so its opponent wins.
        endGame(opponent(currentPlayer));
    }

    private void endGame(GoPlayer winner) {
        this.gameOver = true;
        // Rewarded only in AI mode and only for black, the player's side.
        if (aiMode && winner == GoPlayer.BLACK) {
            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 1)));
        }
    }

    /**
     * The board after the move, or null when the move is not allowed (taken point, suicide, ko).
     */
    private GoPlayer[][] tryPlace(int x, int y, GoPlayer player) {
        // Everything happens on a copy, so the live board is untouched whether the move is
        // accepted or refused.
        if (!inBounds(x, y) || board[x][y] != GoPlayer.NONE) return null;
        GoPlayer[][] after = copy(board);
        after[x][y] = player;
        for (int[] d : DIRECTIONS) {
            int nx = x + d[0], ny = y + d[1];
            // Each adjacent enemy group is flood-filled and cleared if it has no liberty; a group
            // touching the point from two sides is just found and cleared twice.
            if (inBounds(nx, ny) && after[nx][ny] == opponent(player)) {
                Set<Integer> group = new HashSet<>();
                if (!hasLiberty(after, nx, ny, group)) {
                    // Keys are x * BOARD_SIZE + y, decoded by division and remainder: key 40 is x
                    // 2, y 2.
                    for (int key : group) {
                        after[key / BOARD_SIZE][key % BOARD_SIZE] = GoPlayer.NONE;
                    }
                }
            }
        }
        // Checked after captures, so a stone with no liberty of its own is still legal if it takes
        // enemy stones.
        if (!hasLiberty(after, x, y, new HashSet<>())) return null;
        // Simple ko as whole-board equality with the position before the opponent's last move.
        if (previousBoard != null && Arrays.deepEquals(after, previousBoard)) return null;
        return after;
    }

    /**
     * Fills group with the stones connected to (x, y) and tells whether any touches an empty point.
     */
    private boolean hasLiberty(GoPlayer[][] b, int x, int y, Set<Integer> group) {
        // Depth-first fill over same-coloured orthogonal neighbours, with group as the visited
        // set; it keeps going after finding a liberty so group is complete for removal.
        GoPlayer colour = b[x][y];
        boolean liberty = false;
        Deque<int[]> stack = new ArrayDeque<>();
        stack.push(new int[]{x, y});
        group.add(x * BOARD_SIZE + y);
        while (!stack.isEmpty()) {
            int[] p = stack.pop();
            for (int[] d : DIRECTIONS) {
                int nx = p[0] + d[0], ny = p[1] + d[1];
                if (!inBounds(nx, ny)) continue;
                if (b[nx][ny] == GoPlayer.NONE) {
                    liberty = true;
                } else if (b[nx][ny] == colour && group.add(nx * BOARD_SIZE + ny)) {
                    stack.push(new int[]{nx, ny});
                }
            }
        }
        return liberty;
    }

    /**
     * Stones of the colour plus the empty regions that border only that colour.
     */
    private double areaScore(GoPlayer player) {
        // Each empty region is filled once and the colours on its border collected; a region
        // counts only when its one border colour is player, so a mixed region, or the whole empty
        // board with no border, scores for nobody.
        int score = countStones(board, player);
        Set<Integer> seen = new HashSet<>();
        for (int x = 0; x < BOARD_SIZE; x++) {
            for (int y = 0; y < BOARD_SIZE; y++) {
                if (board[x][y] != GoPlayer.NONE || !seen.add(x * BOARD_SIZE + y)) continue;
                int size = 0;
                Set<GoPlayer> borders = new HashSet<>();
                Deque<int[]> stack = new ArrayDeque<>();
                stack.push(new int[]{x, y});
                while (!stack.isEmpty()) {
                    int[] p = stack.pop();
                    size++;
                    for (int[] d : DIRECTIONS) {
                        int nx = p[0] + d[0], ny = p[1] + d[1];
                        if (!inBounds(nx, ny)) continue;
                        if (board[nx][ny] != GoPlayer.NONE) {
                            borders.add(board[nx][ny]);
                        } else if (seen.add(nx * BOARD_SIZE + ny)) {
                            stack.push(new int[]{nx, ny});
                        }
                    }
                }
                if (borders.size() == 1 && borders.contains(player)) {
                    score += size;
                }
            }
        }
        return score;
    }

    private boolean isOwnEye(int x, int y, GoPlayer player) {
        if (board[x][y] != GoPlayer.NONE) return false;
        for (int[] d : DIRECTIONS) {
            int nx = x + d[0], ny = y + d[1];
            if (inBounds(nx, ny) && board[nx][ny] != player) return false;
        }
        return true;
    }

    /**
     * Checks the 3x3 block; the centre is empty whenever this is called, so in effect the eight
     * surrounding points.
     */
    private boolean hasNeighbourStone(int x, int y) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                int nx = x + dx, ny = y + dy;
                if (inBounds(nx, ny) && board[nx][ny] != GoPlayer.NONE) return true;
            }
        }
        return false;
    }

    private static int countStones(GoPlayer[][] b, GoPlayer player) {
        int count = 0;
        for (GoPlayer[] column : b) {
            for (GoPlayer stone : column) {
                if (stone == player) count++;
            }
        }
        return count;
    }

    /**
     * Clones each row so the result can be changed without touching b.
     */
    private static GoPlayer[][] copy(GoPlayer[][] b) {
        GoPlayer[][] result = new GoPlayer[BOARD_SIZE][];
        for (int i = 0; i < BOARD_SIZE; i++) {
            result[i] = b[i].clone();
        }
        return result;
    }

    private static boolean inBounds(int x, int y) {
        return x >= 0 && x < BOARD_SIZE && y >= 0 && y < BOARD_SIZE;
    }

    /**
     * Maps BLACK to WHITE and anything else, NONE included, to BLACK.
     */
    private static GoPlayer opponent(GoPlayer player) {
        return player == GoPlayer.BLACK ? GoPlayer.WHITE : GoPlayer.BLACK;
    }
}
