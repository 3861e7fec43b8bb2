// Stand-in for net.minecraft.world.entity.EntityDimensions, which can't be had here.
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;
    public final boolean f_20379_;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.f_20379_ = fixed;
    }

    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    public EntityDimensions m_20388_(float factor) {
        return m_20390_(factor, factor);
    }

    /**
     * A factor of 1 on both axes still gives a new object here, whereas the game's version returns
     * this unchanged.
     */
    public EntityDimensions m_20390_(float w, float h) {
        return f_20379_ ? this : m_20395_(f_20377_ * w, f_20378_ * h);
    }
}
