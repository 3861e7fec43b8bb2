/*
 * At the end of each level's block-entity tick, moves queued tickers from TickBlockList's pending
 * list into the active list. It then ticks every active entry that belongs to this level and whose
 * chunk passes this level's m_183438_ check, and drops entries that report isRemove. A second hook
 * refuses placing Blocks.f_50450_ or Blocks.f_50134_ while isInCasketShittin holds for this level.
 */
package net.dalravan.bluearchivescraft.mixin;

import java.util.Iterator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.dalravan.bluearchivescraft.api.ITickBlockEntity;
import net.dalravan.bluearchivescraft.api.TickBlockList;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * TickBlockList is static, so every Level that ticks walks the same entries; a block entity ticks
 * only in its own level, and the chunk check below uses this level's state.
 */
@Mixin(Level.class)
public abstract class MixinLevel {
    /**
     * The level itself, cast once so both hooks can pass it to checks and comparisons.
     */
    @Unique private final Level blue_archivescraft$level = (Level) (Object) this;
    @Inject(method = "tickBlockEntities", at = @At("TAIL"))
    private void tickBlockEntities(CallbackInfo c){
        // The unlocked isEmpty test avoids taking the lock on ticks with nothing queued. The
        // addAll and clear run together under the pending list's lock, so code locking that same
        // list sees them as one step.
        if (!TickBlockList.pendingBlockEntityTickers.isEmpty()) {
            synchronized (TickBlockList.pendingBlockEntityTickers) {
                TickBlockList.blockEntityTickers.addAll(TickBlockList.pendingBlockEntityTickers);
                TickBlockList.pendingBlockEntityTickers.clear();
            }
        }
        // The walk holds the list's own lock, as the client and the server levels both walk it.
        synchronized (TickBlockList.blockEntityTickers) {
            Iterator<ITickBlockEntity> it = TickBlockList.blockEntityTickers.iterator();
            while (it.hasNext()) {
                ITickBlockEntity tickBlockEntity = it.next();
                // Null entries are skipped but never removed, so they stay in the list.
                if (tickBlockEntity == null) {
                    continue;
                }
                // An entry reporting isRemove is dropped for good and is never ticked again in any
                // level.
                if (tickBlockEntity.isRemove()) {
                    it.remove();
                    continue;
                }
                BlockPos pos = tickBlockEntity.getPos();
                // An entry with no position is logged again on every pass and kept, not removed.
                if (pos == null) {
                    BlueArchivesLogger.getLogger().error("TickBlockEntity has null position: {}", tickBlockEntity);
                    continue;
                }
                // A ticker that is not a BlockEntity passes the level test, so it can tick in
                // every level whose chunk check passes. A BlockEntity ticks only when m_58904_ is
                // this very level.
                if ((!(tickBlockEntity instanceof BlockEntity blockEntity) || blockEntity.m_58904_() == blue_archivescraft$level)
                        && blue_archivescraft$level.m_183438_(ChunkPos.m_151388_(pos))) {
                    tickBlockEntity.tick();
                }
            }
        }
    }

    @Inject(
            method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;II)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private void setBlock(BlockPos pos, BlockState blockState, int flags, int recursionLeft, CallbackInfoReturnable<Boolean> cir) {
        // Returning false cancels the placement before vanilla runs, so the block is never set.
        // Every other state, and any level where the check fails, passes through unchanged.
        if (BlueArchivesUtil.isInCasketShittin(this.blue_archivescraft$level) && (blockState.m_60734_() == Blocks.f_50450_ || blockState.m_60734_() == Blocks.f_50134_)) {
            cir.setReturnValue(false);
        }
    }
}
