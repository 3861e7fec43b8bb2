/*
 * Draws a clickable trade card for one CustomTradeScreen.TradeItem and sends clicks to one of two
 * callbacks: the left button goes to onPress and the right button goes to onSelectPress. The card
 * shows a dark rounded background, the item icon, a quantity label when above 1, the name and a
 * gold price. Each render call first refreshes the hover flag and the time-based animation
 * progress, then paints the layers in order, so the selection outline and the translucent hover
 * overlay end up on top. The selection flag is set from outside through setSelected, and the
 * render path reads it back.
 */
package net.dalravan.bluearchivescraft.gui.button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.CustomTradeScreen;

@OnlyIn(Dist.CLIENT)
public class ItemSlotButton extends AbstractWidget {
    
    private final CustomTradeScreen.TradeItem tradeItem;
    private final OnPress onPress;
    private final OnPress onSelectPress;
    private boolean isSelected = false;
    private boolean isHovered = false;
    /**
     * Stays between 0 and 1, rising while hovered and falling otherwise at 5 units per second;
     * updateAnimation clamps it.
     */
    private float animationProgress = 0.0f;
    /**
     * Wall-clock millisecond time of the previous animation update, seeded in the constructor so
     * the first frame's delta is small instead of the whole epoch time.
     */
    private long lastUpdateTime = 0;
    
    public ItemSlotButton(int x, int y, CustomTradeScreen.TradeItem tradeItem, OnPress onPress, OnPress onSelectPress) {
        // The widget has a fixed 90x100 size, but the card drawing and the hover test below use an
        // 85x85 area at its top-left.
        super(x, y, 90, 100, Component.m_237113_(tradeItem.name));
        this.tradeItem = tradeItem;
        this.onPress = onPress;
        this.onSelectPress = onSelectPress;
        this.lastUpdateTime = System.currentTimeMillis();
    }
    
    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 更新动画
        this.m_5953_(mouseX, mouseY);
        updateAnimation();
        
        // 绘制背景卡片
        int x = this.m_252754_();
        int y = this.m_252907_();
        
        // 绘制卡片背景
        drawRoundedRect(guiGraphics, x + 2, y + 2, 81, 81, 6, 0xFF404040);
        
        // 绘制物品图标背景
        drawRoundedRect(guiGraphics, x + 8, y + 8, 32, 32, 4, 0xFF2a2a2a);
        
        // 绘制物品图标
        guiGraphics.m_280480_(tradeItem.itemStack, x + 12, y + 12);
        
        // 绘制数量
        if (tradeItem.quantity > 1) {
            // The quantity label is shown only for stacks above 1 and is drawn right of the icon
            // at (x+45, y+25).
            String quantityText = "x" + tradeItem.quantity;
            guiGraphics.m_280488_(Minecraft.m_91087_().f_91062_, quantityText, 
                    x + 45, y + 25, 0xFFFFFFFF);
        }
        
        // 绘制名称
        guiGraphics.m_280488_(Minecraft.m_91087_().f_91062_, tradeItem.name, 
                x + 8, y + 45, 0xFFFFFFFF);
        
        // 绘制价格
        String priceText = String.valueOf(tradeItem.price);
        guiGraphics.m_280488_(Minecraft.m_91087_().f_91062_, priceText, 
                x + 8, y + 58, 0xFFFFD700);
        
        // 绘制选中状态
        if (isSelected) {
            // Selection and hover are drawn after the card contents so they sit over them.
            drawSelectionIndicator(guiGraphics, x, y);
        }
        
        // 绘制悬停效果
        if (isHovered) {
            drawHoverOverlay(guiGraphics, x, y);
        }
    }
    
    private void updateAnimation() {
        long currentTime = System.currentTimeMillis();
        // Elapsed seconds since the last frame; e.g. 50 ms gives 0.05, which moves progress by
        // 0.25, so a full 0 to 1 change takes 0.2 s.
        float deltaTime = (currentTime - lastUpdateTime) / 1000.0f;
        lastUpdateTime = currentTime;
        
        // At either end of the range neither branch runs, so progress stays clamped to [0,1].
        if (isHovered && animationProgress < 1.0f) {
            animationProgress = Math.min(1.0f, animationProgress + deltaTime * 5.0f);
        } else if (!isHovered && animationProgress > 0.0f) {
            animationProgress = Math.max(0.0f, animationProgress - deltaTime * 5.0f);
        }
    }
    
    private void drawSelectionIndicator(GuiGraphics guiGraphics, int x, int y) {
        // 绘制选中边框
        for (int i = 0; i < 3; i++) {
            drawRoundedBorder(guiGraphics, x - i, y - i, 85 + i * 2, 85 + i * 2, 8 + i, 0xFF00FF88);
        }
        
        // 绘制选中图标
        guiGraphics.m_280488_(Minecraft.m_91087_().f_91062_, "✓", x + 70, y + 5, 0xFF00FF88);
    }
    
    /**
     * The fill uses alpha 0x20, so the card stays visible under the light white tint.
     */
    private void drawHoverOverlay(GuiGraphics guiGraphics, int x, int y) {
        // 绘制半透明覆盖层
        guiGraphics.m_280509_(x + 2, y + 2, x + 83, y + 83, 0x20FFFFFF);
    }
    
    /**
     * Fills a cross of two rectangles, each inset by radius on one axis, then fills each corner
     * square pixel by pixel, keeping only offsets (i,j) whose distance is within radius; e.g. with
     * radius 6, (5,3) at 5.83 is filled and (5,4) at 6.40 is left empty, which rounds the corner.
     */
    private void drawRoundedRect(GuiGraphics guiGraphics, int x, int y, int width, int height, int radius, int color) {
        // 绘制圆角矩形（简化版本）
        guiGraphics.m_280509_(x + radius, y, x + width - radius, y + height, color);
        guiGraphics.m_280509_(x, y + radius, x + width, y + height - radius, color);
        
        // 绘制四个圆角
        for (int i = 0; i < radius; i++) {
            for (int j = 0; j < radius; j++) {
                double distance = Math.sqrt(i * i + j * j);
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
     * Draws four one-pixel edges, each shortened by radius at both ends, so the corners are left
     * open rather than curved.
     */
    private void drawRoundedBorder(GuiGraphics guiGraphics, int x, int y, int width, int height, int radius, int color) {
        // 绘制边框（简化版本）
        // 左边框
        guiGraphics.m_280509_(x, y + radius, x + 1, y + height - radius, color);
        // 右边框
        guiGraphics.m_280509_(x + width - 1, y + radius, x + width, y + height - radius, color);
        // 上边框
        guiGraphics.m_280509_(x + radius, y, x + width - radius, y + 1, color);
        // 下边框
        guiGraphics.m_280509_(x + radius, y + height - 1, x + width - radius, y + height, color);
    }
    
    /**
     * Splits two ARGB ints into their alpha, red, green and blue bytes, combines each pair with
     * Mth.m_14179_ using t, and packs the results back into one int.
     */
    private int lerpColor(int color1, int color2, float t) {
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
        
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A click counts only when both widget flags hold and m_93680_ accepts the position; any
        // other button, or a position outside, returns false.
        if (this.f_93623_ && this.f_93624_ && this.m_93680_(mouseX, mouseY)) {
            if (button == 0) { // 左键购买
                onPress.onPress(this);
                return true;
            } else if (button == 1) { // 右键选择
                onSelectPress.onPress(this);
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        // The hover area is the 85x85 square at the top-left, matching the drawn card; the right
        // and bottom edges are exclusive.
        isHovered = this.f_93623_ && this.f_93624_ && 
                   mouseX >= this.m_252754_() && mouseY >= this.m_252907_() && 
                   mouseX < this.m_252754_() + 85 && 
                   mouseY < this.m_252907_() + 85;
        return isHovered;
    }
    
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
    
    public boolean isSelected() {
        return isSelected;
    }
    
    public CustomTradeScreen.TradeItem getTradeItem() {
        return tradeItem;
    }
    
    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {
        narrationElementOutput.m_169146_(NarratedElementType.TITLE, this.m_5646_());
    }
    
    /**
     * The callback receives the clicked button, so a handler can call getTradeItem or setSelected
     * on it.
     */
    public interface OnPress {
        void onPress(ItemSlotButton button);
    }
}
