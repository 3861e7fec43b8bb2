// Stand-in for net.minecraft.world.level.Explosion, which can't be had here.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

/** An explosion's place, size and cause. */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    public Entity getExploder() {
        return source;
    }
}
