/*
 * Draws a platform as three overlapping diamonds forming an isometric block, using only small
 * boxes passed to m_280509_. Polygons are filled one row at a time and edged with stepped lines.
 * Colours come from a per-type table and are darkened for the side faces. The depth used for
 * sorting is the platform's z.
 */
package net.dalravan.bluearchivescraft.gui.games.jump3d;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
class PlatformRenderable implements Renderable3D {
    private Platform platform;
    
    public PlatformRenderable(Platform platform) {
        this.platform = platform;
    }
    
    @Override
    public void render(GuiGraphics guiGraphics, Camera3D camera) {
        Point2D screenPos = camera.worldToScreen(platform.pos);
        if (screenPos == null) return;
        
        // The side faces are the same diamond shifted half a size sideways and a quarter down;
        // size 30 puts them at x ± 15, y + 7. They are drawn after the top, so they overlap it.
        // The left face uses colour 1 darkened once, and the right uses colour 2 darkened twice.
        int x = (int) screenPos.x;
        int y = (int) screenPos.y;
        int size = platform.size;
        
        // 绘制为等轴测立方体
        // 顶面
        drawIsometricFace(guiGraphics, x, y, size, getPlatformColor(platform.type, 0));
        
        // 左面
        drawIsometricFace(guiGraphics, x - size/2, y + size/4, size, darkenColor(getPlatformColor(platform.type, 1)));
        
        // 右面
        drawIsometricFace(guiGraphics, x + size/2, y + size/4, size, darkenColor(darkenColor(getPlatformColor(platform.type, 2))));
        
        // 当前平台高亮
        if (platform.isCurrent) {
            // The current platform gets a slightly larger outline, drawn last so it sits above all
            // three faces.
            drawIsometricOutline(guiGraphics, x, y, size, 0xFFFFFF00);
        }
    }
    
    @Override
    public float getDepth() {
        // Only z decides draw order; the platform's x and y play no part.
        return platform.pos.z;
    }
    
    private void drawIsometricFace(GuiGraphics guiGraphics, int centerX, int centerY, int size, int color) {
        // For size 30, halfSize is 15 and halfSize/2 is 7 by integer division, so the diamond is
        // 30 wide and 14 tall.
        int halfSize = size / 2;
        
        // 等轴测菱形
        int[] xPoints = {
            centerX,                    // 上
            centerX + halfSize,         // 右
            centerX,                    // 下
            centerX - halfSize          // 左
        };
        
        int[] yPoints = {
            centerY - halfSize/2,       // 上
            centerY,                    // 右
            centerY + halfSize/2,       // 下
            centerY                     // 左
        };
        
        // The border reuses the fill colour darkened once.
        fillPolygon(guiGraphics, xPoints, yPoints, 4, color);
        
        // 边框
        drawPolygonOutline(guiGraphics, xPoints, yPoints, 4, darkenColor(color));
    }
    
    private void drawIsometricOutline(GuiGraphics guiGraphics, int centerX, int centerY, int size, int color) {
        // Two pixels more than the face's halfSize, so for size 30 the outline reaches 17 sideways
        // and 8 vertically, outside the face border.
        int halfSize = size / 2 + 2;
        
        int[] xPoints = {
            centerX,
            centerX + halfSize,
            centerX,
            centerX - halfSize
        };
        
        int[] yPoints = {
            centerY - halfSize/2,
            centerY,
            centerY + halfSize/2,
            centerY
        };
        
        drawPolygonOutline(guiGraphics, xPoints, yPoints, 4, color);
    }
    
    /**
     * Face 0 is the top, 1 the left and 2 the right; any other face value returns the top colour.
     */
    private int getPlatformColor(Platform.Type type, int face) {
        switch (type) {
            case STONE: 
                switch (face) {
                    case 0: return 0xFF999999; // 顶面
                    case 1: return 0xFF777777; // 左面
                    case 2: return 0xFF555555; // 右面
                    default: return 0xFF999999;
                }
            case WOOD:
                switch (face) {
                    case 0: return 0xFFD2691E;
                    case 1: return 0xFFB8860B;
                    case 2: return 0xFF8B4513;
                    default: return 0xFFD2691E;
                }
            case WOOL:
                switch (face) {
                    case 0: return 0xFFF0F0F0;
                    case 1: return 0xFFD0D0D0;
                    case 2: return 0xFFB0B0B0;
                    default: return 0xFFF0F0F0;
                }
            case SPECIAL:
                switch (face) {
                    case 0: return 0xFFFFD700;
                    case 1: return 0xFFDAA520;
                    case 2: return 0xFFB8860B;
                    default: return 0xFFFFD700;
                }
            default: throw new IncompatibleClassChangeError();
        }
    }
    
    /**
     * Subtracts 40 from each channel, clamping at 0, and keeps alpha: 0xFF999999 becomes
     * 0xFF717171 (153 - 40 = 113).
     */
    private int darkenColor(int color) {
        int r = Math.max(0, ((color >> 16) & 0xFF) - 40);
        int g = Math.max(0, ((color >> 8) & 0xFF) - 40);
        int b = Math.max(0, (color & 0xFF) - 40);
        return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
    
    /**
     * For each row between the lowest and highest vertex y, every edge spanning that row adds its
     * crossing x, and the span from the smallest to the largest crossing is painted. Horizontal
     * edges add both endpoints instead, which also avoids dividing by zero in the slope formula.
     */
    private void fillPolygon(GuiGraphics guiGraphics, int[] xPoints, int[] yPoints, int nPoints, int color) {
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int i = 0; i < nPoints; i++) {
            minY = Math.min(minY, yPoints[i]);
            maxY = Math.max(maxY, yPoints[i]);
        }
        for (int y = minY; y <= maxY; y++) {
            int left = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            for (int i = 0; i < nPoints; i++) {
                int ax = xPoints[i];
                int ay = yPoints[i];
                int bx = xPoints[(i + 1) % nPoints];
                int by = yPoints[(i + 1) % nPoints];
                if (y < Math.min(ay, by) || y > Math.max(ay, by)) continue;
                if (ay == by) {
                    left = Math.min(left, Math.min(ax, bx));
                    right = Math.max(right, Math.max(ax, bx));
                    continue;
                }
                // Integer math truncates here. On the size-30 diamond's top-right edge, from
                // (0,-7) to (15,0) relative to the centre, row -3 gives 15 * 4 / 7 = 8.
                int sx = ax + (bx - ax) * (y - ay) / (by - ay);
                left = Math.min(left, sx);
                right = Math.max(right, sx);
            }
            // left stays above right only when no edge touched the row, and such rows are skipped.
            if (left <= right) {
                guiGraphics.m_280509_(left, y, right + 1, y + 1, color);
            }
        }
        for (int i = 0; i < nPoints; i++) {
            int x1 = xPoints[i];
            int y1 = yPoints[i];
            int x2 = xPoints[(i + 1) % nPoints];
            int y2 = yPoints[(i + 1) % nPoints];
            
            // 画线段
            drawLine(guiGraphics, x1, y1, x2, y2, color);
        }
    }
    
    private void drawPolygonOutline(GuiGraphics guiGraphics, int[] xPoints, int[] yPoints, int nPoints, int color) {
        for (int i = 0; i < nPoints; i++) {
            int x1 = xPoints[i];
            int y1 = yPoints[i];
            int x2 = xPoints[(i + 1) % nPoints];
            int y2 = yPoints[(i + 1) % nPoints];
            
            drawLine(guiGraphics, x1, y1, x2, y2, color);
        }
    }
    
    private void drawLine(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int color) {
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        // Stepping along the longer axis keeps consecutive dots at most one pixel apart. From
        // (0,0) to (4,2), steps is 4 and the dots fall at (0,0), (1,0), (2,1), (3,1) and (4,2).
        int steps = Math.max(dx, dy);
        
        // Zero steps means both ends coincide, so one dot is drawn instead of dividing by zero.
        if (steps == 0) {
            guiGraphics.m_280509_(x1, y1, x1 + 1, y1 + 1, color);
            return;
        }
        
        for (int i = 0; i <= steps; i++) {
            int x = x1 + (x2 - x1) * i / steps;
            int y = y1 + (y2 - y1) * i / steps;
            guiGraphics.m_280509_(x, y, x + 1, y + 1, color);
        }
    }
}
