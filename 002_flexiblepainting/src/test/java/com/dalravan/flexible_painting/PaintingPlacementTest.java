/*
 * Calls PaintingItemMixin's placement choice and its useOn hook directly on an instance of the
 * mixin, in one overworld shared by every test. A click on the top face gives FLOOR, the bottom
 * face CEILING and a side face WALL. Floor and ceiling take their facing from the player's yaw and
 * fall back to SOUTH when there is no player. The last test checks when the hook takes over the
 * item's use and when it refuses.
 */
package com.dalravan.flexible_painting;

import static org.junit.jupiter.api.Assertions.*;

import com.dalravan.flexible_painting.api.IFlexiblePainting.SurfaceType;
import com.dalravan.flexible_painting.mixin.PaintingItemMixin;
import com.dalravan.flexible_painting.util.FlexiblePlacement;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.HangingEntityItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** FLOOR_CEILING_WALL_PAINTING_PLACEMENT: which surface and facing a click on a block face gives. */
class PaintingPlacementTest {
    @TempDir
    static Path worldDir;
    private static final BlockPos CLICKED = new BlockPos(0, 64, 0);
    private static ServerLevel level;

    /** The painting item's useOn as the host's weaving gives it to HangingEntityItem. */
    private final PaintingItemMixin paintingItem = new PaintingItemMixin() {
        @Override
        protected boolean m_5595_(Player player, Direction face, ItemStack stack, BlockPos pos) {
            return true;
        }
    };

    @BeforeAll
    static void world() throws Exception {
        level = TestWorld.overworld(worldDir);
    }

    private static Player facing(float yRot) {
        // Each call makes a new player with a random id and the given yaw.
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "Sensei"));
        player.m_146922_(yRot);
        return player;
    }

    private FlexiblePlacement place(Direction face, Player player) {
        // determineFlexiblePlacement is reached by name and given the face,
        // CLICKED.m_121945_(face) and the player, which may be null.
        return (FlexiblePlacement) Woven.call(paintingItem, "determineFlexiblePlacement", face, CLICKED.m_121945_(face), player);
    }

    private static void assertPlacement(FlexiblePlacement placement, SurfaceType type, Direction facing, BlockPos pos) {
        assertEquals(type, placement.surfaceType);
        assertEquals(facing, placement.direction);
        assertEquals(pos, placement.pos);
    }

    @Test
    void topFaceIsFloorFacingThePlayerFlippedOnlyNorthSouth() {
        // A player at yaw 180 looks north and the painting faces back at them, SOUTH. At yaw 270
        // they look east and the painting faces EAST as well.
        assertPlacement(place(Direction.UP, facing(180.0F)), SurfaceType.FLOOR, Direction.SOUTH, CLICKED.m_7494_());
        assertPlacement(place(Direction.UP, facing(270.0F)), SurfaceType.FLOOR, Direction.EAST, CLICKED.m_7494_());
    }

    @Test
    void bottomFaceIsCeilingAndSideFaceIsWallFacingTheFace() {
        // The ceiling follows the same rule: yaw 0, looking south, gives NORTH, and yaw 90,
        // looking west, gives WEST.
        assertPlacement(place(Direction.DOWN, facing(0.0F)), SurfaceType.CEILING, Direction.NORTH, CLICKED.m_7495_());
        assertPlacement(place(Direction.DOWN, facing(90.0F)), SurfaceType.CEILING, Direction.WEST, CLICKED.m_7495_());
        // The wall painting faces WEST, the face clicked, not a facing taken from the yaw.
        assertPlacement(place(Direction.WEST, facing(0.0F)), SurfaceType.WALL, Direction.WEST, CLICKED.m_121945_(Direction.WEST));
    }

    @Test
    void withNoPlayerFloorAndCeilingStillPlaceFacingSouth() {
        assertPlacement(place(Direction.UP, null), SurfaceType.FLOOR, Direction.SOUTH, CLICKED.m_7494_());
        assertPlacement(place(Direction.DOWN, null), SurfaceType.CEILING, Direction.SOUTH, CLICKED.m_7495_());
    }

    @Test
    void onlyPaintingsAreTakenOverAndAPlayerWhoMayNotBuildIsRefused() throws Exception {
        // f_41322_ is declared on the mixin class itself and is set by reflection between the two
        // calls.
        Field type = PaintingItemMixin.class.getDeclaredField("f_41322_");
        type.setAccessible(true);
        Player player = facing(0.0F);
        // The stack holds a HangingEntityItem of EntityType.f_20506_, and the click hits the top
        // face of CLICKED.
        UseOnContext click = new UseOnContext(level, player, InteractionHand.MAIN_HAND, new ItemStack(new HangingEntityItem(EntityType.f_20506_, new Item.Properties())), new BlockHitResult(Vec3.f_82478_, Direction.UP, CLICKED, false)) { };

        type.set(paintingItem, EntityType.f_20465_);
        CallbackInfoReturnable<InteractionResult> other = new CallbackInfoReturnable<>("useOn", true);
        paintingItem.injectUseOn(click, other);
        // With f_41322_ set to EntityType.f_20465_, the hook leaves useOn uncancelled, so vanilla
        // handles the click.
        assertFalse(other.isCancelled());

        type.set(paintingItem, EntityType.f_20506_);
        // With the type matching f_20506_ and this player flag cleared, the hook answers FAIL.
        player.m_150110_().f_35938_ = false;
        CallbackInfoReturnable<InteractionResult> refused = new CallbackInfoReturnable<>("useOn", true);
        paintingItem.injectUseOn(click, refused);
        assertEquals(InteractionResult.FAIL, refused.getReturnValue());
        // No Painting exists in the box around CLICKED, so the refusal spawned nothing.
        assertTrue(level.m_45976_(net.minecraft.world.entity.decoration.Painting.class, new net.minecraft.world.phys.AABB(-5, 60, -5, 5, 70, 5)).isEmpty());
    }
}
