package net.dalravan.bluearchivescraft.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;

/**
 * 彩虹字体。
 * The font rainbow tooltips are drawn with: the game's own, since the colours travel in the text
 * (RainbowText).
 */
public class RainbowFont {
    public static Font getFont() {
        return Minecraft.m_91087_().f_91062_;
    }
}
