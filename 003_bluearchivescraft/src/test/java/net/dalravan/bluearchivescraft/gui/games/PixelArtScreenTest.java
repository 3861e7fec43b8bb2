package net.dalravan.bluearchivescraft.gui.games;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.dalravan.bluearchivescraft.gui.GuiTests;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.Test;

class PixelArtScreenTest {

    @Test
    void aWideCanvasIsPaintedAndDrawnToItsLastCell() {
        PixelArtScreen screen = open(new PixelArtScreen(40, 20));
        // cells are 10 px, the canvas centred: its bottom-right cell ends at (right, bottom)
        int right = screen.f_96543_ / 2 + 40 * 10 / 2;
        int bottom = screen.f_96544_ / 2 + 20 * 10 / 2;
        click(screen, right - 5, bottom - 5);
        assertEquals(0xFF000000, GuiTests.<int[][]>field(screen, "pixels")[19][39], "painted in the brush's black");
        int[] drawn = {0};
        screen.m_88315_(new GuiGraphics(Minecraft.m_91087_()) {
            @Override
            public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
                if (maxX == right && maxY == bottom) {
                    drawn[0] = color;
                }
            }
        }, 0, 0, 0);
        assertEquals(0xFF000000, drawn[0], "and drawn so");
    }
}
