/*
 * Checks HangingEntityMixin's box and survival hooks on a painting class woven from Painting and
 * that mixin, with each test in a new overworld under a temporary folder. The hooks are called by
 * name with cancellable callbacks, as the host would inject them. A cancelled callback means the
 * mixin replaced vanilla's result. Floor and ceiling paintings get a thin flat box and their own
 * survival rules, while wall paintings leave both hooks uncancelled.
 */
package com.dalravan.flexible_painting;

import static org.junit.jupiter.api.Assertions.*;

import com.dalravan.flexible_painting.api.IFlexiblePainting.SurfaceType;
import com.dalravan.flexible_painting.mixin.HangingEntityMixin;
import com.dalravan.flexible_painting.util.FlexiblePaintingHelper;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** FLAT_PAINTING_BOX_AND_SURVIVAL: HangingEntityMixin's box and survival for floor and ceiling paintings. */
class FlatPaintingTest {
    @TempDir
    Path worldDir;
    private static final Class<? extends Painting> WOVEN = Woven.subclassOf(Painting.class, HangingEntityMixin.class);
    private static final BlockPos AT = new BlockPos(0, 64, 0);
    private ServerLevel level;

    @BeforeEach
    void world() throws Exception {
        level = TestWorld.overworld(worldDir);
    }

    private Painting painting(String variant, Direction facing, SurfaceType type) throws Exception {
        Painting painting = TestWorld.painting(WOVEN, level, AT, variant, facing);
        FlexiblePaintingHelper.setSurfaceType(painting, type);
        return painting;
    }

    /**
     * Returns true when the mixin took over the box calculation by cancelling.
     */
    private static boolean recalculate(Painting painting) {
        CallbackInfo ci = new CallbackInfo("recalculateBoundingBox", true);
        Woven.call(painting, "flexibleRecalculateBoundingBox", ci);
        return ci.isCancelled();
    }

    /** What survives() returns with the mixin: its own answer if it cancels, else null (vanilla runs). */
    private static Boolean survives(Painting painting) {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("survives", true);
        Woven.call(painting, "flexibleSurvivalCheck", cir);
        return cir.isCancelled() ? cir.getReturnValue() : null;
    }

    /**
     * Compares the six coordinate fields with a 1e-9 tolerance, since the box is built from
     * fractional doubles.
     */
    private static void assertBox(AABB expected, AABB actual) {
        double[] e = {expected.f_82288_, expected.f_82289_, expected.f_82290_, expected.f_82291_, expected.f_82292_, expected.f_82293_};
        double[] a = {actual.f_82288_, actual.f_82289_, actual.f_82290_, actual.f_82291_, actual.f_82292_, actual.f_82293_};
        assertArrayEquals(e, a, 1.0E-9);
    }

    @Test
    void floorAndCeilingBoxesLieFlatOneThirtySecondThick() throws Exception {
        // 32x16 facing south: the centre moves 0.46875 north and, for a width of 32, half a block east.
        Painting floor = painting("pool", Direction.SOUTH, SurfaceType.FLOOR);
        assertTrue(recalculate(floor));
        // Worked example: the painting sits at y 64 + 1/32 = 64.03125. Its x span is 32 pixels, 2
        // blocks, centred on 0.5 + 0.5 = 1.0. Its z span is 1 block centred on 0.5 − 0.46875 =
        // 0.03125.
        assertEquals(64.03125, floor.m_20186_(), 1.0E-9);
        assertBox(new AABB(0.0, 64.0, -0.46875, 2.0, 64.03125, 0.53125), floor.m_20191_());

        // Facing east, width and height swap axes and the half-block shift goes north; the ceiling box
        // hangs under y + 1.
        Painting ceiling = painting("pool", Direction.EAST, SurfaceType.CEILING);
        assertTrue(recalculate(ceiling));
        // 64.96875 is 65 − 1/32. The 16 pixels along x centre on 0.5 − 0.46875 = 0.03125, and the
        // 32 pixels along z centre on 0.5 − 0.5 = 0.
        assertEquals(64.96875, ceiling.m_20186_(), 1.0E-9);
        assertBox(new AABB(-0.46875, 64.96875, -1.0, 0.53125, 65.0, 1.0), ceiling.m_20191_());
    }

    @Test
    void aFloorPaintingNeedsASolidBlockBelowAndNoOtherPaintingInItsPlace() throws Exception {
        Painting floor = painting("kebab", Direction.NORTH, SurfaceType.FLOOR);
        recalculate(floor);
        // With nothing placed around it, the floor painting does not survive.
        assertEquals(Boolean.FALSE, survives(floor));

        TestWorld.stone(level, AT.m_7495_());
        // Stone at AT.m_7495_() is what lets it survive.
        assertEquals(Boolean.TRUE, survives(floor));

        Painting other = painting("kebab", Direction.NORTH, SurfaceType.FLOOR);
        recalculate(other);
        level.m_7967_(other);
        // A second floor painting added at the same spot makes the first one fail, even with the
        // stone still there.
        assertEquals(Boolean.FALSE, survives(floor));
    }

    @Test
    void aCeilingPaintingHangsFromTheBlockAbove() throws Exception {
        Painting ceiling = painting("kebab", Direction.NORTH, SurfaceType.CEILING);
        recalculate(ceiling);
        TestWorld.stone(level, AT.m_7495_());
        // Stone at AT.m_7495_() does not hold a ceiling painting; only stone at AT.m_7494_() does.
        assertEquals(Boolean.FALSE, survives(ceiling));
        TestWorld.stone(level, AT.m_7494_());
        assertEquals(Boolean.TRUE, survives(ceiling));
    }

    @Test
    void wallPaintingsKeepVanillaBoxAndSurvival() throws Exception {
        Painting wall = painting("kebab", Direction.NORTH, SurfaceType.WALL);
        AABB vanilla = wall.m_20191_();
        assertFalse(recalculate(wall));
        // assertSame shows that the vanilla box object is left in place, not merely matched.
        assertSame(vanilla, wall.m_20191_());
        assertNull(survives(wall));
    }
}
