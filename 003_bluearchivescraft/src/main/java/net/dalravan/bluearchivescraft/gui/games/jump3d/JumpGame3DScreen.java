/*
 * Runs the jump minigame screen, which owns a JumpGameLogic and a Camera3D and paints everything
 * with flat GuiGraphics calls. Pressing the left button starts a timer, and releasing it turns the
 * elapsed time into a 0–1 power passed to gameLogic.jump. m_86600_ advances the simulation. Each
 * draw moves the camera, depth-sorts platform and player renderables, then layers buttons, score
 * text and the charge dial on top.
 */
package net.dalravan.bluearchivescraft.gui.games.jump3d;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;

@OnlyIn(Dist.CLIENT)
public class JumpGame3DScreen extends Screen {
    private JumpGameLogic gameLogic;
    private Camera3D camera;
    private boolean isCharging = false;
    private long chargeStartTime = 0;
    /**
     * Milliseconds of holding that give full power: 1000 ms yields 0.5, and anything past 2000 ms
     * is capped at 1.
     */
    private int maxChargeTime = 2000;
    
    public JumpGame3DScreen() {
        super(Component.m_237113_("跳一跳游戏"));
        this.gameLogic = new JumpGameLogic();
        this.camera = new Camera3D();
    }
    
    @Override
    public void m_7856_() {
        super.m_7856_();
        this.m_142416_(Button.m_253074_(Component.m_237113_("重新开始"), 
            button -> gameLogic.restart())
            .m_252987_(this.f_96543_ - 100, 10, 80, 20)
            .m_253136_());
            
        this.m_142416_(Button.m_253074_(Component.m_237113_("退出"), 
            button -> Minecraft.m_91087_().m_91152_(new GameSelectorScreen()))
            .m_252987_(this.f_96543_ - 100, 35, 80, 20)
            .m_253136_());
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background comes first so every later layer draws over the gradient.
        this.m_280273_(guiGraphics);
        
        // The camera must move before render3DWorld projects anything; otherwise shapes would be
        // placed with the previous camera position.
        camera.update(gameLogic.getPlayer(), gameLogic.getNextPlatform());
        
        render3DWorld(guiGraphics, partialTick);
        
        // Calling super here puts the buttons above the world but under the score text and charge
        // dial.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        
        renderGameInfo(guiGraphics);
        
        if (isCharging) {
            renderChargeIndicator(guiGraphics);
        }
    }
    
    @Override
    public void m_280273_(GuiGraphics guiGraphics) {
        // 竖直渐变天空背景
        for (int i = 0; i < f_96544_; i++) {
            float progress = (float) i / f_96544_;
            // Row i blends from the first colour toward the second by i / f_96544_, so the top row
            // is exactly the first colour and the last row stops just short of the second.
            int color = interpolateColor(0xFF87CEEB, 0xFFE0F6FF, progress);
            guiGraphics.m_280509_(0, i, f_96543_, i + 1, color);
        }
    }
    
    /**
     * Builds one renderable per platform plus the player and draws them in descending depth, so
     * later shapes cover earlier ones. The predicted arc is drawn last, over every platform.
     */
    private void render3DWorld(GuiGraphics guiGraphics, float partialTick) {
        List<Renderable3D> renderables = new ArrayList<>();
        
        for (Platform platform : gameLogic.getPlatforms()) {
            renderables.add(new PlatformRenderable(platform));
        }
        
        renderables.add(new PlayerRenderable(gameLogic.getPlayer(), partialTick));
        
        // 按深度从远到近绘制
        renderables.sort((a, b) -> Float.compare(b.getDepth(), a.getDepth()));
        
        for (Renderable3D renderable : renderables) {
            renderable.render(guiGraphics, camera);
        }
        
        if (isCharging) {
            renderTrajectory3D(guiGraphics);
        }
    }
    
    private void renderChargeIndicator(GuiGraphics guiGraphics) {
        long currentTime = System.currentTimeMillis();
        long chargeTime = currentTime - chargeStartTime;
        // Uses the same capped ratio as the release handler, so the dial shows the power a release
        // at this moment would send.
        float chargePercent = Math.min(1.0f, (float) chargeTime / maxChargeTime);
        
        // 指示器位置
        int centerX = f_96543_ / 2;
        int centerY = f_96544_ - 80;
        int radius = 30;
        
        // 绘制蓄力圆圈
        drawCircle(guiGraphics, centerX, centerY, radius + 2, 0xFF333333);
        drawCircle(guiGraphics, centerX, centerY, radius, 0xFF000000);
        
        // 绘制蓄力进度
        int color = chargePercent < 0.8f ? 0xFF00FF00 : 0xFFFF0000;
        // The arc sweeps chargePercent * 360 degrees. Its colour changes once the ratio reaches
        // 0.8, which is after 1600 ms of holding.
        drawArc(guiGraphics, centerX, centerY, radius - 5, 0, chargePercent * 360, color);
        
        // 中心点
        drawCircle(guiGraphics, centerX, centerY, 3, 0xFFFFFFFF);
    }
    
    /**
     * Projects each point from calculate3DTrajectory and passes m_280509_ a box reaching 2 pixels
     * on each side of it, fading alpha along the list.
     */
    private void renderTrajectory3D(GuiGraphics guiGraphics) {
        Player player = gameLogic.getPlayer();
        
        // 3D轨迹预测
        List<Vec3D> trajectory = calculate3DTrajectory(player.pos, 
            Math.min(1.0f, (float)(System.currentTimeMillis() - chargeStartTime) / maxChargeTime));
        
        for (int i = 0; i < trajectory.size(); i++) {
            Vec3D point = trajectory.get(i);
            Point2D screenPos = camera.worldToScreen(point);
            
            if (screenPos != null) {
                // Alpha runs from 1 at the first point down to 1/size at the last; with 27 points
                // the final one gets (int)(255 / 27) = 9.
                float alpha = 1 - (float) i / trajectory.size();
                // Shifting the 0–255 alpha into the top byte and OR-ing 0xFFFFFF keeps RGB fixed.
                // At alpha 255 the int turns negative, which is still the intended ARGB bit
                // pattern.
                int color = ((int)(alpha * 255) << 24) | 0xFFFFFF;
                
                guiGraphics.m_280509_((int)screenPos.x - 2, (int)screenPos.y - 2, 
                                     (int)screenPos.x + 2, (int)screenPos.y + 2, color);
            }
        }
    }
    
    private void renderGameInfo(GuiGraphics guiGraphics) {
        // 显示分数
        String scoreText = "分数: " + gameLogic.getScore();
        guiGraphics.m_280488_(f_96547_, scoreText, 10, 10, 0xFFFFFFFF);
        
        // 显示最高分
        String bestText = "最高: " + gameLogic.getBestScore();
        guiGraphics.m_280488_(f_96547_, bestText, 10, 25, 0xFFFFFF00);
        
        if (gameLogic.isGameOver()) {
            String gameOverText = "游戏结束！";
            String restartText = "点击重新开始按钮或按R键";
            
            int gameOverWidth = f_96547_.m_92895_(gameOverText);
            int restartWidth = f_96547_.m_92895_(restartText);
            
            // The panel spans 200 by 80 around the screen centre, and 0x80 in its top byte gives
            // half opacity.
            guiGraphics.m_280509_(f_96543_/2 - 100, f_96544_/2 - 40, 
                       f_96543_/2 + 100, f_96544_/2 + 40, 0x80000000);
            
            // Each line is centred by subtracting half its m_92895_ value from the horizontal
            // midpoint.
            guiGraphics.m_280488_(f_96547_, gameOverText, f_96543_/2 - gameOverWidth/2, f_96544_/2 - 10, 0xFFFF0000);
            guiGraphics.m_280488_(f_96547_, restartText, f_96543_/2 - restartWidth/2, f_96544_/2 + 10, 0xFFFFFFFF);
        }
        
        // 控制说明
        if (!gameLogic.isGameOver()) {
            // The hint shows only while a game is running, so it never overlaps the game-over
            // panel.
            String hintText = "按住鼠标左键蓄力跳跃";
            int hintWidth = f_96547_.m_92895_(hintText);
            guiGraphics.m_280488_(f_96547_, hintText, f_96543_/2 - hintWidth/2, f_96544_ - 20, 0xFFAAAAAA);
        }
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Super sees the click first, so pressing a button does not also start charging.
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        // Charging starts only on button 0 while the game runs. The stored start time is read by
        // the dial, the trajectory preview and the release handler.
        if (button == 0 && !gameLogic.isGameOver()) { // 左键
            isCharging = true;
            chargeStartTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
    
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Only a release that ends an active charge jumps; any other release falls through to
        // super.
        if (button == 0 && isCharging) {
            isCharging = false;
            long chargeTime = System.currentTimeMillis() - chargeStartTime;
            // Releasing after 500 ms gives 0.25. Player.jump ignores the call if a jump is already
            // in progress.
            float power = Math.min(1.0f, (float) chargeTime / maxChargeTime);
            
            gameLogic.jump(power);
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }
    
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Key code 82 restarts even mid-game and returns true, so super never sees it.
        if (keyCode == 82) { // R键重新开始
            gameLogic.restart();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
    
    @Override
    public void m_86600_() {
        super.m_86600_();
        gameLogic.update();
    }
    
    /**
     * Approximates a ring with 72 dots, one every 5 degrees, each passed to m_280509_ as a 2-pixel
     * box.
     */
    private void drawCircle(GuiGraphics guiGraphics, int centerX, int centerY, int radius, int color) {
        for (int angle = 0; angle < 360; angle += 5) {
            double rad = Math.toRadians(angle);
            int x = centerX + (int)(Math.cos(rad) * radius);
            int y = centerY + (int)(Math.sin(rad) * radius);
            guiGraphics.m_280509_(x, y, x + 2, y + 2, color);
        }
    }
    
    private void drawArc(GuiGraphics guiGraphics, int centerX, int centerY, int radius, float startAngle, float endAngle, int color) {
        // The -90 shift starts the arc at the top, and it grows clockwise because screen y grows
        // downward. At half charge the end angle is 180, giving 90 dots over the right half.
        for (float angle = startAngle; angle < endAngle; angle += 2) {
            double rad = Math.toRadians(angle - 90);
            int x = centerX + (int)(Math.cos(rad) * radius);
            int y = centerY + (int)(Math.sin(rad) * radius);
            guiGraphics.m_280509_(x, y, x + 3, y + 3, color);
        }
    }
    
    /**
     * Splits both ARGB ints into 8-bit channels, blends each one, and forces alpha to 0xFF. At
     * progress 0.5, red channels 0x87 and 0xE0 (135 and 224) give 135 + 89 * 0.5 = 179.5,
     * truncated to 179.
     */
    private int interpolateColor(int color1, int color2, float progress) {
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        
        int r = (int) (r1 + (r2 - r1) * progress);
        int g = (int) (g1 + (g2 - g1) * progress);
        int b = (int) (b1 + (b2 - b1) * progress);
        
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
    
    /**
     * Steps a ballistic path with its own constants: horizontal speed power*8, upward speed
     * power*6 and gravity 0.3 per 0.1 step. It keeps at most 30 points and stops once y passes 2
     * beyond the start, larger y being lower. At power 0.5 the 27th step reaches start + 2.43, so
     * 27 points come back.
     */
    private List<Vec3D> calculate3DTrajectory(Vec3D start, float power) {
        List<Vec3D> points = new ArrayList<>();
        Platform nextPlatform = gameLogic.getNextPlatform();
        
        // Without a next platform there is no direction to aim, so the empty list draws nothing.
        if (nextPlatform == null) return points;
        
        Vec3D target = nextPlatform.pos;
        Vec3D direction = target.subtract(start).normalize();
        
        float vx = direction.x * power * 8;
        float vz = direction.z * power * 8;
        float vy = -power * 6;
        
        float x = start.x, y = start.y, z = start.z;
        
        for (int i = 0; i < 30; i++) {
            points.add(new Vec3D(x, y, z));
            
            x += vx * 0.1f;
            y += vy * 0.1f;
            z += vz * 0.1f;
            vy += 0.3f;
            
            if (y > start.y + 2) break;
        }
        
        return points;
    }
}
