// Stand-in for net.minecraft.world.phys.shapes.CollisionContext, which can't be had here.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

/** Who is asking for a collision shape (null for nobody). */
public class CollisionContext {
    private static final CollisionContext EMPTY = new CollisionContext(null);
    private final Entity entity;

    private CollisionContext(Entity entity) {
        this.entity = entity;
    }

    public static CollisionContext m_82749_() {
        return EMPTY;
    }

    public static CollisionContext m_82750_(Entity entity) {
        return new CollisionContext(entity);
    }

    public Entity getEntity() {
        return this.entity;
    }
}
