/*
 * Provides a free-hand pixel canvas whose size is fixed at construction. Buttons choose a colour,
 * pick a 1 or 3 brush, save the canvas as a PNG, or load one. A left press that no button handles,
 * and any left drag, paint the selected colour into pixels. Rendering then draws every cell as a
 * PIXEL_SIZE square centred on screen. The colour and file dialogs run on the Swing event thread.
 * The chosen colour goes into a volatile field, and a loaded image is copied in on the game thread
 * through Minecraft's execute.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PixelArtScreen extends Screen {
    /**
     * GRID_SIZE holds the canvas width and GRID_HEIGHT the height; both are replaced by the
     * constructor arguments.
     */
    private int GRID_SIZE = 32;
    private int GRID_HEIGHT = 32;
    private int PIXEL_SIZE = 10;
    private int[][] pixels = new int[GRID_SIZE][GRID_SIZE];
    private volatile int selectedColor = 0xFF000000;
    private int brushSize = 1;
    private final int pixelSize = 10;

    public PixelArtScreen(int gridWidth,int gridHeight) {
        super(Component.m_237113_("像素绘画"));
        this.GRID_SIZE = gridWidth;
        this.GRID_HEIGHT = gridHeight;
        // The array is allocated height first so it can be indexed [y][x], like the loops in this
        // class.
        this.pixels = new int[gridHeight][gridWidth];
        try {
            // Sets the Swing look and feel for the dialogs this screen opens. If that fails, the
            // stack trace is printed and the default look is used.
            UIManager.setLookAndFeel(new NimbusLookAndFeel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int y = 20;

        // 颜色选择
        this.m_142416_(Button.m_253074_(Component.m_237113_("选择颜色"), b -> {
            openColorPicker();
        }).m_252794_(centerX + 80, y).m_253046_(80, 20).m_253136_());

        // 笔刷大小
        this.m_142416_(Button.m_253074_(Component.m_237113_("笔刷：1"), b -> {
            brushSize = 1;
        }).m_252794_(centerX - 60, y + 25).m_253046_(60, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("笔刷：3"), b -> {
            brushSize = 3;
        }).m_252794_(centerX + 5, y + 25).m_253046_(60, 20).m_253136_());

        // 保存/加载
        this.m_142416_(Button.m_253074_(Component.m_237113_("保存PNG"), b -> {
            saveToPNG();
        }).m_252794_(centerX - 60, y + 50).m_253046_(60, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("加载PNG"), b -> {
            loadFromPNG();
        }).m_252794_(centerX + 5, y + 50).m_253046_(60, 20).m_253136_());


    }

    private void openColorPicker() {
        // 在Swing事件线程中打开颜色选择器
        SwingUtilities.invokeLater(() -> {
            // The dialog opens with the current colour. A cancelled dialog returns null and leaves
            // selectedColor unchanged. The write happens on the Swing thread, which is why the
            // field is volatile.
            Color chosen = JColorChooser.showDialog(null, "选择颜色", new Color(selectedColor));
            if (chosen != null) {
                selectedColor = chosen.getRGB();
            }
        });
    }

    private void saveToPNG() {
        BufferedImage image = new BufferedImage(GRID_SIZE, GRID_HEIGHT, BufferedImage.TYPE_INT_ARGB);

        for (int y = 0; y < GRID_HEIGHT; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                // A pixel whose alpha byte is 0 is written as opaque white. This covers untouched
                // cells, which hold 0, so the file looks like the white canvas shown on screen.
                int color = (pixels[y][x] >>> 24) == 0 ? 0xFFFFFFFF : pixels[y][x];
                image.setRGB(x, y, color);
            }
        }

        File dir = new File(Minecraft.m_91087_().f_91069_, "blue_archives_craft");
        if (!dir.exists()) dir.mkdirs();

        // The millisecond timestamp gives each save a new file name unless two saves fall in the
        // same millisecond.
        File file = new File(dir, "art_" + System.currentTimeMillis() + ".png");
        try {
            ImageIO.write(image, "png", file);
            Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("已保存为: " + file.getAbsolutePath()));
        } catch (IOException e) {
            Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("保存失败: " + e.getMessage()));
        }
    }

    private void loadFromPNG() {
        // 在Swing事件线程中打开文件选择器，选中的图片交回游戏线程加载
        SwingUtilities.invokeLater(() -> {
            JFileChooser chooser = new JFileChooser(new File(Minecraft.m_91087_().f_91069_, "blue_archives_craft"));
            int result = chooser.showOpenDialog(null);
            if (result == JFileChooser.APPROVE_OPTION) {
                File file = chooser.getSelectedFile();
                // The image is read and copied inside execute, so pixels is written on the game
                // thread and not on the Swing thread.
                Minecraft.m_91087_().execute(() -> {
                    try {
                        BufferedImage image = ImageIO.read(file);
                        // 无法识别的图片格式
                        if (image == null) {
                            Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("加载失败: " + file.getName()));
                            return;
                        }
                        for (int y = 0; y < GRID_HEIGHT; y++) {
                            for (int x = 0; x < GRID_SIZE; x++) {
                                // Only the overlap of image and canvas is copied. A larger image
                                // is cropped, and cells outside a smaller image keep their old
                                // values; for example, a 10×10 image on a 16×16 canvas changes
                                // only the top-left 10×10 cells.
                                if (x < image.getWidth() && y < image.getHeight()) {
                                    int rgb = image.getRGB(x, y);
                                    pixels[y][x] = rgb;
                                }
                            }
                        }
                        Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("加载完成: " + file.getName()));
                    } catch (IOException e) {
                        Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("加载失败: " + e.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0) {
            paintAt(mouseX, mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so pressing a button does not also paint a cell under it.
        boolean result = super.m_6375_(mouseX, mouseY, button);
        if (!result && button == 0) {
            paintAt(mouseX, mouseY);
            return true;
        }
        return result;
    }

    private void paintAt(double mouseX, double mouseY) {
        // Uses the same origin as the render method, so the cell under the cursor is the one
        // painted.
        int startX = this.f_96543_ / 2 - (GRID_SIZE * PIXEL_SIZE) / 2;
        int startY = this.f_96544_ / 2 - (GRID_HEIGHT * PIXEL_SIZE) / 2;

        // Math.floor makes a position left of or above the grid give a negative index, which is
        // then rejected. For example, mouseX - startX = -3 gives floor(-0.3) = -1, whereas a plain
        // int cast would give 0 and paint column 0.
        int gridX = (int)Math.floor((mouseX - startX) / PIXEL_SIZE);
        int gridY = (int)Math.floor((mouseY - startY) / PIXEL_SIZE);

        // brushSize / 2 is integer division. A brush of 1 covers only offset 0, and a brush of 3
        // covers offsets -1 to 1, a 3×3 block. Cells that fall off the canvas are skipped one by
        // one, so a brush at an edge is clipped.
        for (int dx = -brushSize / 2; dx <= brushSize / 2; dx++) {
            for (int dy = -brushSize / 2; dy <= brushSize / 2; dy++) {
                int x = gridX + dx;
                int y = gridY + dy;
                if (x >= 0 && x < GRID_SIZE && y >= 0 && y < GRID_HEIGHT) {
                    pixels[y][x] = selectedColor;
                }
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int startX = this.f_96543_ / 2 - (GRID_SIZE * PIXEL_SIZE) / 2;
        int startY = this.f_96544_ / 2 - (GRID_HEIGHT * PIXEL_SIZE) / 2;

        for (int y = 0; y < GRID_HEIGHT; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                // A raw 0 is drawn as white, matching the empty-canvas colour used when saving.
                int color = pixels[y][x] == 0 ? 0xFFFFFFFF : pixels[y][x]; // 默认白色背景
                graphics.m_280509_(startX + x * PIXEL_SIZE, startY + y * PIXEL_SIZE,
                        startX + (x + 1) * PIXEL_SIZE, startY + (y + 1) * PIXEL_SIZE,
                        color);
            }
        }

        graphics.m_280137_(this.f_96547_, "像素绘画 - 鼠标左键绘制", this.f_96543_ / 2, 5, 0xFFFFFF);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
