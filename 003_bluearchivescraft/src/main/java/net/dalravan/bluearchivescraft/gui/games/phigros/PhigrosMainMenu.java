/*
 * Main menu of the rhythm game. The init override places three centred buttons that switch the
 * client to chart selection, the chart editor or the game selector. The render override paints an
 * animated background, a glowing title and text, then lets the superclass draw the buttons. ESC
 * clears the current screen.
 */
package net.dalravan.bluearchivescraft.gui.games.phigros;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.GameSelectorScreen;

@OnlyIn(Dist.CLIENT)
public class PhigrosMainMenu extends Screen {
    
    public PhigrosMainMenu() {
        super(Component.m_237113_("Phigros"));
    }
    
    @Override
    public void m_7856_() {
        super.m_7856_();
        
        // 获取Minecraft实例
        this.f_96541_ = Minecraft.m_91087_();
        
        // 计算按钮位置
        int buttonWidth = 200;
        int buttonHeight = 30;
        int buttonSpacing = 10;
        // Buttons stack down from 50 px above the vertical centre. The third uses slot 3, leaving
        // slot 2 empty, so at height 240 they sit at y 70, 110 and 190. centerX centres a 200-wide
        // button.
        int startY = this.f_96544_ / 2 - 50;
        int centerX = this.f_96543_ / 2 - buttonWidth / 2;
        
        // 开始游戏按钮
        this.m_142416_(Button.m_253074_(Component.m_237113_("开始游戏"), button -> {
            this.f_96541_.m_91152_(new ChartSelectScreen());
        }).m_252987_(centerX, startY, buttonWidth, buttonHeight).m_253136_());
        
        // 编辑模式按钮
        this.m_142416_(Button.m_253074_(Component.m_237113_("编辑模式"), button -> {
            this.f_96541_.m_91152_(new PhigrosChartEditorScreen());
        }).m_252987_(centerX, startY + buttonHeight + buttonSpacing, buttonWidth, buttonHeight).m_253136_());
        
        // 返回按钮
        this.m_142416_(Button.m_253074_(Component.m_237113_("返回游戏"), button -> {
            this.f_96541_.m_91152_(new GameSelectorScreen());
        }).m_252987_(centerX, startY + (buttonHeight + buttonSpacing) * 3, buttonWidth, buttonHeight).m_253136_());
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // 渲染动态背景
        renderAnimatedBackground(guiGraphics);
        
        // 渲染标题，带发光效果
        String title = "Phigros";
        int titleX = this.f_96543_ / 2;
        int titleY = this.f_96544_ / 4;
        
        // 发光效果层
        for (int i = 0; i < 3; i++) {
            int alpha = (3 - i) * 20;
            int glowColor = (alpha << 24) | 0x00FFFF;
            guiGraphics.m_280137_(this.f_96547_, title, titleX + i, titleY + i, glowColor);
        }
        
        // 主要文字
        guiGraphics.m_280137_(this.f_96547_, title, titleX, titleY, 0xFFFFFF);
        
        // 副标题
        String subtitle = "节奏游戏 - Minecraft版";
        guiGraphics.m_280137_(this.f_96547_, subtitle, titleX, titleY + 20, 0xCCCCCC);
        
        // 版本信息
        String version = "v1.0.0";
        guiGraphics.m_280488_(this.f_96547_, version, 5, this.f_96544_ - 15, 0x888888);
        
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }
    
    private void renderAnimatedBackground(GuiGraphics guiGraphics) {
        // 渐变背景
        guiGraphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xFF0f0f23, 0xFF1a1a2e);
        
        // 动画星星效果
        long time = System.currentTimeMillis();
        // Each of 20 stars follows a sine and cosine path, offset by 0.5 rad per star, and is
        // drawn as a 3x3 square with alpha 20 to 80. x spans -0.7 to 0.9 of the width and y
        // likewise, so part of each path is off screen.
        for (int i = 0; i < 20; i++) {
            float phase = (float)((time * 0.001 + i * 0.5f) % (2 * Math.PI));
            int x = (int)(this.f_96543_ * 0.1f + Math.sin(phase) * this.f_96543_ * 0.8f);
            int y = (int)(this.f_96544_ * 0.1f + Math.cos(phase * 0.7f) * this.f_96544_ * 0.8f);
            int alpha = (int)(50 + Math.sin(phase * 2) * 30);
            int color = (alpha << 24) | 0x4080FF;
            
            guiGraphics.m_280509_(x - 1, y - 1, x + 2, y + 2, color);
        }
        
        // 装饰网格
        int gridSpacing = 50;
        int gridAlpha = 20;
        int gridColor = (gridAlpha << 24) | 0x4080FF;
        
        for (int x = 0; x < this.f_96543_; x += gridSpacing) {
            guiGraphics.m_280315_(x, 0, this.f_96544_, gridColor);
        }
        for (int y = 0; y < this.f_96544_; y += gridSpacing) {
            guiGraphics.m_280656_(0, this.f_96543_, y, gridColor);
        }
    }
    
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Passing null closes the menu outright rather than returning to the game selector.
        if (keyCode == 256) { // ESC键
            this.f_96541_.m_91152_(null);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
    
    @Override
    public boolean m_7043_() {
        return false;
    }
}
