/*
 * Holds one square track piece centred on (x, y) with side length width; RaceTrack uses it to draw
 * the piece and to test points against it.
 */
package net.dalravan.bluearchivescraft.gui.games.gacing;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * 赛道段类
 */
class TrackSegment {
    private int x, y;
    private int width;

    public TrackSegment(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public void render(GuiGraphics guiGraphics, ResourceLocation texture) {
        guiGraphics.m_280163_(texture, x - width/2, y - width/2, 0, 0, width, width, 16, 16);
    }

    public boolean contains(float px, float py) {
        // Strict test with an integer half-width: for width 40, a point exactly 20 away on either
        // axis is outside.
        return Math.abs(px - x) < width/2 && Math.abs(py - y) < width/2;
    }
}
