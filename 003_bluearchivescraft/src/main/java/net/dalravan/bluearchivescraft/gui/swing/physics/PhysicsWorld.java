/*
 * Owns the bodies, constraints and force fields of a 2D simulation and advances them with update.
 * Each step rebuilds the quad tree, adds gravity and field forces to non-static bodies, applies
 * constraint forces, integrates, resolves collisions among quad-tree candidates and finally clamps
 * bodies to the world rectangle. Forces must come before integration because RigidBody2D.update
 * consumes and clears the accumulated acceleration. The getters return the live lists.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

import java.util.ArrayList;
import java.util.List;

class PhysicsWorld {
    private List<RigidBody2D> bodies;
    private List<Constraint> constraints;
    private List<ForceField> forceFields;
    private Vector2D gravity;
    private double damping;
    private QuadTreeNode quadTree;
    private java.awt.Rectangle worldBounds;

    public PhysicsWorld(int width, int height) {
        this.bodies = new ArrayList<>();
        this.constraints = new ArrayList<>();
        this.forceFields = new ArrayList<>();
        // applyForce divides by mass again, so every non-static body accelerates at 98 units/s²
        // toward positive y.
        this.gravity = new Vector2D(0, 98.0); // 调整重力到适合像素单位
        // Damping scales velocity once per update, not per second: at 60 steps a second, velocity
        // drops to 0.999^60 ≈ 0.94 of its value each second.
        this.damping = 0.999; // 阻尼系数
        this.worldBounds = new java.awt.Rectangle(0, 0, width, height);
        this.quadTree = new QuadTreeNode(0, worldBounds);
    }

    public void addBody(RigidBody2D body) {
        bodies.add(body);
    }

    public void addConstraint(Constraint constraint) {
        constraints.add(constraint);
    }

    public void addForceField(ForceField field) {
        forceFields.add(field);
    }

    public void update(double deltaTime) {
        // 清空四叉树并重新插入所有物体
        quadTree.clear();
        for (RigidBody2D body : bodies) {
            quadTree.insert(body);
        }

        // 应用重力和其他力场
        for (RigidBody2D body : bodies) {
            if (!body.isStatic) {
                Vector2D gravityForce = gravity.multiply(body.mass);
                body.applyForce(gravityForce);

                // 应用力场
                for (ForceField field : forceFields) {
                    Vector2D force = field.getForce(body.position, body.velocity);
                    // Scaling by mass makes a field's output act as an acceleration, as with
                    // gravity.
                    body.applyForce(force.multiply(body.mass));
                }

                // 应用阻尼
                body.velocity = body.velocity.multiply(damping);
            }
        }

        // 处理约束
        for (Constraint constraint : constraints) {
            constraint.solve(deltaTime);
        }

        // 更新物体运动
        for (RigidBody2D body : bodies) {
            body.update(deltaTime);
        }

        // 碰撞检测和解决
        for (RigidBody2D body : bodies) {
            List<RigidBody2D> possibleCollisions = new ArrayList<>();
            quadTree.retrieve(possibleCollisions, body);

            // A pair can be visited twice, once from each body; if the first impulse left the
            // bodies separating, the second resolveCollision returns early.
            for (RigidBody2D other : possibleCollisions) {
                if (body != other && CollisionDetector.checkCollision(body, other)) {
                    CollisionDetector.resolveCollision(body, other);
                }
            }
        }

        // 边界约束
        handleBoundaries();
    }

    private void handleBoundaries() {
        for (RigidBody2D body : bodies) {
            if (body.isStatic) continue;

            // getRadius treats a rectangle as its enclosing circle, so a 40×30 rectangle is kept
            // 25 units from each wall.
            double radius = body.getRadius();

            if (body.position.x - radius < 0) {
                body.position.x = radius;
                // The component is reversed and scaled by restitution: -100 becomes 80 with the
                // default 0.8.
                body.velocity.x = -body.velocity.x * body.restitution;
            } else if (body.position.x + radius > worldBounds.width) {
                body.position.x = worldBounds.width - radius;
                body.velocity.x = -body.velocity.x * body.restitution;
            }

            if (body.position.y - radius < 0) {
                body.position.y = radius;
                body.velocity.y = -body.velocity.y * body.restitution;
            } else if (body.position.y + radius > worldBounds.height) {
                body.position.y = worldBounds.height - radius;
                body.velocity.y = -body.velocity.y * body.restitution;
            }
        }
    }

    public List<RigidBody2D> getBodies() {
        return bodies;
    }

    public List<Constraint> getConstraints() {
        return constraints;
    }

    public List<ForceField> getForceFields() {
        return forceFields;
    }

    public void setGravity(Vector2D gravity) {
        this.gravity = gravity;
    }
}
