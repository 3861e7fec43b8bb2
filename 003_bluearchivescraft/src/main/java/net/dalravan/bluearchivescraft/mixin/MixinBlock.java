package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Block.class)
public class MixinBlock {
    /**
     * The target method is static, so this handler is too. When isMeiYouBlockUpdate holds, the
     * given state is returned unchanged and the neighbour shapes are never computed.
     */
    @Inject(method = "updateFromNeighbourShapes", at = @At("HEAD"), cancellable = true)
    private static void updateFromNeighbourShapes(BlockState pState, LevelAccessor pLevel, BlockPos pPos, CallbackInfoReturnable<BlockState> cir) {
        if (BlueArchivesUtil.isMeiYouBlockUpdate(pLevel, pPos)) cir.setReturnValue(pState);
    }
}
