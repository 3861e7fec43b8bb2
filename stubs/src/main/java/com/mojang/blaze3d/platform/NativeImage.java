// Stand-in for com.mojang.blaze3d.platform.NativeImage, which can't be had here.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** A decoded image in memory. */
public class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    public static NativeImage m_85058_(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Could not load image: unknown format");
        }
        return new NativeImage(image);
    }

    /**
     * close frees nothing in this stub, unlike Minecraft, whose NativeImage releases native pixel
     * memory.
     */
    @Override
    public void close() {
    }
}
