/*
 * Shows a canvas-size form with width and height boxes, both prefilled with 16. The start button
 * parses both values and opens a PixelArtScreen of that size.
 */
package net.dalravan.bluearchivescraft.gui.games;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PixelArtSetupScreen extends Screen {
    private EditBox widthBox;
    private EditBox heightBox;

    public PixelArtSetupScreen() {
        super(Component.m_237113_("画布设置"));
    }

    @Override
    public void m_7856_() {
        int centerX = this.f_96543_ / 2;
        widthBox = new EditBox(this.f_96547_, centerX - 60, this.f_96544_ / 2 - 30, 120, 20, Component.m_237113_("宽度"));
        widthBox.m_94144_("16");
        heightBox = new EditBox(this.f_96547_, centerX - 60, this.f_96544_ / 2, 120, 20, Component.m_237113_("高度"));
        heightBox.m_94144_("16");

        this.m_142416_(widthBox);
        this.m_142416_(heightBox);

        this.m_142416_(Button.m_253074_(Component.m_237113_("开始绘画"), b -> {
            int w = parse(widthBox.m_94155_(), 32);
            int h = parse(heightBox.m_94155_(), 32);
            Minecraft.m_91087_().m_91152_(new PixelArtScreen(w, h));
        }).m_252794_(centerX - 40, this.f_96544_ / 2 + 30).m_253046_(80, 20).m_253136_());
    }

    /**
     * Parses the text as an integer and clamps it to 1..256. Text that is not an integer falls
     * back to def. For example, "500" gives 256, "0" gives 1, and "abc" gives 32 as passed by the
     * button.
     */
    private int parse(String str, int def) {
        try {
            int val = Integer.parseInt(str);
            return Math.max(1, Math.min(val, 256));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
