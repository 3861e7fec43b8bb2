/*
 * Builds an oval racetrack from square TrackSegment pieces and reports whether a point lies on any
 * piece. RacingGameScreen draws it and uses isOnTrack to slow the player when off the track.
 */
package net.dalravan.bluearchivescraft.gui.games.gacing;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * 赛道类
 */
class RaceTrack {
    private List<TrackSegment> segments;

    public RaceTrack() {
        segments = new ArrayList<>();
        generateTrack();
    }

    private void generateTrack() {
        // 创建一个简单的椭圆形赛道
        int centerX = 300;
        int centerY = 200;
        int radiusX = 200;
        int radiusY = 100;

        // Places 36 centres, one every 10 degrees, around an ellipse centred at (300, 200) with
        // radii 200 and 100; i = 0 gives (500, 200) and i = 90 gives (300, 300).
        for (int i = 0; i < 360; i += 10) {
            double rad = Math.toRadians(i);
            int x = (int) (centerX + Math.cos(rad) * radiusX);
            int y = (int) (centerY + Math.sin(rad) * radiusY);

            segments.add(new TrackSegment(x, y, 40));
        }
    }

    public void render(GuiGraphics guiGraphics) {
        // 渲染赛道
        ResourceLocation trackTexture = new ResourceLocation("minecraft", "textures/block/stone.png");
        // The stone texture is set once here and also passed to each segment's draw.
        RenderSystem.setShaderTexture(0, trackTexture);

        for (TrackSegment segment : segments) {
            segment.render(guiGraphics, trackTexture);
        }
    }

    /**
     * Returns true at the first segment that contains the point and false when none do.
     */
    public boolean isOnTrack(float x, float y) {
        for (TrackSegment segment : segments) {
            if (segment.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
