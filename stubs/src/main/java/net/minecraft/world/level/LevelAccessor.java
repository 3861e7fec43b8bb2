// Stand-in for net.minecraft.world.level.LevelAccessor, which can't be had here.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;

/**
 * Declares only a few of the methods that the game's level access interface offers; the game's
 * interface has many more.
 */
public interface LevelAccessor extends BlockGetter {
    /** isClientSide */
    boolean m_5776_();

    /** getServer */
    MinecraftServer m_7654_();

    /** setBlock */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** destroyBlock */
    boolean m_46961_(BlockPos pos, boolean dropBlock);

    /** getEntitiesOfClass */
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate);

    /** addParticle */
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    /** scheduleTick(fluid) */
    void m_186469_(BlockPos pos, Fluid fluid, int delay);
}
