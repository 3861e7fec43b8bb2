/*
 * Runs a Lights Out puzzle as a screen: a square board of on/off cells where pressing one flips it
 * and its four orthogonal neighbours, with the goal of an all-dark board. generateNewPuzzle builds
 * each board from all-dark by pressing random distinct cells through simulateClick and recording
 * them in solution, so the board can always be brought back to dark. clicked tracks the parity of
 * the player's own presses, and the cells where solution and clicked differ drive hints and
 * auto-solving, while resetPuzzle replays solution. Layout is recomputed from f_96543_, f_96544_
 * and the chosen GameSize before buttons are built, and each frame reads lights, the layout fields
 * and the pulse state. A win by the player's own click sends an ItemGiveClientPacket whose stack
 * count depends on the board size.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

public class LightsOutGameScreen extends Screen {

    // 游戏难度枚举
    public enum GameSize {
        /**
         * Each constant pairs the board side length with the label used on its button and in the
         * title; declaration order sets the left-to-right order of the size buttons, and the count
         * must match the four slots of sizeButtons.
         */
        SMALL(3, "3x3 - 入门"),
        CLASSIC(5, "5x5 - 经典"),
        MEDIUM(7, "7x7 - 进阶"),
        LARGE(9, "9x9 - 困难");

        final int size;
        final String displayName;

        GameSize(int size, String displayName) {
            this.size = size;
            this.displayName = displayName;
        }
    }

    // 游戏状态
    private GameSize currentSize = GameSize.CLASSIC;
    /**
     * Pixel side of one cell, set only by calculateAdaptiveLayout and clamped there to
     * minCellSize..maxCellSize, so it is 20 to 60 once layout has run.
     */
    private int cellSize; // 动态计算
    private int cellMargin; // 动态间距
    private int minCellSize = 20; // 最小格子尺寸
    private int maxCellSize = 60; // 最大格子尺寸
    /**
     * Indexed [row][col] and sized currentSize.size square; only initializeGame reallocates it, so
     * every other method assumes it matches currentSize.
     */
    private boolean[][] lights; // true = 亮, false = 灭
    /**
     * Presses that produced the current board from all-dark. Presses commute and a second press of
     * a cell cancels the first, so pressing these cells again returns the board to dark.
     */
    private boolean[][] solution; // 存储解决方案
    /**
     * Per-cell parity of counted presses, toggled in simulateClick only when countMove is true; a
     * cell still needs a press exactly when solution and clicked differ.
     */
    private boolean[][] clicked; // 玩家点击记录
    private boolean gameCompleted = false;
    /**
     * Reset by every new puzzle and every reset; the timer line and the completion window measure
     * whole seconds from it.
     */
    private long startTime;
    private long completionTime;
    private int moveCount = 0;

    // 动画效果
    private long lastClickTime = 0;
    private int lastClickRow = -1;
    private int lastClickCol = -1;
    /**
     * Keys are "row,col" strings; a cell pulses only while its key is present and fewer than 300
     * ms have passed since lastClickTime.
     */
    private Set<String> animatingCells = new HashSet<>();

    // 界面布局
    private int gridStartX, gridStartY;
    private int gameWidth, gameHeight;

    // 按钮
    private Button newGameButton;
    private Button resetButton;
    private Button solveButton;
    private Button hintButton;
    private Button[] sizeButtons = new Button[4];

    // 工具
    private final Random random = new Random();

    public LightsOutGameScreen() {
        super(Component.m_237113_("熄灯游戏"));
        // Allocates the arrays before any layout or render code indexes them.
        initializeGame();
    }

    @Override
    public void m_7856_() {
        super.m_7856_();
        // Layout must come first, because setupButtons positions buttons from gridStartY and
        // gameHeight.
        calculateAdaptiveLayout();
        setupButtons();
    }

    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        super.m_6574_(minecraft, width, height);
        calculateAdaptiveLayout();
        // Same sequence the size buttons use: layout from the new width and height, m_169413_,
        // then the buttons rebuilt from the new layout values.
        m_169413_();
        setupButtons();
    }

    private void calculateAdaptiveLayout() {
        // 根据屏幕尺寸动态计算格子大小
        int availableWidth = this.f_96543_ - 100; // 留出边距
        int availableHeight = this.f_96544_ - 200; // 留出UI空间

        // 计算最适合的格子大小
        int maxCellByWidth = availableWidth / currentSize.size;
        int maxCellByHeight = availableHeight / currentSize.size;
        cellSize = Math.min(maxCellByWidth, maxCellByHeight);

        // 确保格子大小在合理范围内
        cellSize = Math.max(minCellSize, Math.min(maxCellSize, cellSize));

        // 计算间距
        cellMargin = Math.max(1, cellSize / 20); // 动态间距

        // 计算游戏区域尺寸
        int totalCellSize = cellSize + cellMargin;
        // n cells and n - 1 gaps: 5 * 21 - 1 = 104 for the example above.
        gameWidth = currentSize.size * totalCellSize - cellMargin;
        gameHeight = currentSize.size * totalCellSize - cellMargin;

        // 居中游戏区域
        gridStartX = (this.f_96543_ - gameWidth) / 2;
        // Centred, then shifted 30 px up to leave room for the status line and buttons below; the
        // example gives X = 188 and Y = 53.
        gridStartY = (this.f_96544_ - gameHeight) / 2 - 30;
    }

    private void setupButtons() {
        int buttonY = gridStartY + gameHeight + 30;
        // Example at width 480: 480 / 15 = 32, so 60 wide, 70 apart, 270 total, first button at x
        // = 105.
        int buttonWidth = Math.max(60, this.f_96543_ / 15); // 动态按钮宽度
        int buttonHeight = 20;
        int buttonSpacing = buttonWidth + 10;

        // 计算按钮起始位置使其居中
        int totalButtonWidth = buttonSpacing * 4 - 10; // 4个按钮+间距
        int buttonStartX = (this.f_96543_ - totalButtonWidth) / 2;

        // 游戏控制按钮
        newGameButton = Button.m_253074_(Component.m_237113_("新游戏"), button -> {
            generateNewPuzzle();
            playSound(SoundEvents.f_12490_.get());
        }).m_252987_(buttonStartX, buttonY, buttonWidth, buttonHeight).m_253136_();
        this.m_142416_(newGameButton);

        resetButton = Button.m_253074_(Component.m_237113_("重置"), button -> {
            resetPuzzle();
            playSound(SoundEvents.f_12493_);
        }).m_252987_(buttonStartX + buttonSpacing, buttonY, buttonWidth, buttonHeight).m_253136_();
        this.m_142416_(resetButton);

        hintButton = Button.m_253074_(Component.m_237113_("提示"), button -> {
            giveHint();
            playSound(SoundEvents.f_12211_.get());
        }).m_252987_(buttonStartX + buttonSpacing * 2, buttonY, buttonWidth, buttonHeight).m_253136_();
        this.m_142416_(hintButton);

        solveButton = Button.m_253074_(Component.m_237113_("解答"), button -> {
            showSolution();
            playSound(SoundEvents.f_12210_.get());
        }).m_252987_(buttonStartX + buttonSpacing * 3, buttonY, buttonWidth, buttonHeight).m_253136_();
        this.m_142416_(solveButton);

        // 尺寸选择按钮（横向排列）
        int sizeButtonY = buttonY + 30;
        int sizeButtonWidth = Math.max(80, this.f_96543_ / 12);
        int sizeButtonSpacing = sizeButtonWidth + 5;
        // Example at width 480: width 80, spacing 85, row width 335, first button at x = 72.
        int sizeButtonStartX = (this.f_96543_ - (sizeButtonSpacing * 4 - 5)) / 2;

        for (int i = 0; i < GameSize.values().length; i++) {
            GameSize size = GameSize.values()[i];
            sizeButtons[i] = Button.m_253074_(Component.m_237113_(size.displayName), button -> {
                // Re-selecting the active size does nothing, so the current board and timer
                // survive.
                if (currentSize != size) {
                    currentSize = size;
                    // initializeGame must run before layout and rebuild so the arrays already have
                    // the new side length when anything indexes them; setupButtons also recreates
                    // these size buttons.
                    initializeGame();
                    calculateAdaptiveLayout();
                    m_169413_();
                    setupButtons();
                    playSound(SoundEvents.f_12490_.get());
                }
            }).m_252987_(sizeButtonStartX + i * sizeButtonSpacing, sizeButtonY, sizeButtonWidth, buttonHeight).m_253136_();
            this.m_142416_(sizeButtons[i]);
        }
    }

    /**
     * Required whenever currentSize changes, since every loop in this class runs to
     * currentSize.size over these arrays.
     */
    private void initializeGame() {
        gameCompleted = false;
        startTime = System.currentTimeMillis();
        moveCount = 0;

        int size = currentSize.size;
        lights = new boolean[size][size];
        solution = new boolean[size][size];
        clicked = new boolean[size][size];

        generateNewPuzzle();
    }

    private void generateNewPuzzle() {
        int size = currentSize.size;

        // 首先清空所有灯
        for (int i = 0; i < size; i++) {
            Arrays.fill(lights[i], false);
            Arrays.fill(solution[i], false);
            Arrays.fill(clicked[i], false);
        }

        // 创建可解的谜题
        // 方法：从全灭状态开始，随机进行一些操作
        int clickCount = size * size / 2 + random.nextInt(size); // 随机操作数量
        Set<String> clickedPositions = new HashSet<>();

        for (int i = 0; i < clickCount; i++) {
            int row = random.nextInt(size);
            int col = random.nextInt(size);
            // A repeated position is skipped because a second press would undo the first while
            // solution stayed true, breaking the match between solution and the board.
            String pos = row + "," + col;

            // 跳过已点击过的位置
            if (!clickedPositions.contains(pos)) {
                // 执行点击（反转自己和邻居）
                simulateClick(row, col, false);

                // 记录解决方案
                solution[row][col] = true;

                clickedPositions.add(pos);
            }
        }

        // 确保不是全灭状态
        boolean hasLights = false;
        // Random presses can cancel each other out and leave every light off, which would be a
        // board already won.
        for (int i = 0; i < size && !hasLights; i++) {
            for (int j = 0; j < size; j++) {
                if (lights[i][j]) {
                    hasLights = true;
                    break;
                }
            }
        }

        // 如果全灭，点击中心格子
        if (!hasLights) {
            // Middle cell: index 1 on 3x3, 4 on 9x9.
            int center = size / 2;
            simulateClick(center, center, false);
            solution[center][center] = true;
        }

        // Clears counters here too, because the new-game button calls this directly without
        // initializeGame.
        moveCount = 0;
        gameCompleted = false;
        startTime = System.currentTimeMillis();
    }

    /**
     * Flips the cell and its in-bounds neighbours, so a corner flips 3 cells, an edge 4 and an
     * interior cell 5. Only counted presses (player clicks and showSolution) update moveCount,
     * clicked and the pulse; generation and reset pass false.
     */
    private void simulateClick(int row, int col, boolean countMove) {
        int size = currentSize.size;

        // 反转中心点
        lights[row][col] = !lights[row][col];

        // 反转上下左右邻居
        int[][] directions = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};

        for (int[] dir : directions) {
            int newRow = row + dir[0];
            int newCol = col + dir[1];

            // Neighbours past the border are skipped rather than wrapped.
            if (newRow >= 0 && newRow < size && newCol >= 0 && newCol < size) {
                lights[newRow][newCol] = !lights[newRow][newCol];
            }
        }

        if (countMove) {
            moveCount++;
            clicked[row][col] = !clicked[row][col];
            lastClickTime = System.currentTimeMillis();
            lastClickRow = row;
            lastClickCol = col;

            // 记录动画影响的格子
            animatingCells.clear();
            animatingCells.add(row + "," + col);
            for (int[] dir : directions) {
                int newRow = row + dir[0];
                int newCol = col + dir[1];
                if (newRow >= 0 && newRow < size && newCol >= 0 && newCol < size) {
                    animatingCells.add(newRow + "," + newCol);
                }
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 渲染背景
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF1A1A1A);

        // 渲染游戏区域
        renderGrid(guiGraphics);

        // 渲染UI信息
        renderUI(guiGraphics);

        // 渲染完成界面
        if (gameCompleted) {
            // Drawn after the grid and text so the translucent layer dims them; super.m_88315_
            // runs after it.
            renderCompletionScreen(guiGraphics);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void renderGrid(GuiGraphics guiGraphics) {
        int size = currentSize.size;
        long currentTime = System.currentTimeMillis();
        // The same 300 ms window is used as the divisor for animProgress below.
        boolean showAnimation = (currentTime - lastClickTime) < 300; // 300ms动画持续时间

        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                // Each cell steps by cellSize + cellMargin; with 20 + 1, column 2 starts 42 px
                // right of gridStartX.
                int x = gridStartX + col * (cellSize + cellMargin);
                int y = gridStartY + row * (cellSize + cellMargin);

                // 确定格子颜色
                int cellColor = getCellColor(row, col);

                // 应用动画效果
                if (showAnimation && animatingCells.contains(row + "," + col)) {
                    float animProgress = (currentTime - lastClickTime) / 300.0f;
                    // Two full sine cycles over 300 ms with a factor of 0.7 to 1.3; at 37.5 ms
                    // progress is 0.125, sin(pi/2) = 1, factor 1.3.
                    float pulse = (float) (0.3f * Math.sin(animProgress * Math.PI * 4));
                    cellColor = adjustBrightness(cellColor, 1.0f + pulse);
                }

                // 绘制格子背景
                guiGraphics.m_280509_(x, y, x + cellSize, y + cellSize, cellColor);

                // 绘制边框
                drawCellBorder(guiGraphics, x, y, lights[row][col]);

                // 绘制灯光效果
                drawLightIndicator(guiGraphics, x, y, lights[row][col]);
            }
        }

        // 绘制网格边框
        guiGraphics.m_280509_(gridStartX - 2, gridStartY - 2, gridStartX + gameWidth + 2, gridStartY - 1, 0xFF000000);
        // The bottom bar, like the top, left and right ones, is 1 px thick and sits 2 px outside
        // the board, leaving a 1 px gap that the outer ring of lit cells reaches.
        guiGraphics.m_280509_(gridStartX - 2, gridStartY + gameHeight + 1, gridStartX + gameWidth + 2, gridStartY + gameHeight + 2, 0xFF000000);
        guiGraphics.m_280509_(gridStartX - 2, gridStartY - 2, gridStartX - 1, gridStartY + gameHeight + 2, 0xFF000000);
        guiGraphics.m_280509_(gridStartX + gameWidth + 1, gridStartY - 2, gridStartX + gameWidth + 2, gridStartY + gameHeight + 2, 0xFF000000);
    }

    private int getCellColor(int row, int col) {
        if (lights[row][col]) {
            // 灯是亮的
            return 0xFFFFEB3B; // 亮黄色
        } else {
            // 灯是灭的
            return 0xFF2E2E2E; // 深灰色
        }
    }

    /**
     * Lit cells get two nested rings, the second one pixel outside the cell in the gap; unlit
     * cells get one ring inside the cell.
     */
    private void drawCellBorder(GuiGraphics guiGraphics, int x, int y, boolean isLit) {
        int borderColor = isLit ? 0xFFFFC107 : 0xFF555555;
        int borderWidth = isLit ? 2 : 1;

        // 绘制边框
        for (int i = 0; i < borderWidth; i++) {
            guiGraphics.m_280509_(x - i, y - i, x + cellSize + i, y - i + 1, borderColor); // 上
            guiGraphics.m_280509_(x - i, y + cellSize + i - 1, x + cellSize + i, y + cellSize + i, borderColor); // 下
            guiGraphics.m_280509_(x - i, y - i, x - i + 1, y + cellSize + i, borderColor); // 左
            guiGraphics.m_280509_(x + cellSize + i - 1, y - i, x + cellSize + i, y + cellSize + i, borderColor); // 右
        }
    }

    private void drawLightIndicator(GuiGraphics guiGraphics, int x, int y, boolean isLit) {
        int centerX = x + cellSize / 2;
        int centerY = y + cellSize / 2;
        // cellSize is at most 60, so cellSize / 40 is 0 or 1 and the max makes scale 1.
        int scale = Math.max(1, cellSize / 40); // 根据格子大小调整指示器大小

        if (isLit) {
            // 绘制明亮的灯泡效果
            int lightRadius = 6 * scale;
            int coreRadius = 4 * scale;

            // 外光晕
            guiGraphics.m_280509_(centerX - lightRadius, centerY - lightRadius,
                    centerX + lightRadius, centerY + lightRadius, 0x40FFFF00);
            // 内核心
            guiGraphics.m_280509_(centerX - coreRadius, centerY - coreRadius,
                    centerX + coreRadius, centerY + coreRadius, 0xFFFFFF00);
            // 中心亮点
            int centerRadius = 2 * scale;
            guiGraphics.m_280509_(centerX - centerRadius, centerY - centerRadius,
                    centerX + centerRadius, centerY + centerRadius, 0xFFFFFFFF);
        } else {
            // 绘制灭灯效果
            int bulbRadius = 3 * scale;
            guiGraphics.m_280509_(centerX - bulbRadius, centerY - bulbRadius,
                    centerX + bulbRadius, centerY + bulbRadius, 0xFF666666);
            guiGraphics.m_280509_(centerX - bulbRadius + scale, centerY - bulbRadius + scale,
                    centerX + bulbRadius - scale, centerY + bulbRadius - scale, 0xFF2E2E2E);
        }
    }

    private void renderUI(GuiGraphics guiGraphics) {
        // 标题
        String title = "熄灯游戏 - " + currentSize.displayName;
        // Centred using the text width in pixels from f_96547_.
        int titleX = (this.f_96543_ - this.f_96547_.m_92895_(title)) / 2;
        guiGraphics.m_280488_(this.f_96547_, title, titleX, gridStartY - 60, 0xFFFFFFFF);

        // 游戏信息
        long playTime = (System.currentTimeMillis() - startTime) / 1000;
        String timeText = String.format("时间: %02d:%02d", playTime / 60, playTime % 60);
        String moveText = "步数: " + moveCount;

        int infoY = gridStartY - 40;
        guiGraphics.m_280488_(this.f_96547_, timeText, gridStartX, infoY, 0xFFCCCCCC);
        guiGraphics.m_280488_(this.f_96547_, moveText, gridStartX + 120, infoY, 0xFFCCCCCC);

        // 游戏目标
        String objectiveText = "目标: 让所有灯都熄灭";
        int objectiveX = (this.f_96543_ - this.f_96547_.m_92895_(objectiveText)) / 2;
        guiGraphics.m_280488_(this.f_96547_, objectiveText, objectiveX, gridStartY - 20, 0xFFFFD700);

        // 状态显示
        int litCount = countLitLights();
        String statusText = "亮着的灯: " + litCount + "/" + (currentSize.size * currentSize.size);
        // Green once every light is off, orange otherwise.
        int statusColor = (litCount == 0) ? 0xFF4CAF50 : 0xFFFF9800;

        guiGraphics.m_280488_(this.f_96547_, statusText, gridStartX, gridStartY + gameHeight + 10, statusColor);

        // 操作说明
        int instructionY = gridStartY + gameHeight + 120;
        // Instructions are drawn only if they begin more than 50 px above the bottom of the
        // screen.
        if (instructionY < this.f_96544_ - 50) { // 确保不会被遮挡
            guiGraphics.m_280488_(this.f_96547_, "操作: 点击方块来改变它和相邻方块的状态", gridStartX, instructionY, 0xFFAAAAAA);
            guiGraphics.m_280488_(this.f_96547_, "规则: 点击一个格子会改变该格子及上下左右邻居的亮/暗状态", gridStartX, instructionY + 12, 0xFFAAAAAA);
        }
    }

    private void renderCompletionScreen(GuiGraphics guiGraphics) {
        // 半透明背景
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x80000000);

        // 完成信息框
        int windowWidth = Math.min(350, this.f_96543_ - 100);
        // Capped at 350 by 200 and shrunk to keep 50 px per side on smaller screens.
        int windowHeight = Math.min(200, this.f_96544_ - 100);
        int windowX = (this.f_96543_ - windowWidth) / 2;
        int windowY = (this.f_96544_ - windowHeight) / 2;

        guiGraphics.m_280509_(windowX, windowY, windowX + windowWidth, windowY + windowHeight, 0xFF2E7D32);
        guiGraphics.m_280509_(windowX, windowY, windowX + windowWidth, windowY + 3, 0xFF4CAF50);

        String congratsText = "恭喜完成!";
        // completionTime is fixed at the win, so the shown time stops while the overlay stays
        // open.
        long totalTime = (completionTime - startTime) / 1000;
        String timeText = String.format("完成时间: %02d:%02d", totalTime / 60, totalTime % 60);
        String sizeText = "难度: " + currentSize.displayName;
        String moveText = "步数: " + moveCount;

        int textX;
        // Each line is centred inside the window using its own pixel width.
        textX = windowX + (windowWidth - this.f_96547_.m_92895_(congratsText)) / 2;
        guiGraphics.m_280488_(this.f_96547_, congratsText, textX, windowY + 20, 0xFFFFFFFF);

        textX = windowX + (windowWidth - this.f_96547_.m_92895_(timeText)) / 2;
        guiGraphics.m_280488_(this.f_96547_, timeText, textX, windowY + 50, 0xFFE8F5E8);

        textX = windowX + (windowWidth - this.f_96547_.m_92895_(sizeText)) / 2;
        guiGraphics.m_280488_(this.f_96547_, sizeText, textX, windowY + 70, 0xFFE8F5E8);

        textX = windowX + (windowWidth - this.f_96547_.m_92895_(moveText)) / 2;
        guiGraphics.m_280488_(this.f_96547_, moveText, textX, windowY + 90, 0xFFE8F5E8);

        String tipText = "点击'新游戏'开始下一局";
        textX = windowX + (windowWidth - this.f_96547_.m_92895_(tipText)) / 2;
        guiGraphics.m_280488_(this.f_96547_, tipText, textX, windowY + 140, 0xFFA5D6A7);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 acts, and none after completion, so a finished board cannot be changed
        // until a new game or reset.
        if (!gameCompleted && button == 0) { // 左键点击
            // 检查是否点击在游戏网格内
            int gridX = (int)(mouseX - gridStartX) / (cellSize + cellMargin);
            int gridY = (int)(mouseY - gridStartY) / (cellSize + cellMargin);

            if (gridX >= 0 && gridX < currentSize.size && gridY >= 0 && gridY < currentSize.size) {
                // 更精确的点击检测
                int cellX = gridStartX + gridX * (cellSize + cellMargin);
                int cellY = gridStartY + gridY * (cellSize + cellMargin);

                // Rejects clicks that land in the gap between cells, even when the column and row
                // indices are valid.
                if (mouseX >= cellX && mouseX < cellX + cellSize &&
                        mouseY >= cellY && mouseY < cellY + cellSize) {

                    // 执行点击操作
                    simulateClick(gridY, gridX, true);
                    playSound(SoundEvents.f_12490_.get());

                    // 检查是否完成
                    if (countLitLights() == 0) {
                        gameCompleted = true;
                        completionTime = System.currentTimeMillis();
                        playSound(SoundEvents.f_12496_);
                        // Stack counts: SMALL 25, CLASSIC 40, MEDIUM 50, LARGE 75; sent only from
                        // this path, not from showSolution.
                        if (currentSize == GameSize.SMALL){
                            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),25)));
                        }
                        if (currentSize == GameSize.MEDIUM){
                            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),50)));
                        }
                        if (currentSize == GameSize.LARGE){
                            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),75)));
                        }
                        if (currentSize == GameSize.CLASSIC){
                            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),40)));
                        }
                    }
                    // A press inside a cell returns true here; every other click goes to
                    // super.m_6375_.
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private int countLitLights() {
        int count = 0;
        int size = currentSize.size;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (lights[i][j]) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Rebuilds the starting board by clearing it and replaying solution, so solution itself is
     * unchanged and the same puzzle returns with zero moves and a fresh timer.
     */
    private void resetPuzzle() {
        int size = currentSize.size;
        // 清空所有灯
        for (int i = 0; i < size; i++) {
            Arrays.fill(lights[i], false);
            Arrays.fill(clicked[i], false);
        }

        // 重新应用存储的解决方案
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (solution[i][j]) {
                    simulateClick(i, j, false);
                }
            }
        }

        moveCount = 0;
        gameCompleted = false;
        startTime = System.currentTimeMillis();
    }

    /**
     * Marks, without pressing, one cell whose press parity differs from solution; no move is
     * counted.
     */
    private void giveHint() {
        if (gameCompleted) return;

        int size = currentSize.size;
        // 找到一个在解决方案中需要点击的位置
        List<int[]> hintPositions = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // Because a double press cancels out, cells where the two flags differ are exactly
                // those still needing an odd number of presses.
                if (solution[i][j] != clicked[i][j]) {
                    hintPositions.add(new int[]{i, j});
                }
            }
        }

        if (!hintPositions.isEmpty()) {
            // 随机选择一个位置作为提示
            int[] hint = hintPositions.get(random.nextInt(hintPositions.size()));

            // 突出显示该位置（添加临时动画效果）
            lastClickTime = System.currentTimeMillis();
            lastClickRow = hint[0];
            lastClickCol = hint[1];
            animatingCells.clear();
            animatingCells.add(hint[0] + "," + hint[1]);
        }
    }

    /**
     * Presses every cell where solution and clicked differ, then ends the game.
     */
    private void showSolution() {
        if (gameCompleted) return;

        int size = currentSize.size;
        // 自动执行解决方案
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (solution[i][j] != clicked[i][j]) {
                    // Counted presses raise moveCount and bring clicked into line with solution.
                    simulateClick(i, j, true);
                }
            }
        }

        // Marked complete without recounting lit cells, and no reward packet is sent on this path.
        gameCompleted = true;
        completionTime = System.currentTimeMillis();
        playSound(SoundEvents.f_12496_);
    }

    /**
     * Scales each RGB channel and clamps to 0..255: 0xFFFFEB3B by 1.3 gives red 255, green 305
     * clamped to 255, blue 76.
     */
    private int adjustBrightness(int color, float factor) {
        // Alpha is carried over unscaled so opacity does not change.
        int alpha = (color >> 24) & 0xFF;
        int red = (int) (((color >> 16) & 0xFF) * factor);
        int green = (int) (((color >> 8) & 0xFF) * factor);
        int blue = (int) ((color & 0xFF) * factor);

        // 确保值在有效范围内
        red = Math.min(255, Math.max(0, red));
        green = Math.min(255, Math.max(0, green));
        blue = Math.min(255, Math.max(0, blue));

        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    private void playSound(SoundEvent sound) {
        // If f_96541_ or either field read here is null, the sound is skipped.
        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91073_.m_7785_(
                    this.f_96541_.f_91074_.m_20185_(), this.f_96541_.f_91074_.m_20186_(), this.f_96541_.f_91074_.m_20189_(), sound,
                    SoundSource.MASTER, 0.5f, 1.0f, false
            );
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
