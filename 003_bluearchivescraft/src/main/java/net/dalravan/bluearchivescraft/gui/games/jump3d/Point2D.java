package net.dalravan.bluearchivescraft.gui.games.jump3d;

/**
 * A projected screen position in pixels.
 */
class Point2D {
    public float x, y;

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
