/*
 * Contract for fields that return a force from a body's position and velocity and can draw
 * themselves.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import java.awt.Graphics2D;

// 力场接口
interface ForceField {
    Vector2D getForce(Vector2D position, Vector2D velocity);

    void render(Graphics2D g2d);
}
