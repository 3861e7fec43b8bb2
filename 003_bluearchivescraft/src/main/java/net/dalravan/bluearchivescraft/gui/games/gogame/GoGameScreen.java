/*
 * Shows a playable 19×19 Go board for a GoGame and turns mouse clicks and three buttons into calls
 * on that game. Each frame, m_88315_ draws the wood background and grid, the stones read from the
 * game, a text panel and a translucent preview under the cursor, then calls super. A left click is
 * mapped to the nearest intersection and, when the game allows it, placed through placeStone,
 * which asks the game for an AI reply. The screen keeps no board state of its own: everything it
 * draws or checks comes from the shared GoGame, and the constructor switches that object's AI mode
 * on.
 */
package net.dalravan.bluearchivescraft.gui.games.gogame;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GoGameScreen extends Screen {
    
    /**
     * The grid has 19 lines, 16 px apart, starting at (50,50), so the lines span 288 px and end at
     * 338.
     */
    private static final int BOARD_SIZE = 19;
    private static final int CELL_SIZE = 16;
    private static final int BOARD_START_X = 50;
    private static final int BOARD_START_Y = 50;
    
    private final GoGame game;
    private Button newGameButton;
    private Button passButton;
    private Button resignButton;
    
    public GoGameScreen(GoGame game) {
        super(Component.m_237113_("围棋"));
        // The passed-in game is changed here, so opening this screen turns on AI mode for that
        // GoGame object.
        this.game = game;
        // 默认开启 AI 模式
        this.game.setAiMode(true);
    }
    
    @Override
    public void m_7856_() {
        super.m_7856_();
        
        // 创建按钮
        int buttonY = this.f_96544_ - 40;
        // The three buttons sit 40 px above the screen's bottom edge (f_96544_), at x 10, 100 and
        // 170, with widths 80, 60 and 60, which leaves 10 px gaps.
        newGameButton = Button.m_253074_(Component.m_237113_("新游戏"), 
                                     button -> startNewGame())
                              .m_252987_(10, buttonY, 80, 20)
                              .m_253136_();
        m_142416_(newGameButton);
        
        passButton = Button.m_253074_(Component.m_237113_("弃权"), 
                                   button -> passMove())
                           .m_252987_(100, buttonY, 60, 20)
                           .m_253136_();
        m_142416_(passButton);
        
        resignButton = Button.m_253074_(Component.m_237113_("认输"), 
                                     button -> resign())
                             .m_252987_(170, buttonY, 60, 20)
                             .m_253136_();
        m_142416_(resignButton);
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The order matters: each later step paints over the earlier ones, so stones cover grid
        // lines and the hover preview covers the board.
        this.m_280273_(guiGraphics);
        
        // 渲染棋盘
        renderBoard(guiGraphics);
        
        // 渲染棋子
        renderStones(guiGraphics);
        
        // 渲染游戏信息
        renderGameInfo(guiGraphics);
        
        // 渲染鼠标悬停效果
        renderHoverEffect(guiGraphics, mouseX, mouseY);
        
        // Calling super last draws the buttons added in m_7856_ on top of the board.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
    
    private void renderBoard(GuiGraphics guiGraphics) {
        // 设置着色器并重置颜色
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        
        // 绘制硬木色棋盘背景
        int woodColor = 0xFFD2B48C; // Tan
        // The wood background is 5 pixels wider than the grid on each side (grid runs 50..338).
        guiGraphics.m_280509_(45, 45, 343, 343, woodColor);
        
        // 绘制网格线
        for (int i = 0; i < BOARD_SIZE; i++) {
            // 垂直线
            int x = BOARD_START_X + i * CELL_SIZE;
            // Each line is 1 px wide and (BOARD_SIZE-1)*CELL_SIZE+1 = 289 px long, so it reaches
            // the last line at 338 and includes it.
            guiGraphics.m_280509_(x, BOARD_START_Y, x + 1, BOARD_START_Y + (BOARD_SIZE - 1) * CELL_SIZE + 1, 0xFF000000);
            
            // 水平线
            int y = BOARD_START_Y + i * CELL_SIZE;
            guiGraphics.m_280509_(BOARD_START_X, y, BOARD_START_X + (BOARD_SIZE - 1) * CELL_SIZE + 1, y + 1, 0xFF000000);
        }
        
        // 绘制星位点
        drawStarPoints(guiGraphics);
    }
    
    private void drawStarPoints(GuiGraphics guiGraphics) {
        // Star point 3 maps to screen 50+48 = 98; the 4 px square runs from 96 to 100, centred on
        // that intersection.
        int[] starPoints = {3, 9, 15}; // 19x19棋盘的星位位置
        for (int x : starPoints) {
            for (int y : starPoints) {
                int screenX = BOARD_START_X + x * CELL_SIZE - 2;
                int screenY = BOARD_START_Y + y * CELL_SIZE - 2;
                guiGraphics.m_280509_(screenX, screenY, screenX + 4, screenY + 4, 0xFF000000);
            }
        }
    }
    
    private void renderStones(GuiGraphics guiGraphics) {
        for (int x = 0; x < BOARD_SIZE; x++) {
            for (int y = 0; y < BOARD_SIZE; y++) {
                GoPlayer stone = game.getStone(x, y);
                // Empty points are skipped, so only BLACK and WHITE draw anything.
                if (stone != GoPlayer.NONE) {
                    // The offset of 6 centres the 12 px stone on the intersection: point 0 fills
                    // 44..56, and its 1 px border fills 43..57.
                    int screenX = BOARD_START_X + x * CELL_SIZE - 6;
                    int screenY = BOARD_START_Y + y * CELL_SIZE - 6;
                    
                    // 绘制棋子（圆形的简化版本）
                    int color = (stone == GoPlayer.BLACK) ? 0xFF000000 : 0xFFFFFFFF;
                    int borderColor = (stone == GoPlayer.BLACK) ? 0xFF333333 : 0xFFCCCCCC;
                    
                    // 绘制边框
                    guiGraphics.m_280509_(screenX - 1, screenY - 1, screenX + 13, screenY + 13, borderColor);
                    // 绘制棋子
                    guiGraphics.m_280509_(screenX, screenY, screenX + 12, screenY + 12, color);
                }
            }
        }
    }
    
    private void renderGameInfo(GuiGraphics guiGraphics) {
        // 50 + 19*16 + 20 = 374, which places the text to the right of the mouse hit area, which
        // ends at 354.
        int infoX = BOARD_START_X + BOARD_SIZE * CELL_SIZE + 20;
        int infoY = BOARD_START_Y;
        
        // 当前玩家
        Component currentPlayer = Component.m_237113_("当前玩家：" + 
            (game.getCurrentPlayer() == GoPlayer.BLACK ? "黑棋" : "白棋"));
        guiGraphics.m_280430_(this.f_96547_, currentPlayer, infoX, infoY, 0xFFFFFFFF);
        
        // 游戏状态
        Component status = Component.m_237113_(game.isGameOver() ? "游戏结束" : "游戏进行中");
        guiGraphics.m_280430_(this.f_96547_, status, infoX, infoY + 20, 0xFFFFFFFF);
        
        // 捕获数
        Component blackCaptured = Component.m_237113_("黑棋捕获数：" + game.getBlackCaptured());
        Component whiteCaptured = Component.m_237113_("白棋捕获数：" + game.getWhiteCaptured());
        guiGraphics.m_280430_(this.f_96547_, blackCaptured, infoX, infoY + 40, 0xFFFFFFFF);
        guiGraphics.m_280430_(this.f_96547_, whiteCaptured, infoX, infoY + 60, 0xFFFFFFFF);
        
        // AI 模式提示
        if (game.isAiMode()) {
            Component aiMode = Component.m_237113_("AI 模式：开启");
            guiGraphics.m_280430_(this.f_96547_, aiMode, infoX, infoY + 80, 0xFF00FF00);
        }
    }
    
    private void renderHoverEffect(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // The preview appears only where a click would succeed, because it runs the same checks as
        // m_6375_.
        if (isMouseOverBoard(mouseX, mouseY) && !game.isGameOver()) {
            int[] boardPos = getBoardPosition(mouseX, mouseY);
            if (boardPos != null && game.canPlaceStone(boardPos[0], boardPos[1])) {
                int screenX = BOARD_START_X + boardPos[0] * CELL_SIZE - 6;
                int screenY = BOARD_START_Y + boardPos[1] * CELL_SIZE - 6;
                
                // 半透明的预览棋子
                int color = (game.getCurrentPlayer() == GoPlayer.BLACK) ? 0x80000000 : 0x80FFFFFF;
                guiGraphics.m_280509_(screenX, screenY, screenX + 12, screenY + 12, color);
            }
        }
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 places stones, and the double coordinates are cut down to int before the
        // board tests. Any other click goes to super.
        if (button == 0 && isMouseOverBoard((int)mouseX, (int)mouseY) && !game.isGameOver()) {
            int[] boardPos = getBoardPosition((int)mouseX, (int)mouseY);
            if (boardPos != null && game.canPlaceStone(boardPos[0], boardPos[1])) {
                placeStone(boardPos[0], boardPos[1]);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
    
    private boolean isMouseOverBoard(int mouseX, int mouseY) {
        // The hit area is BOARD_SIZE*CELL_SIZE = 304 px wide (50..354), which reaches 16 px past
        // the last line at 338.
        return mouseX >= BOARD_START_X && mouseX <= BOARD_START_X + BOARD_SIZE * CELL_SIZE &&
               mouseY >= BOARD_START_Y && mouseY <= BOARD_START_Y + BOARD_SIZE * CELL_SIZE;
    }
    
    private int[] getBoardPosition(int mouseX, int mouseY) {
        if (!isMouseOverBoard(mouseX, mouseY)) {
            return null;
        }
        
        // Adding half a cell before flooring snaps to the nearest line. For x = 57: (7+8)/16 =
        // 0.94, giving column 0. For x = 58: 16/16 = 1, giving column 1.
        int boardX = Mth.m_14143_((float)(mouseX - BOARD_START_X + CELL_SIZE / 2) / CELL_SIZE);
        int boardY = Mth.m_14143_((float)(mouseY - BOARD_START_Y + CELL_SIZE / 2) / CELL_SIZE);
        
        // This check is needed because the hit area runs past the grid. For example, x = 354 gives
        // (304+8)/16 = 19.5, which floors to 19 and falls outside the board.
        if (boardX >= 0 && boardX < BOARD_SIZE && boardY >= 0 && boardY < BOARD_SIZE) {
            return new int[]{boardX, boardY};
        }
        
        return null;
    }
    
    private void placeStone(int x, int y) {
        // The AI moves only when the player's stone was accepted and the game has not ended, so a
        // refused move lets the player try again.
        if (game.placeStone(x, y)) {
            // AI 模式下且游戏未结束时，由 AI 应对
            if (game.isAiMode() && !game.isGameOver()) {
                game.makeAiMove();
            }
        }
    }
    
    private void startNewGame() {
        game.reset();
    }
    
    private void passMove() {
        // Unlike placeStone, passing does not ask the AI for a move from here.
        game.pass();
    }
    
    private void resign() {
        game.resign();
    }
    
    @Override
    public boolean m_7043_() {
        // Always returns false, replacing the inherited result.
        return false;
    }
}
