/*
 * Runs a Breakout game inside a client screen, with a paddle that follows the mouse, one 8px ball
 * and a 5x10 grid of bricks drawn from y=30. m_86600_ moves the ball, bounces it off the walls,
 * the paddle and the bricks, handles lost lives and checks for a win. The render method draws that
 * shared state, and the mouse handler moves the paddle. Every third brick broken sends an
 * ItemGiveClientPacket for one Cyanoaugite to the server, and two buttons restart the game or open
 * GameSelectorScreen.
 */
package net.dalravan.bluearchivescraft.gui.games;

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

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class BreakoutScreen extends Screen {
    // 游戏常量
    private static final int PADDLE_WIDTH = 60;
    private static final int PADDLE_HEIGHT = 10;
    private static final int BALL_SIZE = 8;
    private static final int BRICK_WIDTH = 50;
    private static final int BRICK_HEIGHT = 20;
    private static final int BRICK_ROWS = 5;
    private static final int BRICK_COLS = 10;
    
    // 游戏变量
    private int paddleX;
    private int ballX, ballY;
    /**
     * Ball velocity in pixels per step; a negative Y value moves the ball up.
     */
    private int ballSpeedX = 5, ballSpeedY = -5;
    /**
     * Indexed [row][column], where true means the brick still stands; row i covers y 30+20i to
     * 50+20i and column j covers x 50j to 50j+50.
     */
    private boolean[][] bricks;
    private int score;
    private int lives;
    private static final int INITIAL_BALL_SPEED = 5;
    private boolean gameOver;
    private boolean gameWon;

    public BreakoutScreen() {
        super(Component.m_237113_("打砖块"));
        this.lives = 3;  // 初始化生命值
        this.gameOver = false;
        this.gameWon = false;
        initializeGame();
    }

    /**
     * Resets the paddle, the ball position, all bricks, the score, the lives and both end flags
     * from the current screen size; the ball speeds keep their last values.
     */
    private void initializeGame() {
        // 初始化挡板位置
        paddleX = this.f_96543_ / 2 - PADDLE_WIDTH / 2;
        
        // 初始化球的位置
        ballX = this.f_96543_ / 2;
        ballY = this.f_96544_ / 2;
        
        // 初始化砖块
        bricks = new boolean[BRICK_ROWS][BRICK_COLS];
        score = 0;
        lives = 3;
        gameOver = false;
        gameWon = false;
        
        // 填充砖块
        for (int i = 0; i < BRICK_ROWS; i++) {
            for (int j = 0; j < BRICK_COLS; j++) {
                bricks[i][j] = true;
            }
        }
    }

    @Override
    public void m_7856_() {
        // Re-centres the paddle and ball for the current size and adds two 100x20 buttons centred
        // horizontally: restart 30px above the bottom and back 60px above the bottom.
        int centerX = this.f_96543_ / 2;
        paddleX = this.f_96543_ / 2 - PADDLE_WIDTH / 2;
        ballX = this.f_96543_ / 2;
        ballY = this.f_96544_ / 2;
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"),
                button -> initializeGame())
                .m_252794_(centerX - 50, this.f_96544_ - 30)
                .m_253046_(100, 20)
                .m_253136_());
                
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"),
                button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
                .m_252794_(centerX - 50, this.f_96544_ - 60)
                .m_253046_(100, 20)
                .m_253136_());
    }

    @Override
    public void m_86600_() {
        // Once the game is lost or won, the state stays frozen until restart.
        if (gameOver || gameWon) return;
        
        // 更新球的位置
        ballX += ballSpeedX;
        ballY += ballSpeedY;
        
        // 碰撞检测
        // 墙壁碰撞
        if (ballX <= 0 || ballX >= this.f_96543_ - BALL_SIZE) {
            ballSpeedX = -ballSpeedX;
        }
        
        // 顶部碰撞
        if (ballY <= 0) {
            ballSpeedY = -ballSpeedY;
        }
        
        // 挡板碰撞
        checkPaddleCollision();
        
        // 底部碰撞（失球）
        if (ballY >= this.f_96544_) {
            // A ball past the bottom costs a life; with lives left it restarts at the centre at
            // (3,-3), slower than the initial (5,-5).
            lives--;
            if (lives <= 0) {
                gameOver = true;
            } else {
                // 重置球的位置
                ballX = this.f_96543_ / 2;
                ballY = this.f_96544_ / 2;
                ballSpeedX = 3;
                ballSpeedY = -3;
            }
        }
        
        // 砖块碰撞
        // 重置碰撞标志
        boolean collision = false;
        
        // 检查球四个角的碰撞
        int ballLeft = ballX;
        int ballRight = ballX + BALL_SIZE;
        // Subtracting 30 converts screen y into brick-grid y to match the render offset; e.g.
        // ballY=75 gives top 45 and bottom 53, both in row 2.
        int ballTop = ballY - 30;  // 考虑顶部边距
        int ballBottom = ballY + BALL_SIZE - 30;  // 考虑顶部边距
        
        // 计算球可能碰撞的砖块范围
        int minX = (ballLeft) / BRICK_WIDTH;
        int maxX = (ballRight) / BRICK_WIDTH;
        int minY = Math.floorDiv(ballTop, BRICK_HEIGHT);
        int maxY = Math.floorDiv(ballBottom, BRICK_HEIGHT);
        
        // 检查所有可能的碰撞
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                // Every standing brick the box overlaps is removed in the same step, so one hit
                // can clear and score up to four bricks.
                if (y >= 0 && y < BRICK_ROWS && x >= 0 && x < BRICK_COLS && bricks[y][x]) {
                    bricks[y][x] = false;
                    collision = true;
                    score++;
                    
                    // 随着分数增加提高球速
                    if (score % 10 == 0) {
                        increaseBallSpeed();
                    }
                    
                    // 播放音效
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12442_, 1.0f, 1.0f);
                    }
                    
                    // The reward is one item per three bricks, which matches the score/3 shown on
                    // game over.
                    if(score % 3 == 0){
                        NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 1)));
                    }
                }
            }
        }
        
        // 处理碰撞后的球的反弹
        if (collision) {
            // 检查球与哪个方向碰撞
            boolean hitHorizontal = (ballX % BRICK_WIDTH < 2) || 
                                  ((ballX + BALL_SIZE) % BRICK_WIDTH > BRICK_WIDTH - 2);
            // A side hit is assumed when the ball's left or right edge lies within 2px of a column
            // boundary (e.g. ballX=100 gives 0); a top or bottom hit is tested the same way
            // against rows after the 30px shift. If exactly one axis matches, only that axis
            // flips; otherwise both flip.
            boolean hitVertical = ((ballY - 30) % BRICK_HEIGHT < 2) || 
                                ((ballY + BALL_SIZE - 30) % BRICK_HEIGHT > BRICK_HEIGHT - 2);
                                
            if (hitHorizontal && !hitVertical) {
                ballSpeedX = -ballSpeedX;
            } else if (hitVertical && !hitHorizontal) {
                ballSpeedY = -ballSpeedY;
            } else {
                // 角落碰撞
                ballSpeedX = -ballSpeedX;
                ballSpeedY = -ballSpeedY;
            }
            
            // 检查是否赢了游戏
            gameWon = true;
            for (boolean[] row : bricks) {
                for (boolean brick : row) {
                    if (brick) {
                        gameWon = false;
                        break;
                    }
                }
                if (!gameWon) break;
            }
        }
    }
    
    private void increaseBallSpeed() {
        // 每10分增加球速
        ballSpeedX = ballSpeedX > 0 ? ballSpeedX + 1 : ballSpeedX - 1;
        ballSpeedY = ballSpeedY > 0 ? ballSpeedY + 1 : ballSpeedY - 1;
        
        // 设置最大速度限制
        if (Math.abs(ballSpeedX) > 10) {
            ballSpeedX = ballSpeedX > 0 ? 10 : -10;
        }
        if (Math.abs(ballSpeedY) > 10) {
            ballSpeedY = ballSpeedY > 0 ? 10 : -10;
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280039_(guiGraphics);
        
        // 渲染挡板
        guiGraphics.m_280509_(paddleX, this.f_96544_ - 30 - PADDLE_HEIGHT,
                paddleX + PADDLE_WIDTH, this.f_96544_ - 30, 0xFFFFFFFF);
        
        // 渲染球
        guiGraphics.m_280509_(ballX, ballY,
                ballX + BALL_SIZE, ballY + BALL_SIZE, 0xFFFF0000);
        
        // 渲染砖块
        for (int i = 0; i < BRICK_ROWS; i++) {
            for (int j = 0; j < BRICK_COLS; j++) {
                if (bricks[i][j]) {
                    int x = j * BRICK_WIDTH;
                    int y = 30 + i * BRICK_HEIGHT;
                    // Blue base with green rising by row: i*40 is shifted into the green byte,
                    // e.g. row 2 gives 0xFF0050FF and row 4 gives 0xFF00A0FF.
                    int color = 0xFF0000FF + (i * 40 << 8);
                    guiGraphics.m_280509_(x, y, x + BRICK_WIDTH, y + BRICK_HEIGHT, color);
                }
            }
        }
        
        // 渲染分数和生命值
        guiGraphics.m_280056_(this.f_96547_, "分数: " + score, 10, 10, 0xFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, "生命: " + lives, this.f_96543_ - 60, 10, 0xFFFFFF, false);
        
        // 添加获得青辉石数量显示
        if (gameOver) {
            // The Cyanoaugite count uses integer division, e.g. score 14 shows 4, which equals the
            // number of reward packets sent.
            guiGraphics.m_280137_(this.f_96547_, "游戏结束! 最终分数: " + score + 
                                                         " 获得青辉石：" + score / 3, this.f_96543_ / 2, 
                    this.f_96544_ / 2 - 20, 0xFFFF0000);
        } else if (gameWon) {
            guiGraphics.m_280137_(this.f_96547_, "恭喜通关! 分数: " + score,
                    this.f_96543_ / 2, this.f_96544_ / 2 - 20, 0xFF00FF00);
        }
        
        // This is called last so the buttons added in m_7856_ draw over the game.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void checkPaddleCollision() {
        // Bounces only when the ball's bottom edge is inside the paddle's 10px band and the two
        // boxes overlap horizontally.
        if (ballY + BALL_SIZE >= f_96544_ - 30 - PADDLE_HEIGHT && 
            ballY + BALL_SIZE <= f_96544_ - 30 && 
            ballX + BALL_SIZE >= paddleX && 
            ballX <= paddleX + PADDLE_WIDTH) {
            
            // 根据击球位置改变球的反弹角度
            float hitPosition = (ballX - paddleX) / (float)PADDLE_WIDTH;
            
            // 计算速度倍增系数（挡板中间为1.0，两边逐渐增加到1.5）
            float speedMultiplier = 1.0f + Math.abs(hitPosition - 0.5f);
            
            // 根据击球位置计算水平速度，乘以速度倍增系数
            ballSpeedX = (int)((hitPosition - 0.5f) * 10 * speedMultiplier);
            // 保持向上的速度，同样乘以速度倍增系数
            ballSpeedY = -(int)(5 * speedMultiplier);
        }
    }

    @Override
    public void m_94757_(double movementX, double movementY) {
        if (!gameOver && !gameWon) {
            // 更新挡板位置
            paddleX = (int)(movementX) - PADDLE_WIDTH / 2;
            
            // 限制挡板在屏幕内
            paddleX = Math.max(0, Math.min(this.f_96543_ - PADDLE_WIDTH, paddleX));
        }
        super.m_94757_(movementX, movementY);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
