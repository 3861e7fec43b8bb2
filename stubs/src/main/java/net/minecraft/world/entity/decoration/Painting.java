// Stand-in for net.minecraft.world.entity.decoration.Painting, which can't be had here.
package net.minecraft.world.entity.decoration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A painting: a hanging entity showing one variant. */
public class Painting extends HangingEntity {
    /** The placeable variants by name, one of each size. */
    private static final Map<String, PaintingVariant> VARIANTS = new LinkedHashMap<>();
    static {
        VARIANTS.put("kebab", new PaintingVariant(16, 16));
        VARIANTS.put("pool", new PaintingVariant(32, 16));
        VARIANTS.put("wanderer", new PaintingVariant(16, 32));
        VARIANTS.put("match", new PaintingVariant(32, 32));
        VARIANTS.put("fighters", new PaintingVariant(64, 32));
        VARIANTS.put("skeleton", new PaintingVariant(64, 48));
        VARIANTS.put("pointer", new PaintingVariant(64, 64));
    }

    private Holder<PaintingVariant> variant = Holder.m_205709_(VARIANTS.get("kebab"));

    public Painting(EntityType<? extends Painting> type, Level level) {
        super(type, level);
    }

    private Painting(Level level, BlockPos pos) {
        super(EntityType.f_20506_, level, pos);
    }

    /**
     * A painting at pos facing direction, of the largest placeable variant that survives there
     * (the first such in the list); empty when none does.
     */
    public static Optional<Painting> m_218887_(Level level, BlockPos pos, Direction direction) {
        Painting painting = new Painting(level, pos);
        PaintingVariant best = null;
        for (PaintingVariant candidate : VARIANTS.values()) {
            painting.m_28464_(Holder.m_205709_(candidate));
            painting.m_6022_(direction);
            if (painting.m_7088_() && (best == null || area(candidate) > area(best))) {
                best = candidate;
            }
        }
        if (best == null) {
            return Optional.empty();
        }
        painting.m_28464_(Holder.m_205709_(best));
        painting.m_6022_(direction);
        return Optional.of(painting);
    }

    private static int area(PaintingVariant variant) {
        return variant.m_218908_() * variant.m_218909_();
    }

    public void m_28464_(Holder<PaintingVariant> variant) {
        this.variant = variant;
    }

    public Holder<PaintingVariant> m_28554_() {
        return variant;
    }

    @Override
    public int m_7076_() {
        return variant.m_203334_().m_218908_();
    }

    @Override
    public int m_7068_() {
        return variant.m_203334_().m_218909_();
    }

    /** A synced value changed (the variant is kept in a plain field here); mixins inject into it. */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
    }

    /** The placing sound; sound does nothing here. */
    @Override
    public void m_7084_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        VARIANTS.forEach((name, v) -> {
            if (v == variant.m_203334_()) {
                tag.m_128359_("variant", name);
            }
        });
        tag.m_128344_("facing", (byte) f_31699_.ordinal());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        PaintingVariant saved = VARIANTS.get(tag.m_128461_("variant"));
        if (saved != null) {
            this.variant = Holder.m_205709_(saved);
        }
        this.m_6022_(Direction.values()[tag.m_128445_("facing")]);
    }
}
