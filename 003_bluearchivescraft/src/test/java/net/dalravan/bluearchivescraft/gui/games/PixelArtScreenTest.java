/*
 * Tests PixelArtScreen in two ways: painting by click and loading a picture through a file dialog.
 * The first test clicks the bottom-right cell of a 40x20 canvas, then checks both the pixels field
 * and the colour that m_88315_ passes to an overriding m_280509_. The second writes a 2x2 PNG to a
 * temp file and clicks the load button, which must return at once. It then finds the JFileChooser
 * that appears, approves the file on the Swing thread, and calls m_91398_ until pixel (1, 1) turns
 * green.
 */
package net.dalravan.bluearchivescraft.gui.games;

import static net.dalravan.bluearchivescraft.gui.GuiTests.click;
import static net.dalravan.bluearchivescraft.gui.GuiTests.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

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
        // pixels is indexed [row][column], so [19][39] is the last row and last column of the
        // 40x20 canvas.
        assertEquals(0xFF000000, GuiTests.<int[][]>field(screen, "pixels")[19][39], "painted in the brush's black");
        // A one-element array lets the anonymous subclass below store the colour it saw.
        int[] drawn = {0};
        screen.m_88315_(new GuiGraphics(Minecraft.m_91087_()) {
            @Override
            public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
                // Only a call whose max corner is (right, bottom) is recorded; a later call with
                // the same corner would overwrite it.
                if (maxX == right && maxY == bottom) {
                    drawn[0] = color;
                }
            }
        }, 0, 0, 0);
        assertEquals(0xFF000000, drawn[0], "and drawn so");
    }

    @Test
    void theLoadButtonReturnsAtOnceAndTheChosenPictureIsLoaded() throws Exception {
        PixelArtScreen screen = open(new PixelArtScreen(2, 2));
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(1, 1, 0xFF00FF00);
        File file = File.createTempFile("art", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        try {
            // assertTimeoutPreemptively runs the click on another thread and aborts it after 5 s,
            // so a click that blocks in the dialog fails the test instead of hanging it.
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> click(screen, "加载PNG"));
            JFileChooser chooser = null;
            // The loop polls every 10 ms for up to 500 rounds, about 5 s, for a showing JDialog
            // whose content pane holds a JFileChooser; if none appears, chooser stays null.
            for (int i = 0; i < 500 && chooser == null; i++) {
                Thread.sleep(10);
                chooser = Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
                        .flatMap(w -> Arrays.stream(((JDialog) w).getContentPane().getComponents()))
                        .filter(c -> c instanceof JFileChooser).map(c -> (JFileChooser) c).findFirst().orElse(null);
            }
            JFileChooser shown = chooser;
            // Selecting and approving the file run on the Swing event thread, as Swing components
            // require.
            SwingUtilities.invokeAndWait(() -> {
                shown.setSelectedFile(file);
                shown.approveSelection();
            });
            // the chosen picture is handed to the game thread and read on one of its next ticks
            int[][] pixels = GuiTests.field(screen, "pixels");
            // 0 at [1][1] means the picture has not arrived yet; each round waits 10 ms and calls
            // m_91398_, for at most 500 rounds.
            for (int i = 0; i < 500 && pixels[1][1] == 0; i++) {
                Thread.sleep(10);
                Minecraft.m_91087_().m_91398_();
            }
            assertEquals(0xFF00FF00, pixels[1][1]);
        } finally {
            // a chooser left open (the load blocked in it) is closed, so the run goes on
            SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog).forEach(Window::dispose));
        }
    }
}
