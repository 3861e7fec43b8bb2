/*
 * Presents a TicTacToeGame as a client-side screen: nine buttons in a 3x3 grid mirror the game's
 * cells, and a reset button restarts the game. Clicks pass through onCellClick into the game, and
 * every change of state is followed by updateButtonTexts, which rewrites labels and enabled flags
 * from the game. In SINGLE_PLAYER mode, a human move that hands over the turn stamps
 * lastAIMoveTime. m_86600_ then calls makeAIMove once AI_DELAY has passed, so the AI only moves
 * while m_86600_ keeps being called.
 */
package net.dalravan.bluearchivescraft.gui.games.tictactoe;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TicTacToeScreen extends Screen {
    private static final int GUI_WIDTH = 256;
    private static final int GUI_HEIGHT = 256;
    /**
     * The grid starts at (88, 80) inside the GUI box and spans 3 × 40 = 120 pixels, so it ends at
     * x 208 and y 200.
     */
    private static final int CELL_SIZE = 40;
    private static final int GRID_START_X = 88;
    private static final int GRID_START_Y = 80;

    private TicTacToeGame game;
    private Button[][] cellButtons;
    private Button resetButton;
    /**
     * Zero means no AI move is pending; a positive value is the wall-clock millisecond at which
     * the AI's wait began.
     */
    private long lastAIMoveTime = 0;
    private static final int AI_DELAY = 1000; // AI思考延迟1秒

    public TicTacToeScreen(TicTacToeGame.GameMode mode) {
        super(Component.m_237113_("井字棋游戏"));
        this.game = new TicTacToeGame(mode);
    }

    @Override
    public void m_7856_() {
        // The box origin is half of the gap between f_96543_ and GUI_WIDTH; with f_96543_ = 456
        // the box starts at x 100, and cell (row 0, col 2) starts at 100 + 88 + 80 = 268.
        int guiLeft = (this.f_96543_ - GUI_WIDTH) / 2;
        int guiTop = (this.f_96544_ - GUI_HEIGHT) / 2;

        // 初始化Minecraft和字体渲染器
        this.f_96541_ = Minecraft.m_91087_();
        this.f_96547_ = this.f_96541_.f_91062_;

        // 创建九宫格按钮
        cellButtons = new Button[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Copies of i and j are taken because the lambda must capture effectively final
                // values; this lets each button report its own cell.
                final int row = i;
                final int col = j;
                cellButtons[i][j] = Button.m_253074_(
                        Component.m_237113_(""),
                        button -> onCellClick(row, col)
                ).m_252987_(guiLeft + GRID_START_X + j * CELL_SIZE,
                        guiTop + GRID_START_Y + i * CELL_SIZE,
                        CELL_SIZE,
                        CELL_SIZE).m_253136_();
                this.m_142416_(cellButtons[i][j]);
            }
        }

        // 创建重置按钮
        resetButton = Button.m_253074_(
                Component.m_237113_("重新开始"),
                button -> resetGame()
        ).m_252987_(guiLeft + 10, guiTop + GUI_HEIGHT - 30, 80, 20).m_253136_();
        this.m_142416_(resetButton);

        // New buttons carry empty labels and are all enabled, so they are synced with the game's
        // cells straight away.
        updateButtonTexts();
    }

    private void onCellClick(int row, int col) {
        // 如果是单人游戏模式且不是玩家的回合，不允许点击
        if (game.getGameMode() == TicTacToeGame.GameMode.SINGLE_PLAYER && !game.isPlayerTurn()) {
            return;
        }

        // Only a move that makeMove accepts refreshes the buttons and may start the AI timer.
        if (game.makeMove(row, col)) {
            updateButtonTexts();

            // 如果是单人游戏模式且轮到AI，启动延迟
            if (game.getGameMode() == TicTacToeGame.GameMode.SINGLE_PLAYER &&
                    !game.isPlayerTurn() && !game.isGameOver()) {
                // Without this stamp lastAIMoveTime stays 0 and m_86600_ never makes the AI move.
                lastAIMoveTime = System.currentTimeMillis();
            }
        }
    }

    private void resetGame() {
        game.resetGame();
        updateButtonTexts();
        // Clearing the stamp cancels an AI move still waiting from the previous game.
        lastAIMoveTime = 0;
    }

    private void updateButtonTexts() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                TicTacToeGame.Player cell = game.getCell(i, j);
                String text = "";
                if (cell == TicTacToeGame.Player.X) {
                    text = "X";
                } else if (cell == TicTacToeGame.Player.O) {
                    text = "O";
                }
                cellButtons[i][j].m_93666_(Component.m_237113_(text));
                // A cell is clickable only when it is empty and the game is not over; in
                // SINGLE_PLAYER mode the check below then disables every cell while it is not the
                // player's turn, so clicks during the AI delay are refused.
                cellButtons[i][j].f_93623_ = cell == TicTacToeGame.Player.NONE && !game.isGameOver();

                // 如果是单人游戏模式且不是玩家的回合，禁用按钮
                if (game.getGameMode() == TicTacToeGame.GameMode.SINGLE_PLAYER && !game.isPlayerTurn()) {
                    cellButtons[i][j].f_93623_ = false;
                }
            }
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        // 单人游戏模式下，AI延迟思考
        if (game.getGameMode() == TicTacToeGame.GameMode.SINGLE_PLAYER &&
                !game.isPlayerTurn() && !game.isGameOver() && lastAIMoveTime > 0) {
            // Example: with a stamp at t = 5000 ms, the AI moves on the first call at or after
            // 6000 ms.
            if (System.currentTimeMillis() - lastAIMoveTime >= AI_DELAY) {
                game.makeAIMove();
                updateButtonTexts();
                // Resetting to 0 stops a second AI move from firing before the player answers.
                lastAIMoveTime = 0;
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // 绘制背景
        this.m_280273_(graphics);

        int guiLeft = (this.f_96543_ - GUI_WIDTH) / 2;
        int guiTop = (this.f_96544_ - GUI_HEIGHT) / 2;

        // 绘制九宫格
        drawGrid(graphics, guiLeft, guiTop);

        // 绘制标题
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, guiTop + 10, 0xFFFFFF);

        // 绘制游戏状态
        String status = game.getGameStatus();
        graphics.m_280653_(this.f_96547_, Component.m_237113_(status), this.f_96543_ / 2, guiTop + 30, 0xFFFFFF);

        // 渲染按钮
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void drawGrid(GuiGraphics graphics, int guiLeft, int guiTop) {
        int gridX = guiLeft + GRID_START_X;
        int gridY = guiTop + GRID_START_Y;
        int gridSize = CELL_SIZE * 3;

        // 绘制网格线
        int lineColor = 0xFF000000;

        // 垂直线
        for (int i = 0; i <= 3; i++) {
            // Each line is a filled rectangle 1 pixel thick; offsets 0, 40, 80 and 120 give four
            // lines that bound three cells.
            int x = gridX + i * CELL_SIZE;
            graphics.m_280509_(x, gridY, x + 1, gridY + gridSize, lineColor);
        }

        // 水平线
        for (int i = 0; i <= 3; i++) {
            int y = gridY + i * CELL_SIZE;
            graphics.m_280509_(gridX, y, gridX + gridSize, y + 1, lineColor);
        }
    }

    @Override
    public boolean m_7043_() {
        return false; // 不暂停游戏
    }
}
