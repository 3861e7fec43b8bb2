/*
 * Holds one 2D body's state with its Shape and advances it by Euler steps. applyForce accumulates
 * acceleration, and update consumes and clears it, so forces must be applied each step before
 * update. Static bodies ignore both calls.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import java.awt.Color;
import java.awt.Graphics2D;

// 刚体物体
class RigidBody2D {
    public Vector2D position;
    public Vector2D velocity;
    public Vector2D acceleration;
    public double mass;
    public double restitution; // 弹性系数
    public boolean isStatic;
    public Shape shape;
    public Color color;
    public double angularVelocity; // 角速度
    public double angle; // 角度
    public double momentOfInertia; // 转动惯量

    public RigidBody2D(double x, double y, double mass, Shape shape) {
        this.position = new Vector2D(x, y);
        this.velocity = new Vector2D(0, 0);
        this.acceleration = new Vector2D(0, 0);
        this.mass = mass;
        this.shape = shape;
        // Restitution drives boundary bounces, and the smaller value of a pair drives collision
        // impulses.
        this.restitution = 0.8;
        this.isStatic = false;
        this.color = Color.BLUE;
        this.angularVelocity = 0;
        this.angle = 0;
        this.momentOfInertia = shape.getMomentOfInertia(mass);
    }

    public void applyForce(Vector2D force) {
        if (!isStatic) {
            Vector2D f = force.multiply(1.0 / mass);
            this.acceleration = this.acceleration.add(f);
        }
    }

    public void update(double deltaTime) {
        if (!isStatic) {
            // 欧拉积分
            velocity = velocity.add(acceleration.multiply(deltaTime));
            position = position.add(velocity.multiply(deltaTime));

            // 角度更新
            angle += angularVelocity * deltaTime;

            // 重置加速度
            acceleration = new Vector2D(0, 0);
        }
    }

    public void render(Graphics2D g2d) {
        g2d.setColor(color);
        shape.render(g2d, position);
    }

    public double getRadius() {
        if (shape instanceof Circle) {
            return ((Circle) shape).radius;
        } else if (shape instanceof Rectangle) {
            Rectangle rect = (Rectangle) shape;
            // Half the diagonal, the radius of the enclosing circle: 60×80 gives 50.
            return Math.sqrt(rect.width * rect.width + rect.height * rect.height) / 2;
        }
        // Any other Shape gets a fixed radius of 10.
        return 10;
    }
}
