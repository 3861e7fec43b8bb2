// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil, which can't be had here.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * What the projectile meets on this tick's move: the nearest entity whose box the path
     * crosses (up to the first block in the way) and that the filter accepts, else that block, else
     * a miss at the end of the move.
     */
    public static HitResult m_278180_(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(projectile.m_20184_());
        HitResult block = projectile.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (block.m_6662_() != HitResult.Type.MISS) {
            to = block.m_82450_();
        }
        AABB sweep = projectile.m_20191_().m_82369_(to.m_82546_(from)).m_82400_(1.0D);
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : projectile.m_9236_().m_6249_(projectile, sweep, filter)) {
            AABB box = e.m_20191_().m_82400_(0.3D);
            if (box.m_82390_(from) || clips(box, from, to)) {
                double d = from.m_82557_(e.m_20182_());
                if (d < bestDist) {
                    bestDist = d;
                    best = e;
                }
            }
        }
        return best != null ? new EntityHitResult(best) : block;
    }

    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        return m_278180_(projectile, filter);
    }

    private static boolean clips(AABB box, Vec3 from, Vec3 to) {
        for (int i = 1; i <= 8; i++) {
            if (box.m_82390_(from.m_165921_(to, i / 8.0D))) return true;
        }
        return false;
    }
}
