package net.dalravan.bluearchivescraft.gui.swing.physics;

// 二维向量
class Vector2D {
    /**
     * Public and mutable: the boundary code writes x and y in place. The arithmetic methods
     * return new vectors.
     */
    public double x, y;

    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Vector2D add(Vector2D other) {
        return new Vector2D(x + other.x, y + other.y);
    }

    public Vector2D subtract(Vector2D other) {
        return new Vector2D(x - other.x, y - other.y);
    }

    public Vector2D multiply(double factor) {
        return new Vector2D(x * factor, y * factor);
    }

    public double dot(Vector2D other) {
        return x * other.x + y * other.y;
    }

    public double magnitude() {
        return Math.sqrt(x * x + y * y);
    }

    /**
     * A zero vector stays zero.
     */
    public Vector2D normalize() {
        double length = magnitude();
        if (length == 0) return new Vector2D(0, 0);
        return new Vector2D(x / length, y / length);
    }

    /**
     * Rotated 90° counter-clockwise: (x, y) gives (-y, x).
     */
    public Vector2D perpendicular() {
        return new Vector2D(-y, x);
    }
}
