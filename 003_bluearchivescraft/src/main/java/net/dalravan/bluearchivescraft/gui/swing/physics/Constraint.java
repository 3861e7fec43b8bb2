/*
 * Contract for constraints that PhysicsWorld solves each step and PhysicsPanel draws.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import java.awt.Graphics2D;

// 约束系统
interface Constraint {
    void solve(double deltaTime);
    void render(Graphics2D g2d);
}
