package net.dalravan.bluearchivescraft.cost.renderer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.cost.util.RenderUtil;

/**
 * A flat button drawn and clicked by hand from its screen: a dark box, lighter under the mouse,
 * with its label centred. A left click inside runs onPress.
 */
@OnlyIn(Dist.CLIENT)
public class ModernButton {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final String label;
    private final Runnable onPress;

    public ModernButton(int x, int y, int width, int height, String label, Runnable onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
        this.onPress = onPress;
    }

    private boolean isInside(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, Font font) {
        RenderUtil.fill(guiGraphics, x, y, x + width, y + height, isInside(mouseX, mouseY) ? 0xCC4A90E2 : 0xCC2B2B2B);
        guiGraphics.m_280137_(font, label, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    /**
     * True when a left click landed on the button and pressed it.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && isInside(mouseX, mouseY)) {
            onPress.run();
            return true;
        }
        return false;
    }
}
