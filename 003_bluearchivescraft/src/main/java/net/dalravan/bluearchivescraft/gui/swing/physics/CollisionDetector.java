/*
 * Tests pairs of RigidBody2D for overlap according to their shapes, and for a touching pair
 * applies an impulse along the line between the centres and pushes the bodies apart.
 * checkCollision chooses a circle–circle, an axis-aligned rectangle–rectangle (ignoring angle) or
 * a mixed test. PhysicsWorld calls resolveCollision only after checkCollision returns true.
 */
package net.dalravan.bluearchivescraft.gui.swing.physics;

// 碰撞检测器
class CollisionDetector {
    public static boolean checkCollision(RigidBody2D a, RigidBody2D b) {
        if (a.shape instanceof Circle && b.shape instanceof Circle) {
            return checkCircleCircle(a, b);
        }
        if (a.shape instanceof Rectangle && b.shape instanceof Rectangle) {
            return checkRectRect(a, b);
        }
        // A mixed pair is tried in both orders because checkCircleRect returns false unless its
        // first argument is the circle; other Shape types give false.
        return checkCircleRect(a, b) || checkCircleRect(b, a);
    }

    private static boolean checkCircleCircle(RigidBody2D a, RigidBody2D b) {
        Circle circleA = (Circle) a.shape;
        Circle circleB = (Circle) b.shape;
        Vector2D distance = a.position.subtract(b.position);
        double minDistance = circleA.radius + circleB.radius;
        // Touching counts: radii 10 and 20 with centres 30 apart give 30 <= 30, true.
        return distance.magnitude() <= minDistance;
    }

    private static boolean checkRectRect(RigidBody2D a, RigidBody2D b) {
        Rectangle rectA = (Rectangle) a.shape;
        Rectangle rectB = (Rectangle) b.shape;

        // Strict < means rectangles meeting edge to edge do not collide; widths 40 and 20 overlap
        // on x only while the centres are under 30 apart.
        return Math.abs(a.position.x - b.position.x) < (rectA.width + rectB.width) / 2 &&
                Math.abs(a.position.y - b.position.y) < (rectA.height + rectB.height) / 2;
    }

    private static boolean checkCircleRect(RigidBody2D circle, RigidBody2D rect) {
        if (!(circle.shape instanceof Circle) || !(rect.shape instanceof Rectangle)) {
            return false;
        }

        Circle c = (Circle) circle.shape;
        Rectangle r = (Rectangle) rect.shape;

        // Clamping the circle centre into the rectangle's extent yields the rectangle's nearest
        // point; a centre inside clamps to itself, giving distance 0.
        double closestX = Math.max(rect.position.x - r.width / 2,
                Math.min(circle.position.x, rect.position.x + r.width / 2));
        double closestY = Math.max(rect.position.y - r.height / 2,
                Math.min(circle.position.y, rect.position.y + r.height / 2));

        double distance = Math.sqrt(Math.pow(circle.position.x - closestX, 2) +
                Math.pow(circle.position.y - closestY, 2));
        return distance < c.radius;
    }

    public static void resolveCollision(RigidBody2D a, RigidBody2D b) {
        // The normal points from b toward a.
        Vector2D normal = a.position.subtract(b.position).normalize();
        Vector2D relativeVelocity = a.velocity.subtract(b.velocity);

        double velocityInNormal = relativeVelocity.dot(normal);
        // A positive normal component means the bodies already move apart, so neither the impulse
        // nor the overlap correction is applied.
        if (velocityInNormal > 0) return;

        double e = Math.min(a.restitution, b.restitution);
        double j = -(1 + e) * velocityInNormal;
        // j = -(1+e)·vn / (1/ma + 1/mb), with a static body adding 0; e = 0.8, vn = -10 and unit
        // masses give j = 18 / 2 = 9.
        j /= (a.isStatic ? 0 : 1 / a.mass) + (b.isStatic ? 0 : 1 / b.mass);

        Vector2D impulse = normal.multiply(j);

        if (!a.isStatic) {
            a.velocity = a.velocity.add(impulse.multiply(1 / a.mass));
        }
        if (!b.isStatic) {
            b.velocity = b.velocity.subtract(impulse.multiply(1 / b.mass));
        }

        // 防止物体重叠
        Vector2D distance = a.position.subtract(b.position);
        // The overlap uses getRadius, so a rectangle is treated as its bounding circle. The
        // correction is split half to each body, or goes wholly to the moving one if the other is static.
        double overlap = a.getRadius() + b.getRadius() - distance.magnitude();
        if (overlap > 0) {
            Vector2D correction = normal.multiply(overlap * ((a.isStatic || b.isStatic) ? 1.0 : 0.5));
            if (!a.isStatic) a.position = a.position.add(correction);
            if (!b.isStatic) b.position = b.position.subtract(correction);
        }
    }
}
