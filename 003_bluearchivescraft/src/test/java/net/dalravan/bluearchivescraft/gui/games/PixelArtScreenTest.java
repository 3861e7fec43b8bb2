package net.dalravan.bluearchivescraft.gui.games;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.Test;

class PixelArtScreenTest {

    @Test
    void aWideCanvasIsPaintedAndDrawnToItsLastCell() {
        PixelArtScreen screen = open(new PixelArtScreen(40, 20));
        // cells are 10 px, the canvas centred: its bottom-right cell
        double x = screen.f_96543_ / 2.0 + 40 * 10 / 2.0 - 5;
        double y = screen.f_96544_ / 2.0 + 20 * 10 / 2.0 - 5;
        assertDoesNotThrow(() -> {
            click(screen, x, y);
            screen.m_88315_(new GuiGraphics(Minecraft.m_91087_()), 0, 0, 0);
        });
    }
}
