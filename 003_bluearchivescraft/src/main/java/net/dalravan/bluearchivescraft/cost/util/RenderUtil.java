package net.dalravan.bluearchivescraft.cost.util;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Drawing helpers for the cost screens.
 */
@OnlyIn(Dist.CLIENT)
public class RenderUtil {
    /**
     * A solid rectangle from (x1, y1) to (x2, y2) in one ARGB colour.
     */
    public static void fill(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int argb) {
        guiGraphics.m_280509_(x1, y1, x2, y2, argb);
    }
}
