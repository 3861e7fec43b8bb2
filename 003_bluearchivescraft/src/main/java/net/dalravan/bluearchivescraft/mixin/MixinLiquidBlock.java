/*
 * Mixin into LiquidBlock that hooks the start of getCollisionShape. On a level whose f_46443_ flag
 * is set, it can replace the shape of Blocks.f_49990_ blocks with Shapes.m_83144_(). This happens
 * only while the local player has the izuna effect, fails the m_6144_ check, and has a different
 * block one above its m_20097_ position.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LiquidBlock.class)
public class MixinLiquidBlock {
    @Inject(method = "getCollisionShape", at = @At("HEAD"), cancellable = true)
    private void getCollisionShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context, CallbackInfoReturnable<VoxelShape> cir) {
        // A BlockGetter that is not a Level, or a Level with f_46443_ false, falls through to the
        // vanilla shape.
        if (world instanceof Level level && level.f_46443_ ) {
            if (state.m_60734_() == Blocks.f_49990_){
                // The local player reference can be null, and every later step dereferences it.
                if (Minecraft.m_91087_().f_91074_ != null){
                    // The probed position comes from the player, not from pos, so the result is
                    // the same for every qualifying block queried in that tick.
                    BlockPos blockPos = Minecraft.m_91087_().f_91074_.m_20097_().m_7918_(0,1,0);
                    if (Minecraft.m_91087_().f_91074_.m_21023_(ModMobEffects.izuna.get()) && !Minecraft.m_91087_().f_91074_.m_6144_() && level.m_8055_(blockPos).m_60734_() != Blocks.f_49990_){
                        // Setting the return value on this cancellable callback skips the rest of
                        // getCollisionShape.
                        cir.setReturnValue(Shapes.m_83144_());
                    }
                }
            }
        }
    }
}
