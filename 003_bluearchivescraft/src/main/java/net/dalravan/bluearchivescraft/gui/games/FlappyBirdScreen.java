/*
 * Runs a side-scrolling flappy-bird game inside a client screen, drawn entirely with filled
 * rectangles. Pipes keep world x positions and are shifted on screen by scrollX. The step method
 * advances scrollX by 3 and adds 1 of gravity to the bird's velocity each call, and it also spawns
 * and prunes pipes, detects collisions and counts passed pipes. Ending a run sets gameOver, which
 * freezes stepping and sends the server an ItemGiveClientPacket holding a Cyanoaugite ItemStack
 * whose count is the score. initializeGame resets all state and is reached from the constructor,
 * the restart button, and key or mouse input after a game over.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.ArrayList;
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

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class FlappyBirdScreen extends Screen {
    // 游戏常量
    private static final int BIRD_SIZE = 20;
    private static final int PIPE_WIDTH = 50;
    private static final int PIPE_GAP = 120;
    private static final int PIPE_SPACING = 200;

    // 游戏状态
    private int birdY;
    private int birdVelocity;
    private List<Pipe> pipes;
    private int score;
    private boolean gameOver;
    private int gameWidth;
    private int gameHeight;
    private int scrollX;
    private long lastPipeTime;
    private Random random = new Random();

    // 管道类
    private class Pipe {
        int x;
        int gapY;
        int topHeight;
        int bottomHeight;

        Pipe(int x, int gapY, int gameHeight) {
            this.x = x;
            this.gapY = gapY;
            this.topHeight = gapY - PIPE_GAP / 2;
            this.bottomHeight = gameHeight - (gapY + PIPE_GAP / 2);
        }
    }

    public FlappyBirdScreen() {
        super(Component.m_237113_("像素鸟"));
        initializeGame();
    }

    /**
     * Copies the current screen size into gameWidth and gameHeight, centres the bird, and queues
     * three pipes starting at the right edge, 200 pixels apart in world x; width 400 gives x =
     * 400, 600 and 800.
     */
    private void initializeGame() {
        this.gameWidth = this.f_96543_;
        this.gameHeight = this.f_96544_;
        this.birdY = this.gameHeight / 2;
        this.birdVelocity = 0;
        this.pipes = new ArrayList<>();
        this.score = 0;
        this.gameOver = false;
        this.scrollX = 0;
        this.lastPipeTime = System.currentTimeMillis();

        // 添加初始管道
        for (int i = 0; i < 3; i++) {
            addPipe(gameWidth + i * PIPE_SPACING);
        }
    }

    /**
     * Picks the top edge of the gap at random between 50 and gameHeight - 170, then stores its
     * centre. With height 240, maxGapY = 70, so gapY falls in [50, 70) and the centre in [110,
     * 130).
     */
    private void addPipe(int x) {
        int minGapY = 50;
        int maxGapY = gameHeight - PIPE_GAP - minGapY;
        int gapY;
        // Screens of height 220 or less have no random range and take a fixed gap, which also
        // keeps the nextInt bound positive; height 200 gives gapY 40 and centre 100.
        if (maxGapY <= minGapY) {
            gapY = gameHeight / 2 - PIPE_GAP / 2; // 兜底，正中间
        } else {
            gapY = random.nextInt(maxGapY - minGapY) + minGapY;
        }
        pipes.add(new Pipe(x, gapY + PIPE_GAP / 2, gameHeight));
    }

    @Override
    public void m_7856_() {
        // 屏幕尺寸此时才可用，首次按实际尺寸开始；调整窗口大小时保留当前游戏
        if (gameWidth == 0) initializeGame();

        // 添加按钮
        int centerX = this.f_96543_ / 2;

        // Restart sits 30 pixels above the bottom and Back 30 pixels higher; both are 100 wide and
        // centred on the screen.
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), button -> {
            initializeGame();
        }).m_252794_(centerX - 50, this.f_96544_ - 30).m_253046_(100, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), button -> {
            Minecraft.m_91087_().m_91152_(new GameSelectorScreen());
        }).m_252794_(centerX - 50, this.f_96544_ - 60).m_253046_(100, 20).m_253136_());
    }

    /**
     * Advances the game one step. It returns at once after a game over, so the end-of-run packet
     * below goes out only once per run.
     */
    @Override
    public void m_86600_() {
        if (gameOver) return;

        // 更新鸟的位置
        birdVelocity += 1; // 重力
        // A jump sets velocity to -10 and this step first adds 1, so the bird rises 9+8+...+1 = 45
        // pixels over nine steps before falling again.
        birdY += birdVelocity;

        // 更新管道位置
        scrollX += 3;

        // 添加新管道
        if (pipes.isEmpty() || gameWidth - (pipes.get(pipes.size() - 1).x - scrollX) > PIPE_SPACING) {
            // A new pipe spawns at the right screen edge once the newest pipe's screen x is more
            // than 200 pixels left of that edge. With width 400, a pipe at screen x 199 gives 400
            // - 199 = 201 > 200, so one is added at world x scrollX + 400.
            addPipe(scrollX + gameWidth);
            lastPipeTime = System.currentTimeMillis();
        }

        // 移除屏幕外的管道
        pipes.removeIf(pipe -> pipe.x + PIPE_WIDTH < scrollX);

        // The bird's x never changes: it sits at a third of the width, and its centre feeds the
        // box tests below.
        int birdCenterX = gameWidth / 3 + BIRD_SIZE / 2;
        int birdCenterY = birdY + BIRD_SIZE / 2;

        // 检测碰撞
        if (birdY <= 0 || birdY + BIRD_SIZE >= gameHeight) {
            gameOver = true;
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
            }
            // The count equals score, so a run that ends at 0 still sends a packet, with a zero
            // count.
            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), score)));
            return;
        }

        // Each pipe is tested for horizontal overlap between the bird's 20-pixel box and the pipe
        // column, then for a crash if the box leaves the gap's vertical range.
        for (Pipe pipe : pipes) {
            int pipeScreenX = pipe.x - scrollX;

            // 检测碰撞
            if (birdCenterX + BIRD_SIZE / 2 > pipeScreenX &&
                    birdCenterX - BIRD_SIZE / 2 < pipeScreenX + PIPE_WIDTH) {

                if (birdCenterY - BIRD_SIZE / 2 < pipe.gapY - PIPE_GAP / 2 ||
                        birdCenterY + BIRD_SIZE / 2 > pipe.gapY + PIPE_GAP / 2) {
                    gameOver = true;
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
                    }
                    NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), score)));
                    return;
                }

                // 检查是否通过管道
                if (pipeScreenX + PIPE_WIDTH / 2 < birdCenterX && pipeScreenX + PIPE_WIDTH / 2 + 3 >= birdCenterX) {
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
                    }
                    // Scoring needs the pipe's centre to sit 1 to 3 pixels left of the bird's
                    // centre. Pipes move 3 pixels a step, so exactly one step per pipe falls in
                    // that window.
                    score++;
                }
            }
        }
    }

    /**
     * Paints the sky, pipes, bird and score, then the end-of-run text, and calls super last so the
     * buttons are drawn over the game.
     */
    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280039_(graphics);

        // 绘制背景 - 天空
        graphics.m_280509_(0, 0, gameWidth, gameHeight, 0xff87CEEB); // 天蓝色背景

        // 绘制管道
        for (Pipe pipe : pipes) {
            int pipeScreenX = pipe.x - scrollX;

            // 上管道
            graphics.m_280509_(pipeScreenX, 0, pipeScreenX + PIPE_WIDTH, pipe.topHeight, 0xFF00AA00);

            // 下管道
            int bottomY = pipe.gapY + PIPE_GAP / 2;
            graphics.m_280509_(pipeScreenX, bottomY, pipeScreenX + PIPE_WIDTH,
                    bottomY + pipe.bottomHeight, 0xFF00AA00);
        }

        // 绘制鸟
        int birdX = gameWidth / 3;
        graphics.m_280509_(birdX, birdY, birdX + BIRD_SIZE, birdY + BIRD_SIZE, 0xFFFFFF00);
        // 鸟的眼睛
        graphics.m_280509_(birdX + BIRD_SIZE - 5, birdY + 5, birdX + BIRD_SIZE - 2, birdY + 8, 0xFF000000);

        // 绘制分数
        graphics.m_280137_(this.f_96547_, String.valueOf(score), gameWidth / 2, 30, 0xFFFFFFFF);

        // 游戏结束提示
        if (gameOver) {
            graphics.m_280137_(this.f_96547_, "游戏结束! 得分: " + score + " 获得了" + score + "个青辉石", gameWidth / 2, gameHeight / 2 - 20, 0xFFFF0000);
            graphics.m_280137_(this.f_96547_, "点击重新开始按钮再来一次", gameWidth / 2, gameHeight / 2 + 10, 0xFFFFFFFF);
        }

        // 渲染按钮和其他组件
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    // 键盘控制
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // ESC键退出游戏
        if (keyCode == 256) {
            // ESC does not return here; the method continues and ends by returning false.
            this.m_7379_();
        }

        // 空格键或W键让鸟跳起
        if (keyCode == 32 || keyCode == 87) {
            // After a game over a jump key restarts instead of jumping.
            if (gameOver) {
                initializeGame();
            } else {
                birdVelocity = -10;
            }
            return true;
        }
        return false;
    }

    /**
     * super runs first so the buttons still receive the click. After a game over any click
     * restarts; otherwise every click sets the jump velocity, including one that also pressed a
     * button.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // 让按钮正常工作
        boolean buttonClicked = super.m_6375_(mouseX, mouseY, button);

        if (gameOver) {
            initializeGame();
            return true;
        }

        birdVelocity = -10;
        return buttonClicked;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
