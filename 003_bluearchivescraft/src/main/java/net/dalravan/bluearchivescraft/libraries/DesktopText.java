/*
 * Shows a short-lived overlay window on the desktop, outside the game window. The public entry
 * points fill in defaults or turn raw RGB and ordinal arguments into objects, and all of them pass
 * into show. show loads the font and the image on the calling thread. Then, on the Swing event
 * thread, it disposes any window still up, builds a TextPanel, sizes and places the window, and
 * starts a one-shot timer that closes it. TextPanel works out its layout once in its constructor
 * to size the window, and recomputes positions from the same sizes when it paints.
 */
package net.dalravan.bluearchivescraft.libraries;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

/**
 * 桌面双行覆盖文字
 * A global static API: shows a main line and a sub line (optionally with an image) in a
 * borderless, always-on-top window in the middle of the desktop, for duration milliseconds. A new
 * text replaces the one still showing.
 */
public class DesktopText {
    /** Where the image stands relative to the two lines. */
    public enum ImagePosition {
        /**
         * Declared order fixes the ordinals showDesktopTextImageDual accepts: TOP 0, BOTTOM 1,
         * LEFT 2, RIGHT 3.
         */
        TOP, BOTTOM, LEFT, RIGHT
    }

    private static final int MAIN_FONT_SIZE = 48;
    private static final int SUB_FONT_SIZE = 28;
    /**
     * GAP is the outer margin of the panel, the spacing between the two lines, and the spacing
     * between text and image.
     */
    private static final int GAP = 12;
    /**
     * The window on screen, or null. It is only read and written on the Swing event thread, so
     * each call can dispose the previous window before showing its own.
     */
    private static JWindow current;

    public static void showDual(String mainText, String subText, Color mainColor, Color subColor, int duration, boolean equalFontSize) {
        showDual(mainText, subText, mainColor, subColor, null, duration, equalFontSize);
    }

    /**
     * fontPath may be null or empty for the dialog font; no image is shown, so TOP, the zero sizes
     * and full opacity only fill the slots.
     */
    public static void showDual(String mainText, String subText, Color mainColor, Color subColor, String fontPath, int duration, boolean equalFontSize) {
        show(mainText, subText, mainColor, subColor, duration, fontPath, MAIN_FONT_SIZE, SUB_FONT_SIZE, equalFontSize,
                null, ImagePosition.TOP, 0, 0, true, 100);
    }

    /**
     * posOrdinal is an ImagePosition ordinal; opacity runs from 0 (invisible) to 100 (opaque). A
     * width or height of 0 takes the image's own size.
     */
    public static void showDesktopTextImageDual(String mainText, String subText, int r, int g, int b, int r2, int g2, int b2,
                                                int duration, String fontPath, int mainSize, int subSize, boolean equalFontSize,
                                                String imagePath, int posOrdinal, int imageWidth, int imageHeight,
                                                boolean keepAspectRatio, int opacity) {
        // A posOrdinal outside 0..3 throws ArrayIndexOutOfBoundsException here, on the caller's
        // thread, before anything is shown.
        show(mainText, subText, new Color(r, g, b), new Color(r2, g2, b2), duration, fontPath, mainSize, subSize, equalFontSize,
                imagePath, ImagePosition.values()[posOrdinal], imageWidth, imageHeight, keepAspectRatio, opacity);
    }

    private static void show(String mainText, String subText, Color mainColor, Color subColor, int duration, String fontPath,
                             int mainSize, int subSize, boolean equalFontSize, String imagePath, ImagePosition position,
                             int imageWidth, int imageHeight, boolean keepAspectRatio, int opacity) {
        // Without a display no window can be made, so the two lines go to the log instead and
        // nothing else runs.
        if (GraphicsEnvironment.isHeadless()) {
            BlueArchivesLogger.getLogger().info("[DesktopText] {} / {}", mainText, subText);
            return;
        }
        // Fonts and the image are loaded on the calling thread, so file reads and scaling don't
        // hold up the Swing event thread.
        Font base = loadFont(fontPath);
        // deriveFont sets both style and size, so the fallback font's own size never carries over.
        // The main line is bold and the sub line plain, and with equalFontSize the sub line takes
        // mainSize too.
        Font mainFont = base.deriveFont(Font.BOLD, (float) mainSize);
        Font subFont = base.deriveFont(Font.PLAIN, (float) (equalFontSize ? mainSize : subSize));
        Image image = loadImage(imagePath, imageWidth, imageHeight, keepAspectRatio);
        // Clamped to 0..100 and scaled: 40 gives 0.4, 150 gives 1.0, -5 gives 0.0.
        float alpha = Math.max(0, Math.min(100, opacity)) / 100f;
        // Swing components must be built on the event thread; running here also makes successive
        // calls take effect one after another.
        SwingUtilities.invokeLater(() -> {
            if (current != null) {
                current.dispose();
            }
            JWindow window = new JWindow();
            window.setAlwaysOnTop(true);
            // The window never takes keyboard focus, so typing keeps going to the window the user
            // had active.
            window.setFocusableWindowState(false);
            try {
                window.setBackground(new Color(0, 0, 0, 0));
            } catch (UnsupportedOperationException e) {
                // 不支持透明窗口时使用黑色背景
                window.setBackground(Color.BLACK);
            }
            TextPanel panel = new TextPanel(mainText, subText, mainColor, subColor, mainFont, subFont, image, position, alpha);
            window.setContentPane(panel);
            // pack sizes the window to the preferred size TextPanel computed in its constructor.
            window.pack();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // Centred horizontally and placed a third of the way down: a 436x144 window on a
            // 1920x1080 screen lands at (742, 312).
            window.setLocation((screen.width - window.getWidth()) / 2, (screen.height - window.getHeight()) / 3);
            window.setVisible(true);
            current = window;
            // The delay is at least 1 ms, so a zero or negative duration closes the window almost
            // at once. The Swing timer fires on the event thread, like the code that sets current.
            Timer timer = new Timer(Math.max(1, duration), e -> {
                window.dispose();
                // If a newer call has already replaced current, it is left alone so that the newer
                // window stays tracked.
                if (current == window) {
                    current = null;
                }
            });
            timer.setRepeats(false);
            timer.start();
        });
    }

    /**
     * A TrueType file on disk or in the jar; without one (or when it can't be read) the default
     * dialog font.
     */
    private static Font loadFont(String fontPath) {
        // Tries the path as a file first, then as a classpath resource; a failure in either is
        // logged and falls through to the default font.
        if (fontPath != null && !fontPath.isEmpty()) {
            try {
                File file = new File(fontPath);
                if (file.isFile()) {
                    return Font.createFont(Font.TRUETYPE_FONT, file);
                }
                // Class.getResourceAsStream resolves a path relative to this class's package
                // unless it starts with '/'.
                try (InputStream in = DesktopText.class.getResourceAsStream(fontPath)) {
                    if (in != null) {
                        return Font.createFont(Font.TRUETYPE_FONT, in);
                    }
                }
            } catch (Exception e) {
                BlueArchivesLogger.getLogger().warn("[DesktopText] font {} could not be loaded: {}", fontPath, e.getMessage());
            }
        }
        return new Font(Font.DIALOG, Font.PLAIN, MAIN_FONT_SIZE);
    }

    /**
     * Returns null for no path, for a path found neither on disk nor in the jar, for a format
     * ImageIO can't read, or for any exception, so the panel treats a broken image like no image.
     */
    private static Image loadImage(String imagePath, int width, int height, boolean keepAspectRatio) {
        if (imagePath == null || imagePath.isEmpty()) {
            return null;
        }
        try {
            BufferedImage image;
            File file = new File(imagePath);
            if (file.isFile()) {
                image = ImageIO.read(file);
            } else {
                try (InputStream in = DesktopText.class.getResourceAsStream(imagePath)) {
                    image = in == null ? null : ImageIO.read(in);
                }
            }
            if (image == null) {
                return null;
            }
            // A requested size of 0 or less falls back to the image's own width or height.
            int w = width > 0 ? width : image.getWidth();
            int h = height > 0 ? height : image.getHeight();
            if (keepAspectRatio) {
                // The smaller ratio makes the image fit inside the w x h box. A 200x100 image in a
                // 50x50 box gives scale 0.25 and 50x25; with width 0 and height 50 the box is
                // 200x50, giving scale 0.5 and 100x50. Without keepAspectRatio the image is
                // stretched to w x h.
                double scale = Math.min((double) w / image.getWidth(), (double) h / image.getHeight());
                w = (int) Math.max(1, image.getWidth() * scale);
                h = (int) Math.max(1, image.getHeight() * scale);
            }
            return image.getScaledInstance(w, h, Image.SCALE_SMOOTH);
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().warn("[DesktopText] image {} could not be loaded: {}", imagePath, e.getMessage());
            return null;
        }
    }

    /**
     * Paints the optional image and the two shadowed lines on a transparent background. Its inputs
     * are final, so a new text builds a new window rather than updating this one.
     */
    private static class TextPanel extends JPanel {
        private final String mainText;
        private final String subText;
        private final Color mainColor;
        private final Color subColor;
        private final Font mainFont;
        private final Font subFont;
        private final Image image;
        private final ImagePosition position;
        private final float alpha;

        TextPanel(String mainText, String subText, Color mainColor, Color subColor, Font mainFont, Font subFont,
                  Image image, ImagePosition position, float alpha) {
            // Null texts become empty strings, so measuring and drawing never see null.
            this.mainText = mainText == null ? "" : mainText;
            this.subText = subText == null ? "" : subText;
            this.mainColor = mainColor;
            this.subColor = subColor;
            this.mainFont = mainFont;
            this.subFont = subFont;
            this.image = image;
            this.position = position;
            this.alpha = alpha;
            // Non-opaque, so the transparent window background shows around the text.
            setOpaque(false);
            FontMetrics main = getFontMetrics(mainFont);
            FontMetrics sub = getFontMetrics(subFont);
            // The text block is as wide as the wider line and as tall as both line heights plus
            // GAP. With a 300x120 text block and a 100x80 image, TOP gives 300x212 and LEFT gives
            // 412x120; the 2*GAP margin makes these 324x236 and 436x144.
            int textW = Math.max(main.stringWidth(this.mainText), sub.stringWidth(this.subText));
            int textH = main.getHeight() + sub.getHeight() + GAP;
            int imgW = image == null ? 0 : image.getWidth(null);
            int imgH = image == null ? 0 : image.getHeight(null);
            boolean vertical = position == ImagePosition.TOP || position == ImagePosition.BOTTOM;
            int w = vertical ? Math.max(textW, imgW) : textW + (image == null ? 0 : imgW + GAP);
            int h = vertical ? textH + (image == null ? 0 : imgH + GAP) : Math.max(textH, imgH);
            setPreferredSize(new Dimension(w + 2 * GAP, h + 2 * GAP));
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Works on a copy of the Graphics so the hints and composite set here don't leak into
            // other painting; the copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // SRC_OVER with alpha fades everything drawn after it: the image, the shadows and the
            // text alike.
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
            FontMetrics main = g2.getFontMetrics(mainFont);
            FontMetrics sub = g2.getFontMetrics(subFont);
            int imgW = image == null ? 0 : image.getWidth(null);
            int imgH = image == null ? 0 : image.getHeight(null);
            int textH = main.getHeight() + sub.getHeight() + GAP;
            int x = GAP;
            int y = GAP;
            int textX = x;
            int textY = y;
            if (image != null) {
                // TOP and LEFT move the start of the text past the image. BOTTOM and RIGHT place
                // the image after the text area and leave textX and textY at the margin.
                switch (position) {
                    case TOP -> {
                        g2.drawImage(image, (getWidth() - imgW) / 2, y, null);
                        textY = y + imgH + GAP;
                    }
                    case BOTTOM -> g2.drawImage(image, (getWidth() - imgW) / 2, y + textH + GAP, null);
                    case LEFT -> {
                        g2.drawImage(image, x, (getHeight() - imgH) / 2, null);
                        textX = x + imgW + GAP;
                    }
                    case RIGHT -> g2.drawImage(image, getWidth() - GAP - imgW, (getHeight() - imgH) / 2, null);
                }
            }
            // Without an image the text spans the whole inner width whatever the position. Beside
            // an image, the image width and one GAP are taken off.
            boolean vertical = image == null || position == ImagePosition.TOP || position == ImagePosition.BOTTOM;
            int areaW = vertical ? getWidth() - 2 * GAP : getWidth() - 2 * GAP - imgW - GAP;
            // Each line is centred in its area and drawn at its baseline, so the ascent is added
            // to the top. With LEFT, a 436-wide panel and a 100-wide image give areaW 300 and
            // textX 124, so a 200-wide sub line starts at 174.
            drawLine(g2, mainText, mainFont, mainColor, textX + (areaW - main.stringWidth(mainText)) / 2, textY + main.getAscent());
            // The sub line's baseline sits below the full main line height plus GAP.
            drawLine(g2, subText, subFont, subColor, textX + (areaW - sub.stringWidth(subText)) / 2,
                    textY + main.getHeight() + GAP + sub.getAscent());
            g2.dispose();
        }

        // 带阴影的文字
        private static void drawLine(Graphics2D g2, String text, Font font, Color color, int x, int y) {
            g2.setFont(font);
            // The shadow is drawn first, 2 pixels down and right in black at alpha 160 of 255,
            // then the text in its own colour on top.
            g2.setColor(new Color(0, 0, 0, 160));
            g2.drawString(text, x + 2, y + 2);
            g2.setColor(color);
            g2.drawString(text, x, y);
        }
    }
}
