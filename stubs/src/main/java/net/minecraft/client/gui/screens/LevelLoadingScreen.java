// Stand-in for net.minecraft.client.gui.screens.LevelLoadingScreen, which can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.progress.StoringChunkProgressListener;

public class LevelLoadingScreen extends Screen {
    private final StoringChunkProgressListener f_96138_;

    public LevelLoadingScreen(StoringChunkProgressListener progressListener) {
        super(null);
        this.f_96138_ = progressListener;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderChunks(guiGraphics, this.f_96138_, this.f_96543_ / 2, this.f_96544_ / 2, 2, 0);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws nothing, unlike Minecraft's method, which draws the chunk-loading progress map.
     */
    public static void renderChunks(GuiGraphics guiGraphics, StoringChunkProgressListener progressListener, int x, int y, int width, int height) {
    }

    private String m_169313_() {
        return "";
    }
}
