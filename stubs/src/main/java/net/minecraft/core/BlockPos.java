// Stand-in for net.minecraft.core.BlockPos, which can't be had here.
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    /** ZERO */
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i v) {
        this(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** containing */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** containing(Position) */
    public static BlockPos m_274446_(Vec3 pPos) {
        return m_274561_(pPos.f_82479_, pPos.f_82480_, pPos.f_82481_);
    }

    /** asLong: 26 bits x, 26 bits z, 12 bits y, as the game packs it */
    public long m_121878_() {
        return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | ((long) m_123342_() & 0xFFFL);
    }

    /** of(long) */
    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    /** offset(Vec3i) */
    public BlockPos m_121955_(Vec3i v) {
        return m_7918_(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** relative */
    public BlockPos m_121945_(Direction d) {
        return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_());
    }

    /** relative(Direction, int) */
    public BlockPos m_5484_(Direction d, int n) {
        return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n);
    }

    /** above */
    public BlockPos m_7494_() {
        return m_6630_(1);
    }

    /** above(int) */
    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    /** below */
    public BlockPos m_7495_() {
        return m_6625_(1);
    }

    /** below(int) */
    public BlockPos m_6625_(int n) {
        return m_7918_(0, -n, 0);
    }

    /** north */
    public BlockPos m_122012_() {
        return m_7918_(0, 0, -1);
    }

    /** south */
    public BlockPos m_122019_() {
        return m_7918_(0, 0, 1);
    }

    /** west */
    public BlockPos m_122024_() {
        return m_7918_(-1, 0, 0);
    }

    /** east */
    public BlockPos m_122029_() {
        return m_7918_(1, 0, 0);
    }

    /** immutable */
    public BlockPos m_7949_() {
        return this;
    }

    /** mutable */
    public MutableBlockPos m_122032_() {
        return new MutableBlockPos(m_123341_(), m_123342_(), m_123343_());
    }

    /** betweenClosed: every position of the box, as fresh positions */
    public static Iterable<BlockPos> m_121990_(BlockPos a, BlockPos b) {
        // The game's iterable hands out one reused mutable position that callers must copy with
        // immutable to keep, whereas each position here can be kept as it is.
        return () -> m_121919_(a, b).iterator();
    }

    /** betweenClosed(x1, y1, z1, x2, y2, z2) */
    public static Iterable<BlockPos> m_121976_(int x1, int y1, int z1, int x2, int y2, int z2) {
        return m_121990_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2));
    }

    /** betweenClosedStream */
    public static Stream<BlockPos> m_121919_(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), x1 = Math.max(a.m_123341_(), b.m_123341_());
        int y0 = Math.min(a.m_123342_(), b.m_123342_()), y1 = Math.max(a.m_123342_(), b.m_123342_());
        int z0 = Math.min(a.m_123343_(), b.m_123343_()), z1 = Math.max(a.m_123343_(), b.m_123343_());
        Stream.Builder<BlockPos> out = Stream.builder();
        // Positions come out with x changing fastest, then z, then y, and the whole box is built
        // before the stream is returned, whereas the game's stream runs x, then y, then z and
        // produces positions lazily.
        for (int y = y0; y <= y1; y++) {
            for (int z = z0; z <= z1; z++) {
                for (int x = x0; x <= x1; x++) {
                    out.add(new BlockPos(x, y, z));
                }
            }
        }
        return out.build();
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        /** set */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            m_142451_(x);
            m_142448_(y);
            m_142443_(z);
            return this;
        }

        /** move */
        public MutableBlockPos m_122173_(Direction d) {
            return m_122178_(m_123341_() + d.m_122429_(), m_123342_() + d.m_122430_(), m_123343_() + d.m_122431_());
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(this);
        }
    }
}
