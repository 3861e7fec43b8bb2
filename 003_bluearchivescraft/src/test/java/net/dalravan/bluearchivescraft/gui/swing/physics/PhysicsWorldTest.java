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
        RigidBody2D b = new RigidBody2D(160, 300, 1.0, new Circle(20));
        a.velocity = new Vector2D(50, 0);
        b.velocity = new Vector2D(-50, 0);
        world.addBody(a);
        world.addBody(b);
        for (int i = 0; i < 60; i++) {
            world.update(1.0 / 60.0);
        }
        // restitution 0.8: each leaves at about 40
        assertEquals(-40, a.velocity.x, 2);
        assertEquals(40, b.velocity.x, 2);
        assertTrue(b.position.x - a.position.x >= 40);

        PhysicsWorld fall = new PhysicsWorld(800, 600);
        RigidBody2D ball = new RigidBody2D(400, 100, 1.0, new Circle(15));
        fall.addBody(ball);
        for (int i = 0; i < 600; i++) {
            fall.update(1.0 / 60.0);
            assertTrue(ball.position.y <= 600 - 15);
        }
        assertTrue(ball.position.y > 500);
    }
}
