/*
 * Runs a snake game on a fixed 40 by 30 grid. m_7856_ seeds a one-cell snake and its food once,
 * and m_86600_ moves the snake one cell on every third call. The snake grows when it reaches the
 * food, and the game ends when it hits a wall or its own body. Key presses only choose the next
 * direction, checked against the direction last moved. m_88315_ draws the board centred on the
 * screen, and after the game ends the next m_86600_ call sends a single server request for as many
 * items as the snake has cells.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class SnakeGameScreen extends Screen {

    private static final int GRID_WIDTH = 40;
    private static final int GRID_HEIGHT = 30;
    private static final int CELL_SIZE = 12;

    /**
     * The head is at index 0. Each move inserts a new head at the front and removes the tail from
     * the end unless food was eaten.
     */
    private final List<Point> snake = new ArrayList<>();
    private Direction currentDirection = Direction.RIGHT;
    /**
     * currentDirection is the next move the keys have chosen, while movedDirection is the move
     * last applied, which the key checks compare against.
     */
    private Direction movedDirection = Direction.RIGHT;
    private Point food;
    private int tickCounter = 0;
    private boolean gameOver = false;
    private int score = 0;
    /**
     * Set once the reward has been sent, so the game-over branch sends it only one time.
     */
    private boolean giveItem;

    public SnakeGameScreen() {
        super(Component.m_237113_("贪吃蛇"));
    }

    @Override
    public void m_7856_() {
        // The snake is seeded only when it is empty, so a repeat call keeps the running game. The
        // start is cell (20, 15).
        if (snake.isEmpty()) {
            snake.add(new Point(GRID_WIDTH / 2, GRID_HEIGHT / 2));
            spawnFood();
        }
    }

    private void spawnFood() {
        // Picks random cells until one is not on the snake; contains depends on Point.equals.
        Random rand = new Random();
        do {
            food = new Point(rand.nextInt(GRID_WIDTH), rand.nextInt(GRID_HEIGHT));
        } while (snake.contains(food));
    }

    @Override
    public void m_86600_() {
        if (gameOver) {
            if (!giveItem) {
                if (Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
                }
                // The reward equals the snake's length, which is score + 1 because the snake
                // starts with one cell and gains one per food. Four foods give 5 items.
                NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),snake.size())));
                giveItem=true;
            }
            return;
        }
        tickCounter++;
        // The snake moves once every three calls.
        if (tickCounter >= 3) { // 控制移动速度
            tickCounter = 0;
            Point head = snake.get(0);
            Point newHead = new Point(head.x, head.y);

            switch (currentDirection) {
                case UP -> newHead = new Point(head.x, head.y - 1);
                case DOWN -> newHead = new Point(head.x, head.y + 1);
                case LEFT -> newHead = new Point(head.x - 1, head.y);
                case RIGHT -> newHead = new Point(head.x + 1, head.y);
            }
            // Recording the applied direction stops a reversal when several keys arrive between
            // moves. For example, while moving RIGHT, W sets UP, but a following A is still
            // refused because the last move was RIGHT.
            movedDirection = currentDirection;

            // 检查碰撞
            if (newHead.x < 0 || newHead.x >= GRID_WIDTH || newHead.y < 0 || newHead.y >= GRID_HEIGHT || snake.contains(newHead)) {
                // The body check runs before the tail is removed, so stepping into the cell the
                // tail is about to leave also ends the game.
                gameOver = true;
                return;
            }

            snake.add(0, newHead);

            if (newHead.equals(food)) {
                score++;
                spawnFood();
                if (Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
                }
            } else {
                // Without food the tail is dropped, so the length stays the same; after eating it
                // is kept, and the snake grows by one.
                snake.remove(snake.size() - 1);
            }
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        switch (keyCode) {
            case GLFW.GLFW_KEY_A -> {
                // Each steering key is ignored when it points opposite to movedDirection. Only W,
                // A, S and D steer.
                if (movedDirection != Direction.RIGHT) currentDirection = Direction.LEFT;
            }
            case GLFW.GLFW_KEY_D -> {
                if (movedDirection != Direction.LEFT) currentDirection = Direction.RIGHT;
            }
            case GLFW.GLFW_KEY_S -> {
                if (movedDirection != Direction.UP) currentDirection = Direction.DOWN;
            }
            case GLFW.GLFW_KEY_W -> {
                if (movedDirection != Direction.DOWN) currentDirection = Direction.UP;
            }
            // Escape calls m_7379_ directly, and the key is also passed on to the superclass
            // below.
            case GLFW.GLFW_KEY_ESCAPE -> m_7379_();
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280039_(guiGraphics);

        // The board is 480x360 pixels, centred. startX and startY go negative when the screen is
        // smaller than that.
        int startX = (this.f_96543_ - GRID_WIDTH * CELL_SIZE) / 2;
        int startY = (this.f_96544_ - GRID_HEIGHT * CELL_SIZE) / 2;

        // 渲染边框
        guiGraphics.m_280509_(startX - 1, startY - 1, startX + GRID_WIDTH * CELL_SIZE + 1, startY + GRID_HEIGHT * CELL_SIZE + 1, 0xFF333333);
        guiGraphics.m_280509_(startX, startY, startX + GRID_WIDTH * CELL_SIZE, startY + GRID_HEIGHT * CELL_SIZE, 0xFF1F1F1F);

        // 渲染蛇
        for (Point point : snake) {
            // Cell (x, y) becomes a CELL_SIZE square offset from the board's origin.
            guiGraphics.m_280509_(startX + point.x * CELL_SIZE, startY + point.y * CELL_SIZE,
                    startX + (point.x + 1) * CELL_SIZE, startY + (point.y + 1) * CELL_SIZE, 0xFF00FF00);
        }

        // 渲染食物
        guiGraphics.m_280509_(startX + food.x * CELL_SIZE, startY + food.y * CELL_SIZE,
                startX + (food.x + 1) * CELL_SIZE, startY + (food.y + 1) * CELL_SIZE, 0xFFFF0000);

        // 渲染分数
        guiGraphics.m_280488_(this.f_96547_, "分数: " + score, startX, startY - 15, 0xFFFFFF);

        if (gameOver) {
            guiGraphics.m_280137_(this.f_96547_, "游戏结束，按 ESC 退出", this.f_96543_ / 2, startY + GRID_HEIGHT * CELL_SIZE + 10, 0xFF0000);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    enum Direction {
        UP, DOWN, LEFT, RIGHT
    }

    static class Point {
        int x, y;

        Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public boolean equals(Object obj) {
            // Comparing by coordinates, with a matching hashCode, lets contains find body cells
            // and check food placement.
            if (obj instanceof Point p) {
                return p.x == this.x && p.y == this.y;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(x, y);
        }
    }
}
