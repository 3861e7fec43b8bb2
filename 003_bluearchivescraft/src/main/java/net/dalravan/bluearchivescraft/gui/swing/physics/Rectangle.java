/*
 * Axis-aligned rectangle Shape centred on the body's position.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import java.awt.Color;
import java.awt.Graphics2D;

// 矩形
class Rectangle implements Shape {
    public double width, height;

    public Rectangle(double width, double height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void render(Graphics2D g2d, Vector2D position) {
        // Position is the centre, so the corner is offset by half of each side, truncated to int.
        int x = (int)(position.x - width / 2);
        int y = (int)(position.y - height / 2);
        g2d.fillRect(x, y, (int)width, (int)height);
        // The outline is drawn after the fill and leaves the graphics colour set to black.
        g2d.setColor(Color.BLACK);
        g2d.drawRect(x, y, (int)width, (int)height);
    }

    @Override
    public double getArea() {
        return width * height;
    }

    @Override
    public double getMomentOfInertia(double mass) {
        // Moment about the centre: mass·(w² + h²)/12.
        return mass * (width * width + height * height) / 12.0;
    }
}
