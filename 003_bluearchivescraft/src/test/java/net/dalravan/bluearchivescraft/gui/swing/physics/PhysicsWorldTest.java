/*
 * Steps PhysicsWorld in fixed steps of 1/60 s through two cases: two equal circles colliding
 * head-on with gravity switched off, and one circle falling under the world's own gravity inside
 * the 800 by 600 bounds, where y grows downward.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PhysicsWorldTest {

    @Test
    void twoBallsMeetingHeadOnBounceApartAndAFallingBallStaysInside() {
        PhysicsWorld world = new PhysicsWorld(800, 600);
        world.setGravity(new Vector2D(0, 0));
        RigidBody2D a = new RigidBody2D(100, 300, 1.0, new Circle(20));
        // The centres start 60 apart with radii of 20, so the surfaces are 20 apart and close at
        // 100 per second, meeting well within the second simulated.
        RigidBody2D b = new RigidBody2D(160, 300, 1.0, new Circle(20));
        a.velocity = new Vector2D(50, 0);
        b.velocity = new Vector2D(-50, 0);
        world.addBody(a);
        world.addBody(b);
        for (int i = 0; i < 60; i++) {
            world.update(1.0 / 60.0);
        }
        // restitution 0.8: each leaves at 40, less the damping of a second's steps
        assertTrue(a.velocity.x < -35 && a.velocity.x > -40);
        assertEquals(-a.velocity.x, b.velocity.x, 1e-9);
        // At least 40, the sum of the radii, means the circles no longer overlap.
        assertTrue(b.position.x - a.position.x >= 40);

        PhysicsWorld fall = new PhysicsWorld(800, 600);
        RigidBody2D ball = new RigidBody2D(400, 100, 1.0, new Circle(15));
        fall.addBody(ball);
        double lowest = 0;
        for (int i = 0; i < 600; i++) {
            fall.update(1.0 / 60.0);
            lowest = Math.max(lowest, ball.position.y);
        }
        // it reached the floor and was kept on it, and bounced back up
        assertEquals(600 - 15, lowest, 1e-9);
        assertTrue(ball.position.y < lowest);
    }
}
