/*
 * Runs a single-player color-matching minigame on a screen, where a 16x16 grid of color indices is
 * both drawn and advanced from m_88315_, which calls updateGame before rendering. When the change
 * interval runs out, changeColors reshuffles the grid and the target color, a reward packet goes
 * to the server and the score rises. Staying off the target color for more than DEATH_GRACE_PERIOD
 * after the last moment on it ends the game. m_7933_ moves the player one cell per accepted key,
 * restarts with R after game over and opens GameSelectorScreen on ESC. All timing compares
 * System.currentTimeMillis against the shared last*Time fields, which updateGame, renderUI and
 * m_7933_ all read or write.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

import org.lwjgl.glfw.GLFW;

public class ColorChaseGameScreen extends Screen {
    // 游戏配置参数
    private static final int GRID_SIZE = 16; // 网格大小 16x16
    private static final int CELL_SIZE = 20; // 每个格子的大小
    /**
     * 16 cells of 20 pixels give a 320-pixel square, used both to center the grid and to place the
     * control text below it.
     */
    private static final int GAME_WIDTH = GRID_SIZE * CELL_SIZE;
    private static final int GAME_HEIGHT = GRID_SIZE * CELL_SIZE;

    // 游戏颜色 - 使用更明显的颜色
    private static final int[] GAME_COLORS = {
            0xFF4CAF50,  // 绿色
            0xFF2196F3,  // 蓝色
            0xFFFF9800,  // 橙色
            0xFF9C27B0,  // 紫色
            0xFFE91E63,  // 粉色
            0xFF00BCD4,  // 绿松
            0xFFFFEB3B,  // 黄色
            0xFFFF5722   // 红色
    };

    // 游戏状态
    private final int[][] grid = new int[GRID_SIZE][GRID_SIZE];
    /**
     * Start at cell (8, 8); m_7933_ clamps every move, so both stay within 0..15 and can index
     * grid directly.
     */
    private int playerX = GRID_SIZE / 2;
    private int playerY = GRID_SIZE / 2;
    /**
     * Index into GAME_COLORS, like every grid entry, so always 0..7; rendering looks the ARGB
     * value up only when drawing.
     */
    private int targetColor = 0;
    private int score = 0;
    private int level = 1;
    /**
     * gameOver() and restartGame() always flip these two flags together, so they are never both
     * true.
     */
    private boolean gameRunning = true;
    private boolean gameOver = false; // 游戏结束标志
    private long lastColorChangeTime = 0;
    /**
     * Milliseconds between reshuffles; each level-up cuts 200, with a floor of 500 (3000, 2800,
     * ... 600, then 500).
     */
    private long colorChangeInterval = 3000;
    private long lastInputTime = 0;
    /**
     * Last time the player was seen on the target color; the death check counts from here, not
     * from the last color change.
     */
    private long lastSafeTime = 0; // 上次安全时间
    private static final long INPUT_COOLDOWN = 100;
    private static final long DEATH_GRACE_PERIOD = 2000; // 死亡宽限期

    private final Random random = new Random();

    // 游戏区域位置
    private int gameStartX;
    private int gameStartY;

    // 颜色变化后的保护期
    private static final long GAME_START_PROTECTION = 1000;

    /**
     * The grid is built here, while gameStartX and gameStartY stay 0 until m_7856_ computes them.
     */
    public ColorChaseGameScreen() {
        super(Component.m_237113_("颜色追逐游戏"));
        initializeGame();
    }

    @Override
    public void m_7856_() {
        // Recomputed whenever m_7856_ runs, so the grid follows the current f_96543_ and f_96544_;
        // with 854 for f_96543_, gameStartX = (854 - 320) / 2 = 267.
        super.m_7856_();
        // 居中游戏区域
        gameStartX = (this.f_96543_ - GAME_WIDTH) / 2;
        gameStartY = (this.f_96544_ - GAME_HEIGHT) / 2;
    }

    /**
     * Does not touch playerX or playerY and relies on their current value for the guaranteed
     * target cell, which is why restartGame resets them first.
     */
    private void initializeGame() {
        // 初始化网格
        targetColor = random.nextInt(GAME_COLORS.length);

        // 生成随机颜色网格
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                grid[x][y] = random.nextInt(GAME_COLORS.length);
            }
        }

        // 确保玩家初始位置有目标颜色
        grid[playerX][playerY] = targetColor;

        // 在随机位置添加更多目标颜色区域
        for (int i = 0; i < 6; i++) {
            // Positions are random and may repeat or land on the player's cell, so from one to
            // seven cells are forced, on top of cells that match by chance.
            int x = random.nextInt(GRID_SIZE);
            int y = random.nextInt(GRID_SIZE);
            grid[x][y] = targetColor;
        }

        // 初始化时间
        lastColorChangeTime = System.currentTimeMillis();
        // Starting the safe time now gives the player the full grace period from the first frame.
        lastSafeTime = System.currentTimeMillis(); // 初始化安全时间
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // 绘制游戏背景
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF2C2C2C);

        // 更新游戏逻辑
        if (gameRunning && !gameOver) {
            // The game only advances when m_88315_ is called, and stops entirely once gameOver is
            // set.
            updateGame();
        }

        // 渲染游戏区域
        renderGame(guiGraphics);

        // 渲染UI
        renderUI(guiGraphics);

        // Called last so anything the base class draws sits on top of the game.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    private void updateGame() {
        long currentTime = System.currentTimeMillis();

        // 颜色变化后的保护期内不做检查
        if (currentTime - lastColorChangeTime < GAME_START_PROTECTION) {
            // For 1000 ms after each change nothing is checked or updated, including the next
            // change and death; moving onto the target in m_7933_ still refreshes lastSafeTime
            // meanwhile.
            return;
        }

        // 检查玩家是否在目标颜色上
        boolean isOnTarget = grid[playerX][playerY] == targetColor;

        if (isOnTarget) {
            lastSafeTime = currentTime; // 更新安全时间
        }

        // 检查颜色变化
        if (currentTime - lastColorChangeTime >= colorChangeInterval) {
            // The clock restarts at the moment of detection, so any lateness in calling updateGame
            // is not carried over.
            changeColors();
            lastColorChangeTime = currentTime;

            // 恢复宽限期
            if (grid[playerX][playerY] == targetColor) {
                // If the new layout happens to put the target under the player, they count as safe
                // right away.
                lastSafeTime = currentTime;
            }

            // 发放奖励并播放成功音效
            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 2)));
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
            }

            // 加分
            score += level * 10;
            // Level-up needs an exact multiple of 50: level 1 reaches 50 after five changes; level
            // 2 then goes 70, 90, 110, 130, 150, reaching level 3 with the interval at 2600.
            if (score > 0 && score % 50 == 0) {
                level++;
                colorChangeInterval = Math.max(500, colorChangeInterval - 200); // 逐渐加快颜色变化
            }
        }

        // 超过宽限期未回到安全区则死亡
        long timeSinceLastSafe = currentTime - lastSafeTime;
        // Both conditions are needed: leaving the target at t=10000 and still being off it at
        // t=12001 ends the game, while stepping back on at any point resets the count.
        if (!isOnTarget && timeSinceLastSafe > DEATH_GRACE_PERIOD) {
            gameOver();
        }
    }

    /**
     * Rerolls every cell before choosing the target, so the target's chance matches add to the
     * forced safe spots below.
     */
    private void changeColors() {
        // 改变所有格子的颜色
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                grid[x][y] = random.nextInt(GAME_COLORS.length);
            }
        }

        // 选择新的目标颜色
        targetColor = random.nextInt(GAME_COLORS.length);

        // 随机放置若干目标颜色格子作为安全点
        int safeSpots = Math.max(4, 16 - level * 2); // 随着等级提高，安全点减少
        // Level 1 forces 14 cells, level 5 forces 6, and from level 6 on it stays at 4.
        for (int i = 0; i < safeSpots; i++) {
            int x = random.nextInt(GRID_SIZE);
            int y = random.nextInt(GRID_SIZE);
            grid[x][y] = targetColor;
        }

        // 播放颜色变化音效
        if (f_96541_ != null && f_96541_.f_91073_ != null && f_96541_.f_91074_ != null) {
            // Pitch rises by 0.1 per level; the null checks skip the sound when no world or player
            // is present.
            f_96541_.f_91073_.m_7785_(f_96541_.f_91074_.m_20185_(), f_96541_.f_91074_.m_20186_(), f_96541_.f_91074_.m_20189_(),
                    SoundEvents.f_12210_.get(), SoundSource.MASTER, 0.5f, 1.0f + level * 0.1f, false);
        }
    }

    /**
     * grid is indexed [x][y], so x is the column and y the row when mapped to screen pixels.
     */
    private void renderGame(GuiGraphics guiGraphics) {
        // 渲染游戏网格
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                int screenX = gameStartX + x * CELL_SIZE;
                int screenY = gameStartY + y * CELL_SIZE;

                // 使用纯色
                int cellColor = GAME_COLORS[grid[x][y]];

                // 绘制格子背景
                guiGraphics.m_280509_(screenX, screenY, screenX + CELL_SIZE, screenY + CELL_SIZE, cellColor);

                // 绘制格子边框
                guiGraphics.m_280509_(screenX, screenY, screenX + CELL_SIZE, screenY + 1, 0xFF444444);
                // Each cell draws only its top and left 1-pixel lines; neighbors supply the rest,
                // leaving the outer right and bottom edges unlined.
                guiGraphics.m_280509_(screenX, screenY, screenX + 1, screenY + CELL_SIZE, 0xFF444444);
            }
        }

        // 渲染玩家
        int playerScreenX = gameStartX + playerX * CELL_SIZE + 2;
        // Inset by 2 pixels, the player is a 16-pixel white square inside an 18-pixel black frame,
        // so it stays visible on any cell color.
        int playerScreenY = gameStartY + playerY * CELL_SIZE + 2;
        int playerSize = CELL_SIZE - 4;

        // 绘制玩家背景（用于对比）
        guiGraphics.m_280509_(playerScreenX - 1, playerScreenY - 1,
                playerScreenX + playerSize + 1, playerScreenY + playerSize + 1, 0xFF000000);
        guiGraphics.m_280509_(playerScreenX, playerScreenY,
                playerScreenX + playerSize, playerScreenY + playerSize, 0xFFFFFFFF);
    }

    private void renderUI(GuiGraphics guiGraphics) {
        // 渲染分数和关卡
        int uiY = gameStartY - 80;
        // The HUD starts 80 pixels above the grid, so it moves with gameStartY.
        guiGraphics.m_280488_(this.f_96547_, "分数: " + score, gameStartX, uiY, 0xFFFFFFFF);
        guiGraphics.m_280488_(this.f_96547_, "等级: " + level, gameStartX + 100, uiY, 0xFFFFFFFF);

        // 渲染目标颜色
        guiGraphics.m_280488_(this.f_96547_, "目标颜色:", gameStartX, uiY + 15, 0xFFFFFFFF);
        // The swatch shows the same ARGB value the target cells use.
        guiGraphics.m_280509_(gameStartX + 80, uiY + 12, gameStartX + 110, uiY + 27, GAME_COLORS[targetColor]);

        // 渲染颜色变化倒计时
        long currentTime = System.currentTimeMillis();
        // Turns negative once updateGame stops, such as after game over; the Math.max below clamps
        // the fill to empty.
        long remainingTime = colorChangeInterval - (currentTime - lastColorChangeTime);
        float timePercent = (float) remainingTime / colorChangeInterval;

        int barWidth = 200;
        int barHeight = 8;

        guiGraphics.m_280488_(this.f_96547_, "下次变化:", gameStartX, uiY + 30, 0xFFFFFFFF);
        guiGraphics.m_280509_(gameStartX + 80, uiY + 32, gameStartX + 80 + barWidth, uiY + 32 + barHeight, 0xFF444444);
        int fillWidth = (int)(barWidth * Math.max(0, timePercent));

        // 根据剩余时间设置进度条颜色
        int barColor = timePercent > 0.3f ? 0xFF4CAF50 : timePercent > 0.1f ? 0xFFFF9800 : 0xFFFF5722;
        // With a 3000 ms interval and 600 ms left, timePercent is 0.2, so the bar is orange and 40
        // pixels wide.
        guiGraphics.m_280509_(gameStartX + 80, uiY + 32, gameStartX + 80 + fillWidth, uiY + 32 + barHeight, barColor);

        // 显示危险时间倒计时
        boolean isOnTarget = grid[playerX][playerY] == targetColor;
        // Shown only off target and outside the 1000 ms protection window after a change.
        if (!isOnTarget && currentTime - lastColorChangeTime > GAME_START_PROTECTION) {
            long timeSinceLastSafe = currentTime - lastSafeTime;
            long remainingDeathTime = DEATH_GRACE_PERIOD - timeSinceLastSafe;

            if (remainingDeathTime > 0) {
                // With 1200 ms since the last safe moment, 800 remain: 0.4 of the bar (60 pixels),
                // drawn red, with the text "0.8s".
                float deathPercent = (float) remainingDeathTime / DEATH_GRACE_PERIOD;
                int deathBarWidth = 150;

                guiGraphics.m_280488_(this.f_96547_, "危险！", gameStartX, uiY + 45, 0xFFFF5722);
                guiGraphics.m_280509_(gameStartX + 50, uiY + 47, gameStartX + 50 + deathBarWidth, uiY + 47 + barHeight, 0xFF444444);

                int deathFillWidth = (int)(deathBarWidth * deathPercent);
                int deathBarColor = deathPercent > 0.5f ? 0xFFFF9800 : 0xFFFF5722;
                guiGraphics.m_280509_(gameStartX + 50, uiY + 47, gameStartX + 50 + deathFillWidth, uiY + 47 + barHeight, deathBarColor);

                // 显示剩余时间数字
                double remainingSeconds = remainingDeathTime / 1000.0;
                guiGraphics.m_280488_(this.f_96547_, String.format("%.1fs", remainingSeconds),
                        gameStartX + 210, uiY + 45, 0xFFFF5722);
            }
        }

        // 渲染控制说明
        int controlY = gameStartY + GAME_HEIGHT + 20;
        // Placed 20 pixels below the bottom of the grid.
        guiGraphics.m_280488_(this.f_96547_, "控制: WASD移动 | ESC退出", gameStartX, controlY, 0xFFAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "目标: 颜色变化时移动到目标颜色上!", gameStartX, controlY + 12, 0xFFAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "离开安全区域超过2秒会死亡!", gameStartX, controlY + 24, 0xFFFF9800);

        // 游戏结束界面
        if (gameOver) {
            // Drawn last so the overlay covers the whole HUD and grid.
            renderGameOverScreen(guiGraphics);
        }
    }

    private void renderGameOverScreen(GuiGraphics guiGraphics) {
        // 绘制半透明背景
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x80000000);

        // 绘制游戏结束窗口
        int windowWidth = 300;
        int windowHeight = 150;
        // Centers the 300x150 box in the same way the grid is centered.
        int windowX = (this.f_96543_ - windowWidth) / 2;
        int windowY = (this.f_96544_ - windowHeight) / 2;

        guiGraphics.m_280509_(windowX, windowY, windowX + windowWidth, windowY + windowHeight, 0xFF2C2C2C);
        guiGraphics.m_280509_(windowX, windowY, windowX + windowWidth, windowY + 2, 0xFFFF5722);

        // 绘制游戏结束文本
        String gameOverText = "游戏结束!";
        String scoreText = "最终分数: " + score;
        String levelText = "达到等级: " + level;
        String restartText = "按 R 重新开始";
        String exitText = "按 ESC 退出";

        // Each line is offset by half of what remains of the 300 pixels after subtracting m_92895_
        // of its text.
        int textX = windowX + (windowWidth - this.f_96547_.m_92895_(gameOverText)) / 2;
        guiGraphics.m_280488_(this.f_96547_, gameOverText, textX, windowY + 20, 0xFFFF5722);

        textX = windowX + (windowWidth - this.f_96547_.m_92895_(scoreText)) / 2;
        guiGraphics.m_280488_(this.f_96547_, scoreText, textX, windowY + 40, 0xFFFFFFFF);

        textX = windowX + (windowWidth - this.f_96547_.m_92895_(levelText)) / 2;
        guiGraphics.m_280488_(this.f_96547_, levelText, textX, windowY + 55, 0xFFFFFFFF);

        guiGraphics.m_280488_(this.f_96547_, restartText, windowX + (windowWidth - this.f_96547_.m_92895_(restartText)) / 2,
                windowY + 80, 0xFF4CAF50);
        guiGraphics.m_280488_(this.f_96547_, exitText, windowX + (windowWidth - this.f_96547_.m_92895_(exitText)) / 2,
                windowY + 95, 0xFFAAAAAA);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only R is handled during game over; other keys fall through to the ESC check and the
        // base class.
        if (gameOver) {
            if (keyCode == GLFW.GLFW_KEY_R) { // R键重新开始
                restartGame();
                return true;
            }
        } else if (gameRunning) {
            long currentTime = System.currentTimeMillis();

            // 输入冷却
            if (currentTime - lastInputTime < INPUT_COOLDOWN) {
                // Any key pressed within 100 ms of the last move, ESC included, is consumed with
                // no effect.
                return true;
            }

            int newX = playerX;
            int newY = playerY;

            switch (keyCode) {
                // Arrow keys act like WASD; clamping at the edge leaves the position unchanged.
                case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP -> newY = Math.max(0, playerY - 1);
                case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN -> newY = Math.min(GRID_SIZE - 1, playerY + 1);
                case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> newX = Math.max(0, playerX - 1);
                case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> newX = Math.min(GRID_SIZE - 1, playerX + 1);
            }

            // An unmapped key or a move blocked by the edge skips this branch and reaches the ESC
            // handling below.
            if (newX != playerX || newY != playerY) {
                playerX = newX;
                playerY = newY;
                lastInputTime = currentTime;

                // 移动时更新安全时间
                if (grid[playerX][playerY] == targetColor) {
                    // Stepping onto the target refreshes the grace period at once, without waiting
                    // for updateGame.
                    lastSafeTime = currentTime;
                }

                // 播放移动音效
                if (f_96541_ != null && f_96541_.f_91073_ != null && f_96541_.f_91074_ != null) {
                    f_96541_.f_91073_.m_7785_(f_96541_.f_91074_.m_20185_(), f_96541_.f_91074_.m_20186_(), f_96541_.f_91074_.m_20189_(),
                            SoundEvents.f_12490_.get(), SoundSource.MASTER, 0.3f, 1.5f, false);
                }

                return true;
            }
        }

        // Passes a new GameSelectorScreen to m_91152_, leaving the game in whatever state it is
        // in.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            Minecraft.m_91087_().m_91152_(new GameSelectorScreen());
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Setting the flags stops updateGame and switches key handling to the restart branch.
     */
    private void gameOver() {
        gameRunning = false;
        gameOver = true;

        // 播放游戏结束音效
        if (f_96541_ != null && f_96541_.f_91073_ != null && f_96541_.f_91074_ != null) {
            f_96541_.f_91073_.m_7785_(f_96541_.f_91074_.m_20185_(), f_96541_.f_91074_.m_20186_(), f_96541_.f_91074_.m_20189_(),
                    SoundEvents.f_11668_, SoundSource.MASTER, 0.8f, 0.5f, false);
        }
    }

    /**
     * Resets position and timers before initializeGame, which places the guaranteed target cell
     * under the centered player.
     */
    private void restartGame() {
        gameRunning = true;
        gameOver = false;
        score = 0;
        level = 1;
        playerX = GRID_SIZE / 2;
        playerY = GRID_SIZE / 2;
        colorChangeInterval = 3000;
        lastColorChangeTime = System.currentTimeMillis();
        lastSafeTime = System.currentTimeMillis(); // 重置安全时间
        initializeGame();
    }

    // 颜色亮度调整
    private int adjustBrightness(int color, float brightness) {
        // Scales each RGB channel by brightness and keeps alpha; 0xFF4CAF50 at 0.5 gives red 38,
        // green 87 and blue 40 (each truncated).
        int alpha = (color >> 24) & 0xFF;
        int red = (int) (((color >> 16) & 0xFF) * brightness);
        int green = (int) (((color >> 8) & 0xFF) * brightness);
        int blue = (int) ((color & 0xFF) * brightness);

        // 确保值在0-255范围内
        red = Math.min(255, Math.max(0, red));
        green = Math.min(255, Math.max(0, green));
        blue = Math.min(255, Math.max(0, blue));

        // The clamps above keep each channel within 8 bits, so the shifts cannot spill into a
        // neighboring channel.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    @Override
    public boolean m_7043_() {
        // Always reports false for this screen.
        return false;
    }
}
