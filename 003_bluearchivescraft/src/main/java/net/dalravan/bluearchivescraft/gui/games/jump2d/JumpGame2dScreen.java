/*
 * A client-side jump game screen: holding mouse button 0 charges a power value from 0 to 1 over
 * maxChargeTime, and releasing it passes that power to JumpGameLogic.jump. Each call of m_86600_
 * advances the same logic object by one step. Rendering reads platforms, player and score from
 * that object and maps logic coordinates to the screen by adding half of f_96543_ and f_96544_, so
 * logic point (0,0) is the screen centre. While charging, the frame also shows a charge bar and a
 * predicted path, both computed from the time elapsed since chargeStartTime. Two buttons restart
 * the game or open GameSelectorScreen, and R restarts only after game over.
 */
package net.dalravan.bluearchivescraft.gui.games.jump2d;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;

@OnlyIn(Dist.CLIENT)
public class JumpGame2dScreen extends Screen {
    
    /**
     * Side length in pixels of each drawn platform square; the landing hit area comes from
     * Platform.size instead.
     */
    private static final int PLATFORM_SIZE = 20;

    /**
     * Single game state shared by rendering, input and ticking; restart refills this object rather
     * than replacing it.
     */
    private JumpGameLogic gameLogic;
    
    private int mouseX;
    private int mouseY;
    
    /**
     * Set on a button 0 press and cleared on its release; while true, the bar and predicted path
     * are drawn each frame, and chargeStartTime holds the press moment in milliseconds.
     */
    private boolean isCharging = false;
    private long chargeStartTime = 0;
    /**
     * Charge time is divided by this and capped at 1, so holding for 1000 ms gives power 0.5 and
     * anything past 2000 ms gives 1.
     */
    private int maxChargeTime = 2000; // 2秒最大蓄力时间
    
    public JumpGame2dScreen() {
        super(Component.m_237113_("跳一跳游戏"));
        gameLogic = new JumpGameLogic();
    }
    
    /**
     * Adds the restart and exit buttons at x f_96543_ - 100, stacked at y 10 and 35; the exit
     * button switches to a new GameSelectorScreen.
     */
    @Override
    public void m_7856_() {
        super.m_7856_();
        
        // 添加控制按钮
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("重新开始"),
                button -> gameLogic.restart())
            .m_252987_(this.f_96543_ - 100, 10, 80, 20)
            .m_253136_());
        
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("退出"),
                button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
            .m_252987_(this.f_96543_ - 100, 35, 80, 20)
            .m_253136_());
    }
    
    /**
     * Draws in layers: the background, then platforms and player, then the superclass pass, then
     * score and hint text last so the text stays on top.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        
        // 渲染背景
        this.m_280273_(guiGraphics);
        
        // 渲染游戏元素
        renderGame(guiGraphics, partialTick);
        
        // 渲染按钮
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        
        // 渲染游戏信息
        renderGameInfo(guiGraphics);
    }
    
    /**
     * Platforms are drawn before the player so the player sprite sits over them; the charge bar
     * and path appear only while isCharging is true.
     */
    private void renderGame(GuiGraphics guiGraphics, float partialTick) {
        guiGraphics.m_280168_();
        
        // 渲染平台
        for (Platform platform : gameLogic.getPlatforms()) {
            renderPlatform(guiGraphics, platform);
        }
        
        // 渲染玩家
        renderPlayer(guiGraphics, partialTick);
        
        // 渲染蓄力指示器
        if (isCharging) {
            renderChargeIndicator(guiGraphics);
        }
        
        // 绘制轨迹线
        if (isCharging) {
            renderTrajectoryLine(guiGraphics);
        }
    }
    
    /**
     * Draws the platform texture as a PLATFORM_SIZE square centred on its position, where logic
     * coordinates are offsets from the screen centre: with f_96543_ of 320, a platform at x 40 is
     * centred at screen x 200.
     */
    private void renderPlatform(GuiGraphics guiGraphics, Platform platform) {
        // 获取方块纹理
        ResourceLocation texture = getPlatformTexture(platform.type);
        
        // 渲染方块
        int x = (int)(f_96543_ / 2 + platform.x); // 转换为屏幕坐标
        int y = (int)(f_96544_ / 2 + platform.y);
        
        // 绘制方块
        guiGraphics.m_280163_(texture, x - PLATFORM_SIZE/2, y - PLATFORM_SIZE/2, 
                        0, 0, PLATFORM_SIZE, PLATFORM_SIZE, 16, 16);
        
        // 如果是当前平台，绘制高亮边框
        if (platform == gameLogic.getCurrentPlatform()) {
            // The current platform is matched by reference and gets a translucent rectangle 2 px
            // larger on every side, drawn after the texture so it tints it.
            guiGraphics.m_280509_(x - PLATFORM_SIZE/2 - 2, y - PLATFORM_SIZE/2 - 2,
                           x + PLATFORM_SIZE/2 + 2, y + PLATFORM_SIZE/2 + 2,
                           0x80FFFF00); // 半透明黄色边框
        }
    }
    
    private void renderPlayer(GuiGraphics guiGraphics, float partialTick) {
        Player player = gameLogic.getPlayer();
        
        int x = (int)(f_96543_ / 2 + player.x); // 转换为屏幕坐标
        int y = (int)(f_96544_ / 2 + player.y);
        
        // 渲染玩家
        ResourceLocation playerSkin = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
        // Draws an 8×8 region taken at (8,8) from a 64×64 texture, with its top-left corner at
        // (x-8, y-8).
        guiGraphics.m_280163_(playerSkin, x - 8, y - 8, 8, 8, 8, 8, 64, 64);
        
        // 渲染跳跃动画
        if (player.isJumping) {
            renderJumpEffect(guiGraphics, x, y);
        }
    }
    
    /**
     * Rebuilds the fill from wall-clock time each frame: at 1200 ms the fraction is 0.6, filling
     * 60 of the 100 px in green; from 1600 ms (fraction 0.8) the fill turns red, and it stops
     * growing at 2000 ms.
     */
    private void renderChargeIndicator(GuiGraphics guiGraphics) {
        long currentTime = System.currentTimeMillis();
        long chargeTime = currentTime - chargeStartTime;
        float chargePercent = Math.min(1.0f, (float)chargeTime / maxChargeTime);
        
        // 蓄力条位置
        int barWidth = 100;
        int barHeight = 10;
        int barX = f_96543_ / 2 - barWidth / 2;
        int barY = f_96544_ - 50;
        
        // 边框（先绘制，避免覆盖蓄力条）
        guiGraphics.m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + barHeight + 1, 0xFFFFFFFF);
        
        // 背景
        guiGraphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFF333333);
        
        // 填充
        int fillWidth = (int)(barWidth * chargePercent);
        int color = chargePercent < 0.8f ? 0xFF00FF00 : 0xFFFF0000;
        guiGraphics.m_280509_(barX, barY, barX + fillWidth, barY + barHeight, color);
    }
    
    /**
     * Uses the same power formula as the release handler, so the path previews the power a release
     * at this moment would pass to jump; consecutive predicted points are joined with drawLine in
     * translucent white.
     */
    private void renderTrajectoryLine(GuiGraphics guiGraphics) {
        // 计算轨迹点
        Player player = gameLogic.getPlayer();
        long chargeTime = System.currentTimeMillis() - chargeStartTime;
        float power = Math.min(1.0f, (float)chargeTime / maxChargeTime);
        
        // 预测轨迹
        List<Vec2> trajectory = calculateTrajectory(player.x, player.y, power);
        
        // 绘制轨迹线
        for (int i = 0; i < trajectory.size() - 1; i++) {
            Vec2 point1 = trajectory.get(i);
            Vec2 point2 = trajectory.get(i + 1);
            
            int x1 = (int)(f_96543_ / 2 + point1.f_82470_);
            int y1 = (int)(f_96544_ / 2 + point1.f_82471_);
            int x2 = (int)(f_96543_ / 2 + point2.f_82470_);
            int y2 = (int)(f_96544_ / 2 + point2.f_82471_);
            
            // 绘制线段
            drawLine(guiGraphics, x1, y1, x2, y2, 0x80FFFFFF);
        }
    }
    
    /**
     * The score goes at the top-left, and the game-over message and the hint are each centred by
     * subtracting half their measured width.
     */
    private void renderGameInfo(GuiGraphics guiGraphics) {
        // 绘制分数
        String scoreText = "分数: " + gameLogic.getScore();
        guiGraphics.m_280488_(f_96547_, scoreText, 10, 10, 0xFFFFFFFF);
        
        // 绘制游戏状态
        if (gameLogic.isGameOver()) {
            String gameOverText = "游戏结束！按R重新开始";
            int textWidth = f_96547_.m_92895_(gameOverText);
            guiGraphics.m_280488_(f_96547_, gameOverText, 
                f_96543_ / 2 - textWidth / 2, f_96544_ / 2 - 50, 0xFFFF0000);
        }
        
        // 绘制操作提示
        String hintText = "按住鼠标左键蓄力，松开跳跃";
        int hintWidth = f_96547_.m_92895_(hintText);
        guiGraphics.m_280488_(f_96547_, hintText, 
            f_96543_ / 2 - hintWidth / 2, f_96544_ - 20, 0xFFAAAAAA);
    }
    
    /**
     * The superclass gets the event first, so clicks on the buttons do not start charging; button
     * 0 starts a charge only while the game is running, and it consumes the event.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        if (button == 0 && !gameLogic.isGameOver()) {
            isCharging = true;
            chargeStartTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
    
    /**
     * Releasing button 0 after a charge converts the elapsed time to power (1500 ms gives 0.75)
     * and jumps; any other release, or one with no charge in progress, goes to the superclass.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0 && isCharging) {
            isCharging = false;
            
            // 计算蓄力时间
            long chargeTime = System.currentTimeMillis() - chargeStartTime;
            float power = Math.min(1.0f, (float)chargeTime / maxChargeTime);
            
            // 执行跳跃
            gameLogic.jump(power);
            
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }
    
    /**
     * R restarts only in the game-over state; at other times the key passes through to the
     * superclass.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 82 && gameLogic.isGameOver()) { // R键
            gameLogic.restart();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
    
    /**
     * Each call advances the game by one fixed physics step, so game speed follows how often this
     * method runs, not elapsed time.
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        gameLogic.update();
    }
    
    // 获取平台纹理
    private ResourceLocation getPlatformTexture(Platform.Type type) {
        return switch (type) {
            case STONE -> new ResourceLocation("minecraft", "textures/block/stone.png");
            case WOOD -> new ResourceLocation("minecraft", "textures/block/oak_planks.png");
            case WOOL -> new ResourceLocation("minecraft", "textures/block/white_wool.png");
            case SPECIAL -> new ResourceLocation("minecraft", "textures/block/gold_block.png");
        };
    }
    
    // 计算轨迹
    private List<Vec2> calculateTrajectory(float startX, float startY, float power) {
        List<Vec2> points = new ArrayList<>();
        float vx = power * 100; // 水平速度
        float vy = -power * 80; // 垂直速度
        float gravity = 5.0f;
        
        float x = startX;
        float y = startY;
        
        for (int i = 0; i < 20; i++) {
            points.add(new Vec2(x, y));
            x += vx * 0.1f;
            y += vy * 0.1f;
            vy += gravity * 0.1f;
            
            // 下落超过起点50像素时停止计算
            if (y > startY + 50) break;
        }
        
        return points;
    }
    
    // 绘制线段
    private void drawLine(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int color) {
        // 简单的线段绘制算法
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        int steps = Math.max(dx, dy);
        
        // With matching endpoints the loop would divide by zero, so a single pixel is drawn
        // instead.
        if (steps == 0) {
            guiGraphics.m_280509_(x1, y1, x1 + 1, y1 + 1, color);
            return;
        }
        
        for (int i = 0; i <= steps; i++) {
            int x = x1 + (x2 - x1) * i / steps;
            int y = y1 + (y2 - y1) * i / steps;
            guiGraphics.m_280509_(x, y, x + 1, y + 1, color);
        }
    }
    
    // 渲染跳跃效果
    private void renderJumpEffect(GuiGraphics guiGraphics, int x, int y) {
    }
}
