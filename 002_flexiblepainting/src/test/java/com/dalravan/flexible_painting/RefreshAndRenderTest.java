/*
 * Checks two mixins on classes woven with them. ServerLevelMixin's addFreshEntity hook gives a new
 * painting its surface type on the next server tick. PaintingRendererMixin's render hook draws
 * floor and ceiling paintings itself and leaves wall paintings to vanilla. The hooks are called by
 * name with callback objects, as the host would inject them, and vertices are counted through a
 * stub buffer.
 */
package com.dalravan.flexible_painting;

import static org.junit.jupiter.api.Assertions.*;

import com.dalravan.flexible_painting.api.IFlexiblePainting.SurfaceType;
import com.dalravan.flexible_painting.mixin.PaintingRendererMixin;
import com.dalravan.flexible_painting.mixin.ServerLevelMixin;
import com.dalravan.flexible_painting.util.FlexiblePaintingHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.nio.file.Path;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PaintingRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** REFRESH_ON_SPAWN (ServerLevelMixin) and FLAT_PAINTING_RENDER (PaintingRendererMixin). */
class RefreshAndRenderTest {
    @TempDir
    Path worldDir;
    private static final BlockPos AT = new BlockPos(0, 64, 0);

    @Test
    void anAddedPaintingGetsItsSlotOnTheNextServerTickNotBefore() throws Exception {
        ServerLevel overworld = TestWorld.overworld(worldDir);
        // The woven level shares the overworld's server and the Level.f_46428_ key, but it is a
        // separate instance that carries the mixin.
        ServerLevel level = Woven.subclassOf(ServerLevel.class, ServerLevelMixin.class)
                .getConstructor(net.minecraft.server.MinecraftServer.class, net.minecraft.resources.ResourceKey.class)
                .newInstance(overworld.m_7654_(), Level.f_46428_);
        Painting painting = TestWorld.painting(Painting.class, level, AT, "kebab", Direction.SOUTH);
        assertFalse(FlexiblePaintingHelper.hasValidSurfaceType(painting));

        // The painting is added for real first and that result is placed in the callback, so the
        // hook runs as it would at addFreshEntity's return.
        CallbackInfoReturnable<Boolean> added = new CallbackInfoReturnable<>("addFreshEntity", false, level.m_7967_(painting));
        Woven.call(level, "addFreshEntity", painting, added);
        // Right after the hook the surface type is still unset; only the server's m_5705_ call
        // below fills it in.
        assertFalse(FlexiblePaintingHelper.hasValidSurfaceType(painting));

        level.m_7654_().m_5705_();
        assertTrue(FlexiblePaintingHelper.hasValidSurfaceType(painting));
        // A plain Painting with nothing set ends up as WALL.
        assertEquals(SurfaceType.WALL, FlexiblePaintingHelper.getSurfaceType(painting));
    }

    /** Counts the vertices drawn; the render type and vertex values are not checked. */
    private static final class CountingBuffer implements MultiBufferSource, VertexConsumer {
        /**
         * Bumped once for each m_5752_ call. Every other method returns this, so chained vertex
         * calls keep going through the one object.
         */
        int vertices;

        @Override public VertexConsumer m_6299_(net.minecraft.client.renderer.RenderType type) { return this; }
        @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
        @Override public void m_5752_() { vertices++; }
        @Override public void m_7404_(int r, int g, int b, int a) { }
        @Override public void m_141991_() { }
    }

    @Test
    void flatPaintingsAreDrawnTileByTileAndWallPaintingsLeftToVanilla() throws Exception {
        ServerLevel level = TestWorld.overworld(worldDir);
        PaintingRenderer renderer = Woven.subclassOf(PaintingRenderer.class, PaintingRendererMixin.class)
                .getConstructor(EntityRendererProvider.Context.class)
                .newInstance(new EntityRendererProvider.Context(null, null, null, null, null, null, null));
        Painting painting = TestWorld.painting(Painting.class, level, AT, "fighters", Direction.SOUTH);

        // One painting is reused with each surface type in turn. The buffer, pose stack and
        // callback are new on each pass, so counts do not add up across types.
        for (SurfaceType type : SurfaceType.values()) {
            FlexiblePaintingHelper.setSurfaceType(painting, type);
            CountingBuffer buffer = new CountingBuffer();
            PoseStack poseStack = new PoseStack();
            CallbackInfo ci = new CallbackInfo("render", true);
            Woven.call(renderer, "customRender", painting, 0.0F, 0.0F, poseStack, buffer, 0, ci);

            boolean flat = type != SurfaceType.WALL;
            // A cancelled callback means the hook drew the painting itself. A wall painting's
            // callback stays uncancelled and leaves drawing to vanilla, which this direct call
            // does not run, so its count is 0.
            assertEquals(flat, ci.isCancelled(), type.name());
            // 64x32 is 4 by 2 tiles of 16, each six quads of four vertices.
            assertEquals(flat ? 8 * 24 : 0, buffer.vertices, type.name());
        }
    }
}
