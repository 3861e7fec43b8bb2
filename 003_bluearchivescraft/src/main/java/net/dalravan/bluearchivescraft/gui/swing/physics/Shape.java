/*
 * Contract for body shapes: drawing at a centre position, area, and moment of inertia for a mass.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import java.awt.Graphics2D;

// 形状接口
interface Shape {
    void render(Graphics2D g2d, Vector2D position);
    double getArea();
    double getMomentOfInertia(double mass);
}
