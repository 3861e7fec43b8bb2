/*
 * Custom widget that draws a rounded, colour-animated button and calls a callback on left click.
 * Each m_87963_ call refreshes hover with m_5953_, advances animationProgress by elapsed
 * wall-clock time, picks a colour from the ButtonStyle, then layers in order: rounded fill,
 * optional outline, top highlight, shadowed text and, while pressed, a darkening overlay. m_6375_
 * sets isPressed and fires m_5716_, which runs the callback. m_6348_ and m_7691_ clear isPressed
 * again. Style can be swapped at runtime with setStyle.
 */
package net.dalravan.bluearchivescraft.gui.button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 碧蓝档案风格的现代化按钮组件
 * 提供悬停效果、按压效果和优雅的动画
 */
@OnlyIn(Dist.CLIENT)
public class BlueArchiveButton extends AbstractWidget {
    /**
     * Called with this button as its argument, so one handler can serve several buttons.
     */
    private final OnPress onPress;
    private ButtonStyle style;

    // 动画相关
    private boolean isHovered = false;
    private boolean isPressed = false;
    /**
     * Hover blend factor in [0,1]: 0 draws the base colour and 1 the hover colour.
     */
    private float animationProgress = 0.0f;
    /**
     * Wall-clock time of the previous animation step, in milliseconds; seeded in the constructor
     * so the first frame measures from creation.
     */
    private long lastUpdateTime = 0;

    // 按钮样式类型
    public enum ButtonStyle {
        /**
         * Each constant supplies base, hover, pressed and text colours as ARGB ints; SHOP_BUY and
         * SHOP_SELECT repeat PRIMARY's and SECONDARY's values under separate names.
         */
        PRIMARY(0xFF4A9EFF, 0xFF6BB8FF, 0xFF2B7FE8, 0xFFFFFFFF),     // 主要按钮（蓝色）
        SECONDARY(0xFF7B68EE, 0xFF9370DB, 0xFF5A4FCF, 0xFFFFFFFF),   // 次要按钮（紫色）
        SUCCESS(0xFF50C878, 0xFF66D98A, 0xFF3BA762, 0xFFFFFFFF),     // 成功按钮
        WARNING(0xFFFFB347, 0xFFFFD700, 0xFFE6A021, 0xFF2F2F2F),     // 警告按钮
        DANGER(0xFFFF6B6B, 0xFFFF8E8E, 0xFFE54545, 0xFFFFFFFF),      // 危险按钮
        SHOP_BUY(0xFF4A9EFF, 0xFF6BB8FF, 0xFF2B7FE8, 0xFFFFFFFF),    // 购买按钮（商店专用）
        SHOP_SELECT(0xFF7B68EE, 0xFF9370DB, 0xFF5A4FCF, 0xFFFFFFFF); // 选择按钮（商店专用）

        public final int baseColor;
        public final int hoverColor;
        public final int pressedColor;
        public final int textColor;

        ButtonStyle(int baseColor, int hoverColor, int pressedColor, int textColor) {
            this.baseColor = baseColor;
            this.hoverColor = hoverColor;
            this.pressedColor = pressedColor;
            this.textColor = textColor;
        }
    }

    public interface OnPress {
        void onPress(BlueArchiveButton button);
    }

    public BlueArchiveButton(int x, int y, int width, int height, Component message,
                             OnPress onPress, ButtonStyle style) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.style = style;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Hover is recomputed from the mouse position on each draw, so updateAnimation sees this
        // frame's state.
        this.m_5953_(mouseX, mouseY);
        updateAnimation();

        // 获取当前颜色
        int currentColor = getCurrentColor();

        // 绘制圆角矩形背景
        drawRoundedRect(guiGraphics, this.m_252754_(), this.m_252907_(),
                this.m_5711_(), this.m_93694_(), 8, currentColor);

        // 绘制边框
        if (this.isHovered || this.isPressed) {
            // The outline is only shown while hovered or pressed.
            drawRoundedBorder(guiGraphics, this.m_252754_(), this.m_252907_(),
                    this.m_5711_(), this.m_93694_(), 8, 0x80FFFFFF);
        }

        // 绘制内部高光
        drawGradientOverlay(guiGraphics, this.m_252754_(), this.m_252907_(),
                this.m_5711_(), this.m_93694_(), 8);

        // 绘制文字
        renderButtonText(guiGraphics);

        // 绘制按压效果
        if (this.isPressed) {
            // Drawn last so the overlay darkens the text as well.
            drawPressEffect(guiGraphics);
        }
    }

    /**
     * 更新悬停动画
     */
    private void updateAnimation() {
        long currentTime = System.currentTimeMillis();
        // Elapsed time in seconds; at 4.0 per second a full hover fade takes 0.25 s, and e.g. a 50
        // ms frame moves progress by 0.2.
        float deltaTime = (currentTime - lastUpdateTime) / 1000.0f;
        lastUpdateTime = currentTime;

        // 悬停动画
        if (isHovered && animationProgress < 1.0f) {
            // Clamping keeps progress within [0,1] even after a long gap between frames, such as
            // the first frame after construction.
            animationProgress = Math.min(1.0f, animationProgress + deltaTime * 4.0f);
        } else if (!isHovered && animationProgress > 0.0f) {
            animationProgress = Math.max(0.0f, animationProgress - deltaTime * 4.0f);
        }
    }

    /**
     * 获取当前颜色（包括动画）
     */
    private int getCurrentColor() {
        // Pressed overrides the hover blend completely; the blend is only used when progress is
        // above 0.
        if (this.isPressed) {
            return style.pressedColor;
        } else if (animationProgress > 0.0f) {
            return lerpColor(style.baseColor, style.hoverColor, animationProgress);
        }
        return style.baseColor;
    }

    /**
     * 颜色插值
     */
    private int lerpColor(int color1, int color2, float t) {
        // Splits each colour into 8-bit alpha, red, green and blue channels by shifting and
        // masking so each channel can be blended on its own.
        int a1 = (color1 >> 24) & 0xFF;
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int a2 = (color2 >> 24) & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        int a = (int) Mth.m_14179_(t, a1, a2);
        int r = (int) Mth.m_14179_(t, r1, r2);
        int g = (int) Mth.m_14179_(t, g1, g2);
        int b = (int) Mth.m_14179_(t, b1, b2);

        // The channels are packed back in the same ARGB order they were read in.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * 绘制圆角矩形
     */
    private void drawRoundedRect(GuiGraphics guiGraphics, int x, int y, int width, int height, int radius, int color) {
        // 绘制主体矩形
        guiGraphics.m_280509_(x + radius, y, x + width - radius, y + height, color);
        // Two overlapping rectangles, one inset horizontally and one vertically by radius, cover
        // everything except four radius-by-radius corner squares, which the loop below fills.
        guiGraphics.m_280509_(x, y + radius, x + width, y + height - radius, color);

        // 绘制圆角
        for (int i = 0; i < radius; i++) {
            for (int j = 0; j < radius; j++) {
                // i and j are pixel offsets outward from the inner corner point of each corner
                // square.
                double distance = Math.sqrt(i * i + j * j);
                // Only pixels within radius of the inner corner are filled; with radius 8, i=7,
                // j=3 (distance about 7.6) is drawn, but i=7, j=7 (about 9.9) is skipped, which
                // rounds the corner.
                if (distance <= radius) {
                    // 左上角
                    guiGraphics.m_280509_(x + radius - i - 1, y + radius - j - 1,
                            x + radius - i, y + radius - j, color);
                    // 右上角
                    guiGraphics.m_280509_(x + width - radius + i, y + radius - j - 1,
                            x + width - radius + i + 1, y + radius - j, color);
                    // 左下角
                    guiGraphics.m_280509_(x + radius - i - 1, y + height - radius + j,
                            x + radius - i, y + height - radius + j + 1, color);
                    // 右下角
                    guiGraphics.m_280509_(x + width - radius + i, y + height - radius + j,
                            x + width - radius + i + 1, y + height - radius + j + 1, color);
                }
            }
        }
    }

    /**
     * 绘制圆角边框
     */
    private void drawRoundedBorder(GuiGraphics guiGraphics, int x, int y, int width, int height, int radius, int color) {
        // 左、右、上、下边框
        guiGraphics.m_280509_(x, y + radius, x + 1, y + height - radius, color);
        // Each line is 1 pixel thick and stops radius pixels short of the corners, so the rounded
        // corners get no outline.
        guiGraphics.m_280509_(x + width - 1, y + radius, x + width, y + height - radius, color);
        guiGraphics.m_280509_(x + radius, y, x + width - radius, y + 1, color);
        guiGraphics.m_280509_(x + radius, y + height - 1, x + width - radius, y + height, color);
    }

    /**
     * 绘制高光覆盖层
     */
    private void drawGradientOverlay(GuiGraphics guiGraphics, int x, int y, int width, int height, int radius) {
        // Fills from 2 pixels inside the edges down to one third of the height, e.g. y+2 to y+6
        // for a 20-high button.
        int highlightColor = 0x30FFFFFF;
        // 只在按钮上方三分之一绘制微弱的高光效果
        guiGraphics.m_280509_(x + 2, y + 2, x + width - 2, y + height / 3, highlightColor);
    }

    /**
     * 绘制按钮文字
     */
    private void renderButtonText(GuiGraphics guiGraphics) {
        int textColor = style.textColor;
        if (!this.f_93623_) {
            // Inactive buttons (f_93623_ false) ignore the style's text colour.
            textColor = 0xFF808080; // 非活动状态文字变灰
        }

        int textX = this.m_252754_() + this.m_5711_() / 2;
        // Centres 8-pixel-high text vertically: a 20-high button puts it at y+6.
        int textY = this.m_252907_() + (this.m_93694_() - 8) / 2;

        // The shadow copy is drawn first, offset by 1 pixel, so the real text lands on top of it.
        guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(),
                textX + 1, textY + 1, 0x80000000);
        guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(),
                textX, textY, textColor);
    }

    /**
     * 绘制按压效果
     */
    private void drawPressEffect(GuiGraphics guiGraphics) {
        int pressColor = 0x40000000;
        guiGraphics.m_280509_(this.m_252754_() + 2, this.m_252907_() + 2,
                this.m_252754_() + this.m_5711_() - 2, this.m_252907_() + this.m_93694_() - 2,
                pressColor);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // m_5716_ re-checks the f_93623_ and f_93624_ flags, so a direct call on an inactive or
        // hidden button does nothing.
        if (this.f_93623_ && this.f_93624_) {
            this.m_7435_(Minecraft.m_91087_().m_91106_());
            this.onPress.onPress(this);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 inside the bounds counts; returning true consumes the click, and any other
        // case returns false so the event is left for others.
        if (this.f_93623_ && this.f_93624_ && this.m_93680_(mouseX, mouseY) && button == 0) {
            this.isPressed = true;
            this.m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Only release of button 0 clears the pressed state, and the superclass still handles
            // the release either way.
            this.isPressed = false;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_7691_(double mouseX, double mouseY) {
        // 释放时重置按压状态
        this.isPressed = false;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        boolean wasHovered = isHovered;
        // Hover needs both f_93623_ and f_93624_ set, and the bounds are half-open: a button at
        // x=10 with width 90 covers mouseX 10 up to but not including 100.
        isHovered = this.f_93623_ && this.f_93624_ &&
                mouseX >= this.m_252754_() && mouseY >= this.m_252907_() &&
                mouseX < this.m_252754_() + this.f_93618_ && mouseY < this.m_252907_() + this.f_93619_;

        if (isHovered && !wasHovered && this.f_93623_) {}

        return isHovered;
    }

    /**
     * Takes effect on the next draw, since getCurrentColor and renderButtonText read style on each
     * frame.
     */
    public void setStyle(ButtonStyle style) {
        this.style = style;
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {
        // Narration output is delegated wholly to m_168802_.
        this.m_168802_(narrationElementOutput);
    }

}
