package net.dalravan.bluearchivescraft.gui.games.jump3d;

/**
 * Mutable float vector. add, subtract, multiply and normalize return new vectors and leave this
 * one as it is.
 */
class Vec3D {
    public float x, y, z;

    public Vec3D(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Vec3D clone() {
        return new Vec3D(x, y, z);
    }

    public Vec3D add(Vec3D other) {
        return new Vec3D(x + other.x, y + other.y, z + other.z);
    }

    public Vec3D subtract(Vec3D other) {
        return new Vec3D(x - other.x, y - other.y, z - other.z);
    }

    public Vec3D multiply(float factor) {
        return new Vec3D(x * factor, y * factor, z * factor);
    }

    /**
     * A zero vector stays zero.
     */
    public Vec3D normalize() {
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        if (length == 0) return new Vec3D(0, 0, 0);
        return new Vec3D(x / length, y / length, z / length);
    }

    public float distanceTo(Vec3D other) {
        float dx = x - other.x;
        float dy = y - other.y;
        float dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
