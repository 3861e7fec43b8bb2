/*
 * A nonogram puzzle screen: it builds a random square solution, derives run-length clues for every
 * row and column, and lets the player fill or mark cells with the mouse. It also draws the grid,
 * the clues, a timer and a result panel. calculateAdaptiveLayout derives cellSize and the grid
 * origin from the screen size and currentSize, and setupButtons positions widgets relative to that
 * result, so the two run together and in that order. The solution, player grid and clue lists are
 * shared state rebuilt by initializeGame and generateNewPuzzle. A click that makes the filled
 * cells match the solution flags completion and sends a reward packet to the server.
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

public class NonogramGameScreen extends Screen {

    /**
     * Per-cell player state; only FILLED is compared with the solution, so a MARKED cell counts
     * the same as EMPTY in row, column and completion checks.
     */
    public enum CellState {
        EMPTY(0), FILLED(1), MARKED(2);
        final int value;
        CellState(int value) {
            this.value = value;
        }
    }

    /**
     * size is the side length of the square grid, read by every loop, by the layout and by the
     * reward choice; displayName appears on the size buttons, the title and the result panel.
     */
    public enum GameSize {
        SMALL(10, "10x10 - 简单"),
        MEDIUM(15, "15x15 - 中等"),
        LARGE(20, "20x20 - 困难");

        final int size;
        final String displayName;

        GameSize(int size, String displayName) {
            this.size = size;
            this.displayName = displayName;
        }
    }

    private GameSize currentSize = GameSize.SMALL; // 默认小尺寸
    /**
     * Pixel side of one square cell, set only by calculateAdaptiveLayout and kept within
     * minCellSize..maxCellSize.
     */
    private int cellSize; // 动态计算
    /**
     * Space reserved for clues left of and above the grid; first a provisional value used to size
     * cells, then overwritten from cellSize.
     */
    private int hintAreaWidth;  // 提示区域宽度
    private int hintAreaHeight; // 提示区域高度

    // 自适应计算参数
    private int minCellSize = 12; // 最小格子大小
    /**
     * The clamp wins over the fit, so on a small screen cells stay at 12 pixels even when the grid
     * then exceeds the available space.
     */
    private int maxCellSize = 30; // 最大格子大小

    /**
     * Indexed [row][col] with the same dimensions as solution; the arrays are allocated only in
     * initializeGame, so a size change must go through it before anything reads them.
     */
    private CellState[][] playerGrid;
    private boolean[][] solution;
    /**
     * One clue list per row in row order, each holding the run lengths of filled cells left to
     * right, or a single 0 for a blank row.
     */
    private List<List<Integer>> rowHints;
    private List<List<Integer>> colHints;
    private boolean gameCompleted = false;
    /**
     * Elapsed times are measured from startTime; completionTime is set only at the moment the
     * puzzle is solved.
     */
    private long startTime;
    private long completionTime;
    /**
     * Counts each click that turns a cell outside the solution into FILLED; reset by a new puzzle
     * and by clearGrid.
     */
    private int mistakeCount = 0;
    /**
     * Set true here and not reassigned in this class, so wrong fills are always painted red.
     */
    private boolean showMistakes = true;

    // GUI布局参数
    private int gridStartX;
    private int gridStartY;
    private int gameWidth;
    private int gameHeight;

    // 按钮
    private Button newGameButton;
    private Button checkButton;
    private Button clearButton;
    /**
     * Three slots, one per GameSize value in declaration order, matching the loop in setupButtons.
     */
    private Button[] sizeButtons = new Button[3];

    private final Random random = new Random();

    /**
     * Builds the first puzzle before any layout exists; puzzle generation needs only currentSize,
     * not screen dimensions.
     */
    public NonogramGameScreen() {
        super(Component.m_237113_("数织游戏"));
        initializeGame();
    }

    @Override
    public void m_7856_() {
        // Layout runs before setupButtons because the button rows are positioned from gridStartY
        // and gameHeight.
        super.m_7856_();

        // 计算自适应参数
        calculateAdaptiveLayout();

        setupButtons();
    }

    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        // Layout is recomputed from the new width and height before the buttons are rebuilt, since
        // the button rows hang off the grid's bottom edge.
        super.m_6574_(minecraft, width, height);

        // 重新计算自适应参数
        calculateAdaptiveLayout();
        this.m_169413_();
        setupButtons();
    }

    /**
     * 根据屏幕尺寸自动计算布局参数
     */
    private void calculateAdaptiveLayout() {
        // 预留给UI元素的空间
        int uiReservedHeight = 150; // 标题、时间、提示、按钮等
        int uiReservedWidth = 50;   // 边距

        // 可用空间
        int availableWidth = this.f_96543_ - uiReservedWidth;
        int availableHeight = this.f_96544_ - uiReservedHeight;

        // 计算提示区域大小
        hintAreaWidth = Math.min(150, availableWidth / 4);
        // These provisional hint sizes only reduce the space left for cells; e.g. a 480 by 270
        // screen gives availableWidth 430 and availableHeight 120, so hintAreaWidth 107 and
        // hintAreaHeight 30.
        hintAreaHeight = Math.min(150, availableHeight / 4);

        // 计算可用于格子的空间
        int gridAvailableWidth = availableWidth - hintAreaWidth;
        int gridAvailableHeight = availableHeight - hintAreaHeight;

        // 计算每个格子的最大可能尺寸
        int maxCellByWidth = gridAvailableWidth / currentSize.size;
        // Continuing the example with size 10: 323/10 = 32 by width and 90/10 = 9 by height, so
        // cellSize is 9 before clamping.
        int maxCellByHeight = gridAvailableHeight / currentSize.size;

        // 取较小值确保格子是正方形
        cellSize = Math.min(maxCellByWidth, maxCellByHeight);

        // 限制格子大小在合理范围内
        cellSize = Math.max(minCellSize, Math.min(maxCellSize, cellSize));

        // 确保提示区域足够大
        hintAreaWidth = Math.max(60, cellSize * 4);
        // In the example 9 is raised to minCellSize 12, and both hint areas become max(60, 48) =
        // 60, replacing the provisional values.
        hintAreaHeight = Math.max(60, cellSize * 4);

        // 计算游戏区域尺寸
        gameWidth = currentSize.size * cellSize;
        gameHeight = currentSize.size * cellSize;

        // 计算整个游戏区域的位置（包括提示区域）
        int totalWidth = gameWidth + hintAreaWidth;
        int totalHeight = gameHeight + hintAreaHeight;

        // 居中显示，稍微偏上
        gridStartX = (this.f_96543_ - totalWidth) / 2 + hintAreaWidth;
        // gridStartX/Y are the top-left of the cells, not of the clues, since the centred block
        // begins one hint area earlier; with totalWidth and totalHeight 180 this gives gridStartX
        // (480-180)/2+60 = 210 and gridStartY 45+60-20 = 85.
        gridStartY = (this.f_96544_ - totalHeight) / 2 + hintAreaHeight - 20;
    }

    private void setupButtons() {
        // 动态计算按钮位置
        int buttonY = gridStartY + gameHeight + 20;
        int buttonWidth = Math.max(60, this.f_96543_ / 15);
        int buttonHeight = 20;
        int buttonSpacing = buttonWidth + 10;

        // Three buttons with 10-pixel gaps, centred: at width 480, buttonWidth is 60 (480/15 is
        // only 32), spacing 70, total 200, so the row starts at x 140.
        int totalButtonWidth = buttonSpacing * 3 - 10;
        int buttonStartX = (this.f_96543_ - totalButtonWidth) / 2;

        // New game keeps the current size and writes into the existing arrays.
        newGameButton = Button.m_253074_(Component.m_237113_("新游戏"), (button) -> {
                    generateNewPuzzle();
                    playSound(SoundEvents.f_12490_.get());
                })
                .m_252987_(buttonStartX, buttonY, buttonWidth, buttonHeight)
                .m_253136_();
        this.m_142416_(newGameButton);

        checkButton = Button.m_253074_(Component.m_237113_("检查"), (button) -> {
                    // Checking changes no state; it only chooses which sound to play.
                    checkSolution();
                    playSound(SoundEvents.f_12490_.get());
                })
                .m_252987_(buttonStartX + buttonSpacing, buttonY, buttonWidth, buttonHeight)
                .m_253136_();
        this.m_142416_(checkButton);

        clearButton = Button.m_253074_(Component.m_237113_("清空"), (button) -> {
                    // Clearing keeps the same puzzle and timer.
                    clearGrid();
                    playSound(SoundEvents.f_12493_);
                })
                .m_252987_(buttonStartX + buttonSpacing * 2, buttonY, buttonWidth, buttonHeight)
                .m_253136_();
        this.m_142416_(clearButton);

        // 尺寸选择按钮
        int sizeButtonY = buttonY + 30;
        int sizeButtonWidth = Math.max(80, this.f_96543_ / 12);
        int sizeButtonSpacing = sizeButtonWidth + 5;
        // At width 480 the size buttons are 80 wide with spacing 85, spanning 250 pixels from x
        // 115.
        int sizeButtonStartX = (this.f_96543_ - (sizeButtonSpacing * 3 - 5)) / 2;

        for (int i = 0; i < GameSize.values().length; i++) {
            GameSize size = GameSize.values()[i];
            // Each lambda captures its own loop value of size; clicking the already selected size
            // does nothing.
            sizeButtons[i] = Button.m_253074_(Component.m_237113_(size.displayName), (button) -> {
                        if (currentSize != size) {
                            currentSize = size;
                            // initializeGame must reallocate the arrays for the new size before
                            // anything draws; this callback then rebuilds the whole button set,
                            // including the button that was clicked.
                            initializeGame();
                            // 尺寸改变后重新计算布局
                            calculateAdaptiveLayout();
                            this.m_169413_();
                            setupButtons();
                            playSound(SoundEvents.f_12490_.get());
                        }
                    })
                    .m_252987_(sizeButtonStartX + i * sizeButtonSpacing, sizeButtonY, sizeButtonWidth, buttonHeight)
                    .m_253136_();
            this.m_142416_(sizeButtons[i]);
        }
    }

    /**
     * Allocates the grids and clue lists for currentSize and fills them through generateNewPuzzle;
     * it must run whenever currentSize changes, because generateNewPuzzle writes into the existing
     * arrays without resizing them.
     */
    private void initializeGame() {
        gameCompleted = false;
        startTime = System.currentTimeMillis();
        mistakeCount = 0;

        int size = currentSize.size;
        playerGrid = new CellState[size][size];
        solution = new boolean[size][size];
        rowHints = new ArrayList<>();
        colHints = new ArrayList<>();

        // 初始化玩家网格
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                playerGrid[i][j] = CellState.EMPTY;
            }
        }

        generateNewPuzzle();
    }

    /**
     * Writes a new solution, then derives clues, then empties the player grid and resets mistakes,
     * completion and timer; clues must follow the density step, because a replaced solution would
     * otherwise disagree with them.
     */
    private void generateNewPuzzle() {
        int size = currentSize.size;

        // 生成随机解决方案
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                solution[i][j] = random.nextFloat() < 0.4f; // 40%概率填充
            }
        }

        // 调整填充密度
        adjustSolutionDensity();

        // 生成提示
        generateHints();

        // 重置玩家网格
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                playerGrid[i][j] = CellState.EMPTY;
            }
        }

        mistakeCount = 0;
        gameCompleted = false;
        startTime = System.currentTimeMillis();
    }

    /**
     * 调整解决方案密度
     */
    private void adjustSolutionDensity() {
        // Keeps the random solution only when its fill density is between 0.2 and 0.7 inclusive;
        // otherwise the grid is wiped and exactly targetCells distinct cells are filled.
        int size = currentSize.size;
        int totalCells = size * size;
        int filledCells = 0;

        // 计算当前填充的格子数
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (solution[i][j]) filledCells++;
            }
        }

        // 如果填充太少或太多，重新生成
        float density = (float) filledCells / totalCells;
        if (density < 0.2f || density > 0.7f) {
            // 重新生成，使用更合适的密度
            int targetCells = (int)(totalCells * (0.3f + random.nextFloat() * 0.3f));
            for (int i = 0; i < size; i++) {
                Arrays.fill(solution[i], false);
            }

            // 随机填充目标数量的格子
            Set<String> filledPositions = new HashSet<>();
            // Positions are keyed as "row,col" strings so a repeated random pick is skipped rather
            // than counted; the loop ends because targetCells never exceeds totalCells.
            while (filledPositions.size() < targetCells) {
                int row = random.nextInt(size);
                int col = random.nextInt(size);
                String pos = row + "," + col;
                if (!filledPositions.contains(pos)) {
                    solution[row][col] = true;
                    filledPositions.add(pos);
                }
            }
        }
    }

    /**
     * Run-length encodes each row left to right and each column top to bottom; e.g. a row starting
     * filled, filled, empty, filled, empty yields [2, 1]. Both lists are cleared first so index i
     * refers to row or column i.
     */
    private void generateHints() {
        int size = currentSize.size;
        rowHints.clear();
        colHints.clear();

        // 生成行提示
        for (int row = 0; row < size; row++) {
            List<Integer> hints = new ArrayList<>();
            int currentGroup = 0;

            for (int col = 0; col < size; col++) {
                if (solution[row][col]) {
                    currentGroup++;
                } else {
                    // A run closes only at an empty cell, so a run touching the far edge is added
                    // after the loop.
                    if (currentGroup > 0) {
                        hints.add(currentGroup);
                        currentGroup = 0;
                    }
                }
            }

            if (currentGroup > 0) {
                hints.add(currentGroup);
            }

            // 如果整行都是空的，至少有一个0
            if (hints.isEmpty()) {
                // A blank line gets the clue 0 so the renderer has at least one number to show.
                hints.add(0);
            }

            rowHints.add(hints);
        }

        // 生成列提示
        for (int col = 0; col < size; col++) {
            List<Integer> hints = new ArrayList<>();
            int currentGroup = 0;

            for (int row = 0; row < size; row++) {
                if (solution[row][col]) {
                    currentGroup++;
                } else {
                    if (currentGroup > 0) {
                        hints.add(currentGroup);
                        currentGroup = 0;
                    }
                }
            }

            if (currentGroup > 0) {
                hints.add(currentGroup);
            }

            if (hints.isEmpty()) {
                hints.add(0);
            }

            colHints.add(hints);
        }
    }

    /**
     * Drawing order sets layering: background, cells, clues, text, then the completion overlay,
     * with super running last, after the overlay.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // 先绘制背景
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF1A1A1A);

        renderGrid(graphics);
        renderHints(graphics);
        renderUI(graphics);

        if (gameCompleted) {
            renderCompletionScreen(graphics);
        }

        // 最后渲染按钮
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * The black rectangle 2 pixels larger on each side is painted first, so it shows only as a
     * frame around the cells drawn over it.
     */
    private void renderGrid(GuiGraphics graphics) {
        int size = currentSize.size;

        // 绘制网格边框
        graphics.m_280509_(gridStartX - 2, gridStartY -2,
                gridStartX + gameWidth + 2, gridStartY + gameHeight + 2, 0xFF000000);

        // 绘制单元格
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                int x = gridStartX + col * cellSize;
                int y = gridStartY + row * cellSize;

                // 根据状态设置颜色
                int cellColor = getCellColor(row, col);
                graphics.m_280509_(x, y, x + cellSize, y + cellSize, cellColor);

                // 绘制标记（如果有）
                if (playerGrid[row][col] == CellState.MARKED) {
                    // 绘制方框标记（根据格子大小缩放）
                    int margin = Math.max(2, cellSize / 8);
                    // With cellSize 24, margin is 3 and thickness 2; the four bars form a hollow
                    // square inset from the cell edge.
                    int thickness = Math.max(1, cellSize / 12);
                    graphics.m_280509_(x + margin, y + margin,
                            x + cellSize - margin, y + margin + thickness, 0xFF666666);
                    graphics.m_280509_(x + margin, y + cellSize - margin - thickness,
                            x + cellSize - margin, y + cellSize - margin, 0xFF666666);
                    graphics.m_280509_(x + margin, y + margin,
                            x + margin + thickness, y + cellSize - margin, 0xFF666666);
                    graphics.m_280509_(x + cellSize - margin - thickness, y + margin,
                            x + cellSize - margin, y + cellSize - margin, 0xFF666666);
                }

                // 绘制网格线
                drawGridLines(graphics, x, y, row, col, size);
            }
        }
    }

    /**
     * The wrong-fill test runs before the switch, so red overrides the normal filled colour.
     */
    private int getCellColor(int row, int col) {
        CellState state = playerGrid[row][col];

        // 如果显示错误且格子填充错误，显示为红色
        if (showMistakes && state == CellState.FILLED && !solution[row][col]) {
            return 0xFFFF4444; // 红色表示错误
        }

        switch (state) {
            case FILLED: return 0xFF2E2E2E; // 深灰色
            case MARKED: return 0xFFE0E0E0; // 浅灰色
            default: return 0xFFFFFFFF;     // 白色
        }
    }

    /**
     * Each cell draws its own lines: the heavy line straddles the top edge of rows 0, 5, 10, 15
     * and the left edge of those columns, and the light line is the cell's last pixel row and
     * column. lineThickness is 1 across the whole 12 to 30 cellSize range.
     */
    private void drawGridLines(GuiGraphics graphics, int x, int y, int row, int col, int size) {
        int lineThickness = Math.max(1, cellSize / 20);

        // 每5格加粗一条线
        if (row % 5 == 0) {
            graphics.m_280509_(x, y - lineThickness, x + cellSize, y + lineThickness, 0xFF000000);
        }
        if (col % 5 == 0) {
            graphics.m_280509_(x - lineThickness, y, x + lineThickness, y + cellSize, 0xFF000000);
        }

        // 普通网格线
        graphics.m_280509_(x, y + cellSize - 1, x + cellSize, y + cellSize, 0xFF888888);
        graphics.m_280509_(x + cellSize - 1, y, x + cellSize, y + cellSize, 0xFF888888);

        // 最后一排/列
        if (row == size - 1) {
            // Only the last row and column draw a 2-pixel black edge outside the cells, matching
            // the frame from renderGrid.
            graphics.m_280509_(x, y + cellSize, x + cellSize, y + cellSize + 2, 0xFF000000);
        }
        if (col == size - 1) {
            graphics.m_280509_(x + cellSize, y, x + cellSize + 2, y + cellSize, 0xFF000000);
        }
    }

    private void renderHints(GuiGraphics graphics) {
        int size = currentSize.size;
        int fontHeight = Math.max(1, this.cellSize / 15);

        // 绘制行提示（左侧）
        for (int row = 0; row < size; row++) {
            List<Integer> hints = rowHints.get(row);
            StringBuilder hintText = new StringBuilder();

            for (int i = 0; i < hints.size(); i++) {
                if (i > 0) hintText.append(" ");
                hintText.append(hints.get(i));
            }

            // Row clues are right-aligned 10 pixels left of the grid and vertically centred using
            // the font line height f_92710_; a clue string that would start left of x 0 is skipped
            // entirely.
            int textY = gridStartY + row * cellSize + (cellSize - this.f_96547_.f_92710_) / 2;
            int textX = gridStartX - 10 - this.f_96547_.m_92895_(hintText.toString());

            // 检查该行是否完成
            boolean isComplete = isRowComplete(row);
            // A row turns green when its filled cells match the solution exactly, so a
            // blank-solution row with no fills is green from the start.
            int textColor = isComplete ? 0xFF4CAF50 : 0xFFFFFFFF;

            if (textX >= 0) {
                graphics.m_280488_(this.f_96547_, hintText.toString(), textX, textY, textColor);
            }
        }

        // 绘制列提示（顶部）
        for (int col = 0; col < size; col++) {
            List<Integer> hints = colHints.get(col);
            // Column clues are centred on the width of "0", so multi-digit clues sit off-centre to
            // the right.
            int textX = gridStartX + col * cellSize + (cellSize - this.f_96547_.m_92895_("0")) / 2;
            int startY = gridStartY - 10;

            // 检查该列是否完成
            boolean isComplete = isColumnComplete(col);
            int textColor = isComplete ? 0xFF4CAF50 : 0xFFFFFFFF;

            // Clues stack upward: the last clue sits at startY and each earlier one a line higher,
            // e.g. [3, 1] puts 1 at gridStartY-10 and 3 one line above it; lines above y 0 are
            // dropped.
            for (int i = hints.size() - 1; i >= 0; i--) {
                String number = String.valueOf(hints.get(i));
                int textY = startY - (hints.size() - 1 - i) * this.f_96547_.f_92710_;
                if (textY >= 0) {
                    graphics.m_280488_(this.f_96547_, number, textX, textY, textColor);
                }
            }
        }
    }

    private void renderUI(GuiGraphics graphics) {
        // 渲染UI文本
        String title = "数织游戏 - " + currentSize.displayName;
        int titleX = (this.f_96543_ - this.f_96547_.m_92895_(title)) / 2;
        // With gridStartY 85 and hintAreaHeight 60 the title's raw Y is -5, so the floor of 10
        // applies, and the info line below gets max(30, 35) = 35.
        int titleY = Math.max(10, gridStartY - hintAreaHeight - 30);
        graphics.m_280488_(this.f_96547_, title, titleX, titleY, 0xFFFFFFFF);

        // 计时
        long playTime = (System.currentTimeMillis() - startTime) / 1000;
        // Computed from startTime every frame, so this timer keeps advancing after completion; the
        // result panel uses completionTime instead.
        String timeText = String.format("时间: %02d:%02d", playTime / 60, playTime % 60);
        String mistakeText = "错误: " + mistakeCount;

        // 时间和错误
        int infoY = Math.max(30, gridStartY - hintAreaHeight + 10);
        graphics.m_280488_(this.f_96547_, timeText, gridStartX, infoY, 0xFFCCCCCC);
        graphics.m_280488_(this.f_96547_, mistakeText, gridStartX + 150, infoY,
                mistakeCount > 0 ? 0xFFFF6B6B : 0xFFCCCCCC);

        // 操作说明
        int instructionY = gridStartY + gameHeight + 80;
        // Instructions are drawn only when they start more than 50 pixels above the bottom; in the
        // 480 by 270 example 85+120+80 = 285 is not below 220, so they are hidden.
        if (instructionY < this.f_96544_ - 50) {
            graphics.m_280488_(this.f_96547_, "操作: 左键填充，右键标记空白，中键清除",
                    gridStartX, instructionY, 0xFFAAAAAA);
            graphics.m_280488_(this.f_96547_, "根据数字提示填充正确的格子模式",
                    gridStartX, instructionY + 12, 0xFFAAAAAA);
        }
    }

    /**
     * The window is at most 350 by 200 and at least 100 pixels narrower and shorter than the
     * screen; at 480 by 270 it is 350 by 170 at (65, 50), with text rows at fixed offsets up to
     * 140 from its top.
     */
    private void renderCompletionScreen(GuiGraphics graphics) {
        // 半透明背景
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x80000000);

        // 完成窗口
        int windowWidth = Math.min(350, this.f_96543_ - 100);
        int windowHeight = Math.min(200, this.f_96544_ - 100);
        int windowX = (this.f_96543_ - windowWidth) / 2;
        int windowY = (this.f_96544_ - windowHeight) / 2;

        graphics.m_280509_(windowX, windowY, windowX + windowWidth, windowY + windowHeight,
                0xFF2E7D32);
        graphics.m_280509_(windowX, windowY, windowX + windowWidth, windowY + 3,
                0xFF4CAF50);

        String congratsText = "恭喜完成数织!";
        // Duration uses completionTime, so it stays fixed while the overlay is shown.
        long totalTime = (completionTime - startTime) / 1000;
        String timeText = String.format("完成时间: %02d:%02d", totalTime / 60, totalTime % 60);
        String sizeText = "尺寸: " + currentSize.displayName;
        String mistakeText = "错误次数: " + mistakeCount;
        String perfectText = mistakeCount == 0 ? "完美解答!" : "";

        // 居中文本
        int textX = windowX + (windowWidth - this.f_96547_.m_92895_(congratsText)) / 2;
        graphics.m_280488_(this.f_96547_, congratsText, textX, windowY + 20, 0xFFFFFFFF);

        textX = windowX + (windowWidth - this.f_96547_.m_92895_(timeText)) / 2;
        graphics.m_280488_(this.f_96547_, timeText, textX, windowY + 50, 0xFFE8F5E8);

        textX = windowX + (windowWidth - this.f_96547_.m_92895_(sizeText)) / 2;
        graphics.m_280488_(this.f_96547_, sizeText, textX, windowY + 70, 0xFFE8F5E8);

        textX = windowX + (windowWidth - this.f_96547_.m_92895_(mistakeText)) / 2;
        int mistakeColor = mistakeCount == 0 ? 0xFF4CAF50 : 0xFFFF9800;
        graphics.m_280488_(this.f_96547_, mistakeText, textX, windowY + 90, mistakeColor);

        if (!perfectText.isEmpty()) {
            textX = windowX + (windowWidth - this.f_96547_.m_92895_(perfectText)) / 2;
            graphics.m_280488_(this.f_96547_, perfectText, textX, windowY + 110, 0xFFFFD700);
        }

        // 新游戏提示
        String newGameText = "点击'新游戏'开始下一局";
        textX = windowX + (windowWidth - this.f_96547_.m_92895_(newGameText)) / 2;
        graphics.m_280488_(this.f_96547_, newGameText, textX, windowY + 140, 0xFFA5D6A7);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Once solved, every click goes to super and cells stop changing until generateNewPuzzle
        // or initializeGame clears gameCompleted; clearGrid does not.
        if (gameCompleted) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        // 向下取整，使网格左侧/上方的点击得到负索引
        int gridX = (int) Math.floor((mouseX - gridStartX) / cellSize);
        int gridY = (int) Math.floor((mouseY - gridStartY) / cellSize);

        // A click inside the grid is consumed even for buttons other than 0 to 2, which leave the
        // cell unchanged but still play the click sound and run the completion check.
        if (gridX >= 0 && gridX < currentSize.size && gridY >= 0 && gridY < currentSize.size) {
            CellState currentState = playerGrid[gridY][gridX];
            CellState newState = currentState;

            switch (button) {
                case 0: // 左键 - 填充/取消填充
                    // Left click on a MARKED cell makes it FILLED and right click on a FILLED cell
                    // makes it MARKED; each button toggles only its own state.
                    newState = (currentState == CellState.FILLED) ? CellState.EMPTY : CellState.FILLED;
                    break;
                case 1: // 右键 - 标记空白
                    newState = (currentState == CellState.MARKED) ? CellState.EMPTY : CellState.MARKED;
                    break;
                case 2: // 中键 - 清除
                    newState = CellState.EMPTY;
                    break;
                default:
                    break;
            }

            playerGrid[gridY][gridX] = newState;

            // 检查是否填充错误
            if (newState == CellState.FILLED && !solution[gridY][gridX]) {
                // Every transition into a wrong FILLED cell counts, so filling the same wrong cell
                // twice adds two mistakes; removing a fill does not lower the count.
                mistakeCount++;
                playSound(SoundEvents.f_12507_);
            } else {
                playSound(SoundEvents.f_12490_.get());
            }

            // 检查是否完成
            if (checkCompletion()) {
                // Because gameCompleted then blocks further grid clicks, the reward packet is sent
                // once per solved puzzle: 60, 120 or 180 of the item for SMALL, MEDIUM and LARGE.
                gameCompleted = true;
                completionTime = System.currentTimeMillis();
                playSound(SoundEvents.f_12496_);
                if (currentSize == GameSize.SMALL) {
                    NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),60)));
                }
                if (currentSize == GameSize.MEDIUM) {
                    NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),120)));
                }
                if (currentSize == GameSize.LARGE) {
                    NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),180)));
                }
            }

            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Compares only whether each cell is filled, so MARKED and EMPTY are interchangeable; called
     * every frame to colour the row clue.
     */
    private boolean isRowComplete(int row) {
        int size = currentSize.size;
        for (int col = 0; col < size; col++) {
            boolean shouldBeFilled = solution[row][col];
            boolean isFilled = playerGrid[row][col] == CellState.FILLED;
            if (shouldBeFilled != isFilled) {
                return false;
            }
        }
        return true;
    }

    private boolean isColumnComplete(int col) {
        int size = currentSize.size;
        for (int row = 0; row < size; row++) {
            boolean shouldBeFilled = solution[row][col];
            boolean isFilled = playerGrid[row][col] == CellState.FILLED;
            if (shouldBeFilled != isFilled) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whole-grid form of the row test; it succeeds exactly when every row is complete, regardless
     * of marks.
     */
    private boolean checkCompletion() {
        int size = currentSize.size;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                boolean shouldBeFilled = solution[row][col];
                boolean isFilled = playerGrid[row][col] == CellState.FILLED;
                if (shouldBeFilled != isFilled) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Looks only for filled cells outside the solution and stops at the first one; missing fills
     * are not counted, so a partial but error-free grid plays the success sound.
     */
    private void checkSolution() {
        boolean hasErrors = false;
        int size = currentSize.size;

        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (playerGrid[row][col] == CellState.FILLED && !solution[row][col]) {
                    hasErrors = true;
                    break;
                }
            }
            if (hasErrors) break;
        }

        if (hasErrors) {
            playSound(SoundEvents.f_12507_);
        } else {
            playSound(SoundEvents.f_11871_);
        }
    }

    /**
     * Resets cells and mistakeCount but not startTime, the solution or gameCompleted, so the timer
     * keeps running on the same puzzle.
     */
    private void clearGrid() {
        int size = currentSize.size;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                playerGrid[row][col] = CellState.EMPTY;
            }
        }
        mistakeCount = 0;
    }

    /**
     * Silent unless f_96541_, its f_91073_ and its f_91074_ are all non-null; the sound is placed
     * at the coordinates read from f_91074_, at volume 0.5 and pitch 1.0.
     */
    private void playSound(SoundEvent sound) {
        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91073_.m_7785_(this.f_96541_.f_91074_.m_20185_(), this.f_96541_.f_91074_.m_20186_(), this.f_96541_.f_91074_.m_20189_(), sound, SoundSource.MASTER, 0.5f, 1.0f, false);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
