/*
 * Overwrites SignalGetter's two default signal queries so that positions flagged by
 * BlueArchivesUtil.isMeiYouBlockUpdate always report no signal. Unflagged positions are answered
 * through the shadowed per-side query m_277185_.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.SignalGetter;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(SignalGetter.class)
public interface MixinSignalGetter {
    @Shadow
    int m_277185_(BlockPos blockPos, Direction direction);

    // Positions with suppressed block updates never report a signal
    @Overwrite
    default boolean m_276867_(BlockPos pos) {
        // The cast assumes every implementer of SignalGetter is also a LevelAccessor; any other
        // implementer would throw ClassCastException here.
        if (BlueArchivesUtil.isMeiYouBlockUpdate(((LevelAccessor) (Object) this), pos)) {
            return false;
        }
        // Sides are checked down, up, north, south, west, east, and the first strength above zero
        // returns true without querying the rest.
        if (m_277185_(pos.m_7495_(), Direction.DOWN) > 0) {
            return true;
        }
        if (m_277185_(pos.m_7494_(), Direction.UP) > 0) {
            return true;
        }
        if (m_277185_(pos.m_122012_(), Direction.NORTH) > 0) {
            return true;
        }
        if (m_277185_(pos.m_122019_(), Direction.SOUTH) > 0) {
            return true;
        }
        if (m_277185_(pos.m_122024_(), Direction.WEST) > 0) {
            return true;
        }
        return m_277185_(pos.m_122029_(), Direction.EAST) > 0;
    }

    /**
     * Applies the same suppression gate, then a single-side query where any strength above zero
     * counts as a signal.
     */
    @Overwrite
    default boolean m_276987_(BlockPos pos, Direction direction) {
        if (BlueArchivesUtil.isMeiYouBlockUpdate(((LevelAccessor) (Object) this), pos)) {
            return false;
        }
        return m_277185_(pos, direction) > 0;
    }
}
