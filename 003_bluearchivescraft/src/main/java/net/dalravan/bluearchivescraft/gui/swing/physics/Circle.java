/*
 * Circular Shape for the Swing physics view, set by one radius around a centre point: it draws a
 * filled disc with a black outline and gives its area and a solid disc's moment of inertia.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import java.awt.Color;
import java.awt.Graphics2D;

// 圆形
class Circle implements Shape {
    public double radius;

    public Circle(double radius) {
        this.radius = radius;
    }

    @Override
    public void render(Graphics2D g2d, Vector2D position) {
        // position is the centre, as for Rectangle.
        int x = (int)(position.x - radius);
        int y = (int)(position.y - radius);
        // Casts truncate, so a radius of 2.6 gives d = 5.
        int d = (int)(radius * 2);
        g2d.fillOval(x, y, d, d);
        g2d.setColor(Color.BLACK);
        g2d.drawOval(x, y, d, d);
    }

    @Override
    public double getArea() {
        return Math.PI * radius * radius;
    }

    @Override
    public double getMomentOfInertia(double mass) {
        // Solid disc: m·r²/2.
        return mass * radius * radius / 2.0;
    }
}
