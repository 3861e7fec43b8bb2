/*
 * Extends BlueArchiveButton with a ShopButtonType that sets its initial ButtonStyle and controls
 * two extras at render time. BUY buttons get a gold price label underneath, and selected SELECT
 * buttons get a translucent green glow. setSelected records the flag and also swaps the style,
 * with getStyleForType supplying the default look for each type.
 */
package net.dalravan.bluearchivescraft.gui.button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 商店按钮组件，支持多种状态和特效
 */
@OnlyIn(Dist.CLIENT)
public class ShopButton extends BlueArchiveButton {
    
    private final ShopButtonType buttonType;
    private boolean isSelected = false;
    private String priceText = "";
    
    /**
     * 按钮类型枚举
     */
    public enum ShopButtonType {
        BUY,          // 购买按钮
        SELECT,       // 选择按钮
        BATCH_CLEAR,  // 清空按钮
        BATCH_BUY,    // 批量购买
        CLOSE         // 关闭按钮
    }
    
    public ShopButton(int x, int y, int width, int height, Component message, OnPress onPress, ShopButtonType buttonType) {
        // getStyleForType is static so it can run inside the super call, before buttonType is
        // assigned.
        super(x, y, width, height, message, onPress, getStyleForType(buttonType));
        this.buttonType = buttonType;
    }
    
    /**
     * 根据按钮类型获取对应的样式
     */
    private static ButtonStyle getStyleForType(ShopButtonType type) {
        // Because this is a switch expression over the enum, it must cover every constant, so
        // adding a type without a case fails to compile.
        return switch (type) {
            case BUY -> ButtonStyle.SHOP_BUY;
            case SELECT -> ButtonStyle.SHOP_SELECT;
            case BATCH_CLEAR -> ButtonStyle.WARNING;
            case BATCH_BUY -> ButtonStyle.SUCCESS;
            case CLOSE -> ButtonStyle.DANGER;
        };
    }
    
    /**
     * 设置选中状态（主要用于选择按钮）
     */
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        // Only SELECT buttons switch to SUCCESS when selected; deselecting, or selecting any other
        // type, restores the type default and so overrides any style set elsewhere.
        if (selected && buttonType == ShopButtonType.SELECT) {
            // 选中状态下使用绿色主题
            this.setStyle(ButtonStyle.SUCCESS);
        } else {
            // 恢复默认样式
            this.setStyle(getStyleForType(buttonType));
        }
    }
    
    /**
     * 设置价格文本（主要用于购买按钮）
     */
    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }
    
    @Override
    public void m_87963_(GuiGraphics pose, int mouseX, int mouseY, float partialTick) {
        super.m_87963_(pose, mouseX, mouseY, partialTick);
        
        // 如果是购买按钮且有价格文本，在按钮下方显示价格
        if (!priceText.isEmpty() && buttonType == ShopButtonType.BUY) {
            // The label's x is the button's horizontal midpoint and its y is 2px below the bottom
            // edge; the default empty string suppresses the label.
            int priceX = m_252754_() + m_5711_() / 2;
            int priceY = m_252907_() + m_93694_() + 2;
            pose.m_280137_(Minecraft.m_91087_().f_91062_, priceText, priceX, priceY, 0xFFFFD700);
        }
        
        // 如果是选择按钮且被选中，添加特殊效果
        if (isSelected && buttonType == ShopButtonType.SELECT) {
            drawSelectionGlow(pose);
        }
    }
    
    /**
     * 绘制选中状态的发光效果
     */
    private void drawSelectionGlow(GuiGraphics pose) {
        // 绘制发光边框
        int glowColor = 0x6000FF00; // 半透明绿色发光
        // This is drawn after the base render, so the 0x60-alpha fill tints the button itself and
        // reaches 2px past every side.
        pose.m_280509_(
            m_252754_() - 2, 
            m_252907_() - 2, 
            m_252754_() + m_5711_() + 2, 
            m_252907_() + m_93694_() + 2, 
            glowColor
        );
    }
}
