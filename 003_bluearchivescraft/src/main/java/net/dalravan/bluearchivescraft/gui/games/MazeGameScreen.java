/*
 * Builds a random maze on a 31 by 21 grid of wall flags, then lets key presses move a marker from
 * (1, 1) toward the exit cell (29, 19) while a few ghosts step at random on a tick counter.
 * resetGame fills every cell with wall and calls carve, which opens the passages. movePlayer and
 * the periodic ghost step both end in checkState, which decides loss or win and sends the reward
 * packet. gameOver then blocks further movement, so the packet goes out once per game. Rendering
 * reads walls, ghosts and the player position without changing them.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

import org.lwjgl.glfw.GLFW;

/**
 * A random maze (depth-first carving) walked with WASD from the top-left corner to the exit at
 * the bottom-right. Ghosts wander the corridors; meeting one ends the game. Reaching the exit
 * gives 5 Cyanoaugite.
 */
@OnlyIn(Dist.CLIENT)
public class MazeGameScreen extends Screen {
    /**
     * Both sizes are odd, so the carved cells, which sit on odd coordinates, run from 1 to the
     * second-last index. With 31 by 21 that gives 15 by 10 cells and puts the exit at (29, 19).
     */
    static final int MAZE_WIDTH = 31;
    static final int MAZE_HEIGHT = 21;
    private static final int CELL_SIZE = 12;
    private static final int GHOST_COUNT = 3;
    private static final int GHOST_MOVE_TICKS = 8;

    /**
     * walls[y][x]; the outer ring is always wall.
     */
    boolean[][] walls;
    /**
     * Player cell in maze coordinates; it starts at (1, 1), the first carved cell.
     */
    int playerX, playerY;
    /**
     * Each entry is a mutable {x, y} pair that the ghost step updates in place; two ghosts may
     * share a cell.
     */
    final List<int[]> ghosts = new ArrayList<>();
    /**
     * Set on a catch or on reaching the exit; it blocks movement and ghost steps until the restart
     * button calls resetGame.
     */
    boolean gameOver;
    boolean won;
    /**
     * Counts calls of the tick method; with GHOST_MOVE_TICKS at 8, ghosts move once every 8 calls.
     */
    private int tickCounter;
    private final Random random = new Random();

    public MazeGameScreen() {
        super(Component.m_237113_("迷宫"));
        resetGame();
    }

    private void resetGame() {
        walls = new boolean[MAZE_HEIGHT][MAZE_WIDTH];
        for (boolean[] row : walls) {
            Arrays.fill(row, true);
        }
        carve(1, 1);
        playerX = 1;
        playerY = 1;
        ghosts.clear();
        // Random cells are drawn until three land on open floor with x + y > 17 ((31 + 21) / 3 in
        // integer division). No ghost can start near the player at (1, 1), whose sum is 2.
        while (ghosts.size() < GHOST_COUNT) {
            int x = random.nextInt(MAZE_WIDTH);
            int y = random.nextInt(MAZE_HEIGHT);
            // 鬼魂不出生在玩家附近
            if (!walls[y][x] && x + y > (MAZE_WIDTH + MAZE_HEIGHT) / 3) {
                ghosts.add(new int[]{x, y});
            }
        }
        gameOver = false;
        won = false;
        tickCounter = 0;
    }

    /**
     * Depth-first carving with an explicit stack: from the top cell it picks a random uncarved
     * cell two steps away, opens the wall between, and pushes the new cell; it pops when no such
     * cell remains. Every odd-coordinate cell is reached once, so the passages form a tree and the
     * exit is connected to the start.
     */
    private void carve(int startX, int startY) {
        List<int[]> stack = new ArrayList<>();
        walls[startY][startX] = false;
        stack.add(new int[]{startX, startY});
        int[][] directions = {{2, 0}, {-2, 0}, {0, 2}, {0, -2}};
        while (!stack.isEmpty()) {
            int[] cell = stack.get(stack.size() - 1);
            List<int[]> options = new ArrayList<>();
            for (int[] d : directions) {
                int nx = cell[0] + d[0];
                int ny = cell[1] + d[1];
                // The bounds keep the outer ring solid, and walls[ny][nx] still being true means
                // that cell has not been carved yet.
                if (nx > 0 && nx < MAZE_WIDTH - 1 && ny > 0 && ny < MAZE_HEIGHT - 1 && walls[ny][nx]) {
                    options.add(d);
                }
            }
            if (options.isEmpty()) {
                stack.remove(stack.size() - 1);
                continue;
            }
            int[] d = options.get(random.nextInt(options.size()));
            // Halving the step gives the wall cell between the two odd cells; from (1,1) with
            // {2,0} it opens (2,1) and then (3,1).
            walls[cell[1] + d[1] / 2][cell[0] + d[0] / 2] = false;
            walls[cell[1] + d[1]][cell[0] + d[0]] = false;
            stack.add(new int[]{cell[0] + d[0], cell[1] + d[1]});
        }
    }

    private void movePlayer(int dx, int dy) {
        if (gameOver) return;
        int nx = playerX + dx;
        int ny = playerY + dy;
        // No bounds check is needed because the outer ring is never carved, so a step from any
        // open cell lands inside the array.
        if (walls[ny][nx]) return;
        playerX = nx;
        playerY = ny;
        checkState();
    }

    /**
     * Ghost contact is tested before the exit, so reaching the exit while a ghost stands on it is
     * a loss. This runs after each player move and after each ghost step.
     */
    private void checkState() {
        for (int[] ghost : ghosts) {
            if (ghost[0] == playerX && ghost[1] == playerY) {
                gameOver = true;
                if (Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 0.5F);
                }
                return;
            }
        }
        if (playerX == MAZE_WIDTH - 2 && playerY == MAZE_HEIGHT - 2) {
            gameOver = true;
            won = true;
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
            }
            // Reached once per game, because gameOver now stops movePlayer and the ghost step
            // until resetGame.
            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 5)));
        }
    }

    /**
     * Each call adds one to tickCounter. Every GHOST_MOVE_TICKS calls, each ghost moves one cell
     * to a randomly chosen open neighbour, and contact is then checked.
     */
    @Override
    public void m_86600_() {
        if (gameOver) return;
        tickCounter++;
        if (tickCounter < GHOST_MOVE_TICKS) return;
        tickCounter = 0;
        int[][] directions = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int[] ghost : ghosts) {
            List<int[]> options = new ArrayList<>();
            for (int[] d : directions) {
                if (!walls[ghost[1] + d[1]][ghost[0] + d[0]]) {
                    options.add(d);
                }
            }
            if (!options.isEmpty()) {
                // Shuffling and taking the first entry picks one open direction uniformly; a ghost
                // may step back the way it came.
                Collections.shuffle(options, random);
                ghost[0] += options.get(0)[0];
                ghost[1] += options.get(0)[1];
            }
        }
        checkState();
    }

    @Override
    public void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int bottom = this.f_96544_ - 30;
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), button -> resetGame())
                .m_252794_(centerX - 85, bottom).m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
                .m_252794_(centerX + 5, bottom).m_253046_(80, 20).m_253136_());
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        switch (keyCode) {
            case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP -> movePlayer(0, -1);
            case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN -> movePlayer(0, 1);
            case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> movePlayer(-1, 0);
            case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> movePlayer(1, 0);
            case GLFW.GLFW_KEY_ESCAPE -> this.m_7379_();
            default -> {
                return super.m_7933_(keyCode, scanCode, modifiers);
            }
        }
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        // Centres the 372 by 252 pixel maze (31 and 21 cells of 12 pixels) on the screen.
        int startX = (this.f_96543_ - MAZE_WIDTH * CELL_SIZE) / 2;
        int startY = (this.f_96544_ - MAZE_HEIGHT * CELL_SIZE) / 2;

        for (int y = 0; y < MAZE_HEIGHT; y++) {
            for (int x = 0; x < MAZE_WIDTH; x++) {
                int color = walls[y][x] ? 0xFF333366 : 0xFF111111;
                fillCell(guiGraphics, startX, startY, x, y, color);
            }
        }
        // The exit, the ghosts and the player are drawn after the grid in that order, so the
        // player covers a ghost or the exit on the same cell.
        fillCell(guiGraphics, startX, startY, MAZE_WIDTH - 2, MAZE_HEIGHT - 2, 0xFF00AA00);
        for (int[] ghost : ghosts) {
            fillCell(guiGraphics, startX, startY, ghost[0], ghost[1], 0xFFEEEEFF);
        }
        fillCell(guiGraphics, startX, startY, playerX, playerY, 0xFFFFDD00);

        String status = !gameOver ? "WASD移动，找到绿色出口，避开白色鬼魂" : won ? "你逃出了迷宫！获得5个青辉石" : "被鬼魂抓住了！";
        // The text is white while playing or after a win, and red only after being caught.
        guiGraphics.m_280137_(this.f_96547_, status, this.f_96543_ / 2, startY - 15, won || !gameOver ? 0xFFFFFF : 0xFF5555);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    private void fillCell(GuiGraphics guiGraphics, int startX, int startY, int x, int y, int color) {
        guiGraphics.m_280509_(startX + x * CELL_SIZE, startY + y * CELL_SIZE, startX + (x + 1) * CELL_SIZE, startY + (y + 1) * CELL_SIZE, color);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
