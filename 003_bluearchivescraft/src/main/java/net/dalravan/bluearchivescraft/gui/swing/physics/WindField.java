/*
 * Models a uniform wind force and draws it. The constructor normalizes the direction once, so
 * getForce and render share a unit-length vector and strength alone sets the force's size.
 * getForce returns the same vector for every position and velocity, and render draws a fixed grid
 * of arrows pointing along the wind.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import java.awt.Color;
import java.awt.Graphics2D;

// 风力场
class WindField implements ForceField {
    private Vector2D windDirection;
    private double strength;

    public WindField(Vector2D direction, double strength) {
        // Normalizing means a direction of (3,4) becomes (0.6,0.8); with strength 5 the force is
        // then (3,4).
        this.windDirection = direction.normalize();
        this.strength = strength;
    }

    @Override
    public Vector2D getForce(Vector2D position, Vector2D velocity) {
        return windDirection.multiply(strength);
    }

    @Override
    public void render(Graphics2D g2d) {
        g2d.setColor(new Color(173, 216, 230, 100)); // 浅蓝色半透明
        // Hard-coded 800x600 area: x takes 50..750 and y takes 50..550, giving 8 columns by 6
        // rows, or 48 arrows.
        for (int x = 50; x < 800; x += 100) {
            for (int y = 50; y < 600; y += 100) {
                // 绘制风向箭头
                Vector2D end = new Vector2D(x, y).add(windDirection.multiply(30));
                g2d.drawLine(x, y, (int) end.x, (int) end.y);

                // 箭头头部
                Vector2D arrowTip = windDirection.multiply(10);
                // Each barb sits 0.7 of the way along the 10-long tip vector and is pushed
                // sideways by 0.3 of its perpendicular, one barb per side. Both are subtracted
                // from the shaft end, so the barbs point back along the shaft.
                Vector2D arrowLeft = arrowTip.multiply(0.7).add(arrowTip.perpendicular().multiply(0.3));
                Vector2D arrowRight = arrowTip.multiply(0.7).subtract(arrowTip.perpendicular().multiply(0.3));

                // The int casts truncate the double coordinates toward zero.
                g2d.drawLine((int) end.x, (int) end.y,
                        (int) (end.x - arrowLeft.x), (int) (end.y - arrowLeft.y));
                g2d.drawLine((int) end.x, (int) end.y,
                        (int) (end.x - arrowRight.x), (int) (end.y - arrowRight.y));
            }
        }
    }
}
