/*
 * Runs PaintingMixin's handlers on a woven Painting subclass in a real overworld, checking the
 * surface-type slot through construction, save and load. constructed, save and load call the
 * Painting method first (m_7380_ or m_7378_) and then the matching mixin handler with a fresh
 * CallbackInfo, in the order the host injection would use. The level is built once for all tests
 * in a static temporary directory.
 */
package com.dalravan.flexible_painting;

import static org.junit.jupiter.api.Assertions.*;

import com.dalravan.flexible_painting.api.IFlexiblePainting.SurfaceType;
import com.dalravan.flexible_painting.mixin.PaintingMixin;
import com.dalravan.flexible_painting.util.FlexiblePaintingHelper;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Painting;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** SURFACE_TYPE_DATA: the synced slot PaintingMixin defines, saves and reads back. */
class SurfaceTypeDataTest {
    @TempDir
    static Path worldDir;
    /**
     * Built once per class: a Painting subclass that carries PaintingMixin's methods, so each
     * handler can be called on the painting itself.
     */
    private static final Class<? extends Painting> WOVEN = Woven.subclassOf(Painting.class, PaintingMixin.class);
    private static final BlockPos AT = new BlockPos(3, 70, -2);
    private static ServerLevel level;

    @BeforeAll
    static void world() throws Exception {
        level = TestWorld.overworld(worldDir);
    }

    /** A painting as the woven constructor leaves it: the slot defined at its tail. */
    private static Painting constructed() throws Exception {
        Painting painting = TestWorld.painting(WOVEN, level, AT, "match", Direction.WEST);
        // The constructor handler is called by hand with the same entity type and level the
        // painting was built with.
        Woven.call(painting, "initFlexiblePaintingData", EntityType.f_20506_, level, new CallbackInfo("<init>", false));
        return painting;
    }

    private static CompoundTag save(Painting painting) {
        CompoundTag tag = new CompoundTag();
        // The base save fills the tag first, then the handler adds its key to that same tag.
        Woven.call(painting, "m_7380_", tag);
        Woven.call(painting, "saveFlexiblePaintingData", tag, new CallbackInfo("addAdditionalSaveData", false));
        return tag;
    }

    private static Painting load(CompoundTag tag) throws Exception {
        // Loading always starts from a freshly constructed painting, so nothing carries over from
        // the one that was saved.
        Painting painting = constructed();
        Woven.call(painting, "m_7378_", tag);
        Woven.call(painting, "loadFlexiblePaintingData", tag, new CallbackInfo("readAdditionalSaveData", false));
        return painting;
    }

    @Test
    void theSurfaceTypeIsSavedAsItsIdAndReadBack() throws Exception {
        Painting painting = constructed();
        assertEquals(SurfaceType.WALL, FlexiblePaintingHelper.getSurfaceType(painting));

        FlexiblePaintingHelper.setSurfaceType(painting, SurfaceType.CEILING);
        CompoundTag tag = save(painting);
        // CEILING is stored as the int id 2 under flexible_painting_surface_type.
        assertEquals(2, tag.m_128451_("flexible_painting_surface_type"));

        Painting loaded = load(tag);
        assertEquals(SurfaceType.CEILING, FlexiblePaintingHelper.getSurfaceType(loaded));
        assertEquals(AT, loaded.m_31748_());
    }

    @Test
    void aSaveWithoutTheKeyOrWithAnUnknownIdLoadsAsWall() throws Exception {
        CompoundTag tag = save(constructed());
        // Removing the key and later writing the id 7 both read back as WALL. The same tag is
        // reused, so every other saved value stays the same between the two cases.
        tag.m_128473_("flexible_painting_surface_type");
        assertEquals(SurfaceType.WALL, FlexiblePaintingHelper.getSurfaceType(load(tag)));

        tag.m_128405_("flexible_painting_surface_type", 7);
        assertEquals(SurfaceType.WALL, FlexiblePaintingHelper.getSurfaceType(load(tag)));
    }

    @Test
    void whileAPaintingIsBeingCreatedItReadsAsTheTypeBeingPlaced() throws Exception {
        Painting painting = constructed();
        // The creating-type override is static state that is not tied to this painting. Clearing
        // it in finally keeps a failed assertion from leaking FLOOR into later tests.
        FlexiblePaintingHelper.setCreatingSurfaceType(SurfaceType.FLOOR);
        try {
            assertEquals(SurfaceType.FLOOR, FlexiblePaintingHelper.getSurfaceType(painting));
        } finally {
            FlexiblePaintingHelper.clearCreatingSurfaceType();
        }
        assertEquals(SurfaceType.WALL, FlexiblePaintingHelper.getSurfaceType(painting));
    }
}
