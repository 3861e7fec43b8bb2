/*
 * Links two bodies with a damped spring whose rest length is their distance at construction. solve
 * adds equal and opposite forces along the line between them, which RigidBody2D.update then
 * consumes, and render draws the link as a green line.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

// 弹簧约束
class SpringConstraint implements Constraint {
    private RigidBody2D bodyA, bodyB;
    private double restLength;
    private double stiffness;
    private double damping;

    public SpringConstraint(RigidBody2D bodyA, RigidBody2D bodyB, double stiffness, double damping) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        this.restLength = bodyA.position.subtract(bodyB.position).magnitude();
        this.stiffness = stiffness;
        this.damping = damping;
    }

    @Override
    public void solve(double deltaTime) {
        Vector2D delta = bodyA.position.subtract(bodyB.position);
        double distance = delta.magnitude();

        // Coincident bodies get no force, since they give no direction.
        if (distance > 0) {
            Vector2D normal = delta.normalize();
            // Rest 206, distance 216 and stiffness 100 give a force of -1000 along B→A, pulling
            // the bodies together.
            double extension = distance - restLength;
            Vector2D springForce = normal.multiply(-stiffness * extension);

            Vector2D relativeVelocity = bodyA.velocity.subtract(bodyB.velocity);
            // Only relative speed along the line is damped; sideways relative motion is left
            // alone.
            Vector2D dampingForce = normal.multiply(-damping * relativeVelocity.dot(normal));

            Vector2D totalForce = springForce.add(dampingForce);
            if (!bodyA.isStatic) bodyA.applyForce(totalForce);
            if (!bodyB.isStatic) bodyB.applyForce(totalForce.multiply(-1));
        }
    }

    @Override
    public void render(Graphics2D g2d) {
        g2d.setColor(Color.GREEN);
        // The 2-pixel stroke stays set on the graphics after this call.
        g2d.setStroke(new BasicStroke(2));
        g2d.drawLine((int)bodyA.position.x, (int)bodyA.position.y,
                (int)bodyB.position.x, (int)bodyB.position.y);
    }
}
