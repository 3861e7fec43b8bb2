/*
 * Runs an endless side-scrolling platform game on a client screen. The constructor, the restart
 * button and Space/Enter after a game over all call initializeGame, which clears state and lays
 * platforms ahead. m_86600_ then moves the player under gravity, scrolls the camera, lays more
 * course ahead, lands the player on platforms and collects coins. The key handlers only set the
 * player's velocities, which m_86600_ uses on its next call, and m_88315_ draws everything shifted
 * left by cameraOffset. Every third coin sends an item request to the server, and falling below
 * the bottom edge ends the run until a restart.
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
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class PlatformerScreen extends Screen {
    // 游戏常量
    private static final int PLAYER_SIZE = 20;
    /**
     * Gravity adds 1 to the vertical velocity each step and a jump starts at -15, so a jump rises
     * 14+13+…+1 = 105 pixels before falling, which stays under MAX_JUMP_HEIGHT.
     */
    private static final int GRAVITY = 1;
    private static final int JUMP_FORCE = -15;
    private static final int MOVE_SPEED = 5;
    private static final int MAX_JUMP_HEIGHT = 120; // 最大跳跃高度，防止平台高度差过大
    private static final int MIN_PLATFORM_GAP = 50; // 平台最小间距
    private static final int MAX_PLATFORM_GAP = 80; // 平台最大间距
    // 视口之外额外生成平台的距离
    private static final int VIEWPORT_MARGIN = 300;
    
    // 游戏状态
    private int playerX, playerY;        // 玩家位置
    /**
     * Velocities are in pixels per step. X is set only by the keys, and Y is set by gravity,
     * jumping and landing.
     */
    private int playerVelocityX, playerVelocityY; // 玩家速度
    /**
     * True from a jump until the next landing, so it blocks a second jump in mid-air.
     */
    private boolean isJumping;
    private List<Platform> platforms;    // 平台列表
    private List<Coin> coins;           // 金币列表
    private int score = 0;
    private boolean gameOver = false;
    /**
     * World x shown at the left edge of the view; every draw subtracts it from world x.
     */
    private int cameraOffset;           // 相机位置偏移
    /**
     * World x where the next platform will start. generatePlatforms advances it and stops once it
     * reaches the requested target.
     */
    private int lastPlatformX;          // 最后一个平台的X坐标
    private Random random = new Random();
    
    // 平台内部类
    private class Platform {
        /**
         * x is the left edge and y is the top surface, which is the line the player lands on.
         */
        int x, y, width;
        boolean hasCoin;
        
        Platform(int x, int y, int width) {
            this.x = x;
            this.y = y;
            this.width = width;
            // 50%几率在平台上生成金币
            this.hasCoin = random.nextBoolean();
        }
    }
    
    // 金币内部类
    private class Coin {
        int x, y;
        boolean collected;
        
        Coin(int x, int y) {
            this.x = x;
            this.y = y;
            this.collected = false;
        }
    }
    
    public PlatformerScreen() {
        // initializeGame runs here and again on each restart, using f_96543_ and f_96544_ as they
        // are at that moment.
        super(Component.m_237113_("无限平台跳跃"));
        initializeGame();
    }
    
    /**
     * Resets the player, score, camera and both lists, then lays platforms out to twice f_96543_.
     */
    private void initializeGame() {
        // 初始化玩家位置
        playerX = 100;
        playerY = 100;
        playerVelocityX = 0;
        playerVelocityY = 0;
        isJumping = false;
        
        // 重置游戏状态
        score = 0;
        gameOver = false;
        cameraOffset = 0;
        
        // 初始化平台和金币列表
        platforms = new ArrayList<>();
        coins = new ArrayList<>();
        
        // 生成初始平台
        lastPlatformX = 0;
        generatePlatforms(this.f_96543_ * 2); // 生成2个视口宽度的平台
    }
    
    /**
     * Appends platforms left to right until lastPlatformX reaches upToX, placing each one's height
     * relative to the previous platform. It only ever appends, so a call with a target already
     * passed does nothing.
     */
    private void generatePlatforms(int upToX) {
        while (lastPlatformX < upToX) {
            // 确保新平台在玩家可以通过跳跃到达的高度
            int prevPlatformY = platforms.isEmpty() ? f_96544_ - 50 : platforms.get(platforms.size() - 1).y;
            // The vertical gap is 50 to 79 pixels, because nextInt(30) returns 0 to 29.
            int platformGap = MIN_PLATFORM_GAP + random.nextInt(MAX_PLATFORM_GAP - MIN_PLATFORM_GAP);
            
            // 决定新平台是在上方还是下方
            boolean goUp = random.nextBoolean();
            // The height is kept between 50 and f_96544_ - 50. For example, a previous y of 200
            // and a gap of 70 gives 130 going up and 270 going down.
            int platformY = goUp ? 
                    Math.max(50, prevPlatformY - platformGap) : 
                    Math.min(f_96544_ - 50, prevPlatformY + platformGap);
                    
            // 确保平台高度差不会太大
            if (Math.abs(platformY - prevPlatformY) > MAX_JUMP_HEIGHT) {
                platformY = prevPlatformY + (goUp ? -MAX_JUMP_HEIGHT : MAX_JUMP_HEIGHT);
            }
            
            // The width is 80 to 119, and the next start is 150 to 249 further on, so horizontal
            // gaps between platforms run from 31 to 169 pixels.
            int platformWidth = 80 + random.nextInt(40);
            platforms.add(new Platform(lastPlatformX, platformY, platformWidth));
            
            // 如果平台有金币，在平台上生成一个金币
            if (platforms.get(platforms.size() - 1).hasCoin) {
                // The coin is 10 pixels wide, so subtracting 5 centres it. A platform at x 300
                // with width 100 puts its coin at x 345, 20 pixels above the top.
                coins.add(new Coin(lastPlatformX + platformWidth / 2 - 5, platformY - 20));
            }
            
            // 更新最后平台位置
            lastPlatformX += 150 + random.nextInt(100);
        }
    }
    
    @Override
    public void m_7856_() {
        // 添加重启按钮
        int centerX = this.f_96543_ / 2;
        
        // Restart sits 30 pixels above the bottom edge and Back sits 60 pixels above it; both are
        // 100x20 and centred.
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), button -> {
            initializeGame();
        }).m_252794_(centerX - 50, this.f_96544_ - 30).m_253046_(100, 20).m_253136_());
        
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回"), button -> {
            // Back opens a new GameSelectorScreen, and the current run is dropped.
            Minecraft.m_91087_().m_91152_(new GameSelectorScreen());
        }).m_252794_(centerX - 50, this.f_96544_ - 60).m_253046_(100, 20).m_253136_());
    }
    
    @Override
    public void m_86600_() {
        // Nothing moves after a game over until initializeGame clears gameOver.
        if (gameOver) return;
        
        // 应用重力
        playerVelocityY += GRAVITY;
        
        // 更新玩家位置
        playerX += playerVelocityX;
        playerY += playerVelocityY;
        
        // 更新相机和生成新平台
        cameraOffset = Math.max(0, playerX - this.f_96543_ / 3);
        // Keeps platforms laid a full screen plus VIEWPORT_MARGIN ahead of the player, so new ones
        // exist before they scroll into view.
        generatePlatforms(playerX + this.f_96543_ + VIEWPORT_MARGIN);
        
        // 碰撞检测
        boolean onGround = false;
        
        // 平台碰撞
        for (Platform platform : platforms) {
            // 检查玩家是否与平台相交
            if (playerX + PLAYER_SIZE > platform.x && 
                playerX < platform.x + platform.width &&
                playerY + PLAYER_SIZE >= platform.y && 
                playerY < platform.y) {
                
                // 玩家站在平台上
                playerY = platform.y - PLAYER_SIZE;
                // A landing needs the player's bottom at or below the platform top while the
                // player's top is still above it. Snapping to the top and zeroing velocity on
                // every step holds a standing player in place, and clearing isJumping allows the
                // next jump.
                playerVelocityY = 0;
                onGround = true;
                isJumping = false;
            }
        }
        
        // 金币碰撞
        for (Coin coin : coins) {
            // Each coin counts only once, because collected stays set. The coin's 10x10 box must
            // overlap the player's square.
            if (!coin.collected && 
                playerX + PLAYER_SIZE > coin.x && 
                playerX < coin.x + 10 &&
                playerY + PLAYER_SIZE > coin.y && 
                playerY < coin.y + 10) {
                
                coin.collected = true;
                score++;
                
                // 播放收集金币的声音
                if (Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11871_, 1.0F, 1.0F);
                }
                // Every third coin (score 3, 6, 9…) asks the server for one item, so a run of 7
                // coins earns 2.
                if (score%3==0){
                    NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),1)));
                }
            }
        }
        
        // 如果掉出屏幕底部，游戏结束
        if (playerY > this.f_96544_) {
            // The only end condition is the player's top falling below f_96544_.
            gameOver = true;
        }
    }
    
    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 渲染背景
        this.m_280039_(guiGraphics);
        
        // 填充背景色
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF87CEEB); // 天空蓝
        
        // 渲染平台
        for (Platform platform : platforms) {
            // Platforms are stored in world x, and subtracting cameraOffset gives screen x. Only
            // platforms overlapping 0 to f_96543_ are drawn, each 10 pixels thick.
            int screenX = platform.x - cameraOffset;
            
            // 只渲染视口内的平台
            if (screenX + platform.width > 0 && screenX < this.f_96543_) {
                // 绘制平台
                guiGraphics.m_280509_(screenX, platform.y, screenX + platform.width, platform.y + 10, 0xFF8B4513);
            }
        }
        
        // 渲染金币
        for (Coin coin : coins) {
            if (!coin.collected) {
                int screenX = coin.x - cameraOffset;
                
                // 只渲染视口内的金币
                if (screenX + 10 > 0 && screenX < this.f_96543_) {
                    guiGraphics.m_280509_(screenX, coin.y, screenX + 10, coin.y + 10, 0xFFFFFF00);
                }
            }
        }
        
        // 渲染玩家
        int playerScreenX = playerX - cameraOffset;
        guiGraphics.m_280509_(playerScreenX, playerY, playerScreenX + PLAYER_SIZE, playerY + PLAYER_SIZE, 0xFFFF0000);
        
        // 渲染分数和信息
        guiGraphics.m_280056_(this.f_96547_, "分数: " + score, 10, 10, 0xFFFFFF, false);
        // The distance shown is the player's raw world x.
        guiGraphics.m_280056_(this.f_96547_, "距离: " + playerX, 10, 25, 0xFFFFFF, false);
        
        // 如果游戏结束，显示游戏结束信息
        if (gameOver) {
            // Integer division here gives the same count as the items sent on every third coin.
            guiGraphics.m_280137_(this.f_96547_, "游戏结束! 最终分数: " + score + " 获得青辉石："+score/3, this.f_96543_ / 2, this.f_96544_ / 2 - 20, 0xFFFF0000);
            guiGraphics.m_280137_(this.f_96547_, "按空格键重新开始", this.f_96543_ / 2, this.f_96544_ / 2 + 10, 0xFFFFFF);
        }
        
        // Called last, so whatever it draws goes over the game shapes.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
    
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // During a game over, only Space (32) and Enter (257) do anything here; movement keys are
        // ignored and go to the superclass.
        if (gameOver) {
            if (keyCode == 32 || keyCode == 257) { // 空格键或回车键
                initializeGame();
                return true;
            }
            return super.m_7933_(keyCode, scanCode, modifiers);
        }
        
        // 处理跳跃
        switch (keyCode) {
            case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP, GLFW.GLFW_KEY_SPACE:
                // isJumping is cleared only by a landing, so a jump key pressed in mid-air does
                // nothing until the player stands on a platform again.
                if (!isJumping) {
                    playerVelocityY = JUMP_FORCE;
                    isJumping = true;
                    
                    // 播放跳跃音效
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_11886_, 0.5F, 1.5F);
                    }
                }
                return true;
                
            // 处理水平移动
            case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT:
                playerVelocityX = -MOVE_SPEED;
                return true;
                
            case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT:
                playerVelocityX = MOVE_SPEED;
                return true;
        }
        
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
    
    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        // 停止水平移动
        if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_A ||
            keyCode == GLFW.GLFW_KEY_RIGHT || keyCode == GLFW.GLFW_KEY_D) {
            // Releasing any of the four direction keys stops horizontal motion, even if the
            // opposite key is still held.
            playerVelocityX = 0;
            return true;
        }
        
        // Other key releases return false without reaching the superclass.
        return false;
    }
    
    @Override
    public boolean m_7043_() {
        return false;
    }
}
