// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation, which can't be had here.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * No path finding: a move order hands the goal spot straight to the mob's move control, which
 * walks there in a line. Following an entity re-aims at it every tick.
 */
public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private Entity following;
    private double speed;
    private boolean moving;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.following = null;
        this.speed = speed;
        this.moving = true;
        this.f_26494_.m_21566_().m_6849_(x, y, z, speed);
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        boolean ok = this.m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        this.following = entity;
        return ok;
    }

    public void m_7638_() {
        if (!this.moving) return;
        if (this.following != null) {
            if (!this.following.m_6084_()) {
                this.m_26573_();
                return;
            }
            this.f_26494_.m_21566_().m_6849_(this.following.m_20185_(), this.following.m_20186_(), this.following.m_20189_(), this.speed);
        }
        if (!this.f_26494_.m_21566_().m_24995_()) {
            this.moving = false;
            this.following = null;
        }
    }

    public boolean m_26571_() {
        return !this.moving;
    }

    public void m_26573_() {
        this.moving = false;
        this.following = null;
    }
}
