// Stand-in for net.minecraft.world.entity.decoration.HangingEntity, which can't be had here.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** An entity hung on a block face: it keeps the block it hangs from, its facing and a thin box. */
public abstract class HangingEntity extends Entity {
    protected BlockPos f_31698_;
    protected Direction f_31699_ = Direction.SOUTH;

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level) {
        super(type, level);
    }

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level, BlockPos pos) {
        this(type, level);
        this.f_31698_ = pos;
    }

    @Override
    protected void m_8097_() {
    }

    public void m_6022_(Direction direction) {
        // Unlike vanilla, which rejects null and also turns the entity's yaw to match the facing,
        // this stub sets only the facing and the box.
        this.f_31699_ = direction;
        this.m_7087_();
    }

    /** Puts the entity against the wall behind it, centred on the block it covers, 1/16 thick. */
    public void m_7087_() {
        double x = f_31698_.m_123341_() + 0.5 - f_31699_.m_122429_() * 0.46875;
        double y = f_31698_.m_123342_() + 0.5 + offs(m_7068_());
        double z = f_31698_.m_123343_() + 0.5 - f_31699_.m_122431_() * 0.46875;
        Direction side = f_31699_.m_122428_();
        x += offs(m_7076_()) * side.m_122429_();
        z += offs(m_7076_()) * side.m_122431_();
        this.m_20343_(x, y, z);
        double halfX = f_31699_.m_122434_() == Direction.Axis.Z ? m_7076_() / 32.0 : 1.0 / 32.0;
        double halfZ = f_31699_.m_122434_() == Direction.Axis.Z ? 1.0 / 32.0 : m_7076_() / 32.0;
        double halfY = m_7068_() / 32.0;
        this.m_20011_(new AABB(x - halfX, y - halfY, z - halfZ, x + halfX, y + halfY, z + halfZ));
    }

    private static double offs(int size) {
        return size % 32 == 0 ? 0.5 : 0.0;
    }

    /** Survives while nothing blocks it and every block of the wall behind it is solid. */
    public boolean m_7088_() {
        if (!m_9236_().m_45786_(this)) {
            return false;
        }
        int across = Math.max(1, m_7076_() / 16);
        int up = Math.max(1, m_7068_() / 16);
        BlockPos behind = f_31698_.m_121945_(f_31699_.m_122424_());
        Direction side = f_31699_.m_122428_();
        for (int i = 0; i < across; i++) {
            for (int j = 0; j < up; j++) {
                BlockPos wall = behind.m_5484_(side, i + (across - 1) / -2).m_5484_(Direction.UP, j + (up - 1) / -2);
                if (!m_9236_().m_8055_(wall).m_280296_()) {
                    return false;
                }
            }
        }
        // Unlike vanilla, a diode behind does not count as support, and other hanging entities
        // overlapping the box do not stop it surviving.
        return true;
    }

    public BlockPos m_31748_() {
        return f_31698_;
    }

    public Direction m_6350_() {
        return f_31699_;
    }

    public abstract int m_7076_();

    public abstract int m_7068_();

    public abstract void m_7084_();

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("TileX", f_31698_.m_123341_());
        tag.m_128405_("TileY", f_31698_.m_123342_());
        tag.m_128405_("TileZ", f_31698_.m_123343_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.f_31698_ = new BlockPos(tag.m_128451_("TileX"), tag.m_128451_("TileY"), tag.m_128451_("TileZ"));
    }
}
