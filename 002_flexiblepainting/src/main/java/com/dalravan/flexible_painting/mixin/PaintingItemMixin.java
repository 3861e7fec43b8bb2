/*
 * Takes over item use for the item whose f_41322_ is EntityType.f_20506_, so clicking a block's
 * top or bottom face, not only a side, can create a painting. The HEAD hook on useOn picks a
 * position, direction and surface type from the clicked face and player. It calls
 * setCreatingSurfaceType before Painting.m_218887_ and clearCreatingSurfaceType afterwards. It
 * then tags the result and applies the item tag, and when m_7088_ passes, it adds the entity and
 * shrinks the stack. Every path past the type check that returns normally sets a return value, so
 * the original useOn does not run for that item.
 */
package com.dalravan.flexible_painting.mixin;

import com.dalravan.flexible_painting.api.IFlexiblePainting;
import com.dalravan.flexible_painting.util.FlexiblePaintingHelper;
import com.dalravan.flexible_painting.util.FlexiblePlacement;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HangingEntityItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HangingEntityItem.class)
public abstract class PaintingItemMixin {

    /**
     * This shadowed field is compared with EntityType.f_20506_ to decide whether the hook acts at
     * all.
     */
    @Shadow @Final private EntityType<? extends HangingEntity> f_41322_;

    @Shadow protected abstract boolean m_5595_(Player pPlayer, Direction pDirection, ItemStack pStack, BlockPos pPos);

    @Inject(method = "useOn", at = @At("HEAD"), cancellable = true)
    public void injectUseOn(UseOnContext context, CallbackInfoReturnable<InteractionResult> cir) {
        // 获取基本信息
        BlockPos clickedPos = context.m_8083_();
        Direction clickedFace = context.m_43719_();
        // The painting goes in the block next to the clicked face, not the clicked block itself,
        // and player.m_36204_ is checked against that same position.
        BlockPos relativePos = clickedPos.m_121945_(clickedFace);
        Player player = context.m_43723_();
        ItemStack itemStack = context.m_43722_();
        Level level = context.m_43725_();


        // 只处理画类型的物品
        if (this.f_41322_ != EntityType.f_20506_) {
            return;
        }

        // 保持原版的权限检查
        if (player != null && !player.m_36204_(relativePos, clickedFace, itemStack)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        // 确定放置位置和方向
        FlexiblePlacement placement = determineFlexiblePlacement(clickedFace, relativePos, player);

        // Set the creating surface type for Painting construction
        FlexiblePaintingHelper.setCreatingSurfaceType(placement.surfaceType);
        // The try opens right after setCreatingSurfaceType, so the finally calls
        // clearCreatingSurfaceType on every exit, including an exception thrown by m_218887_ or
        // any later call.
        try {
            Optional<Painting> paintingOpt = Painting.m_218887_(level, placement.pos, placement.direction);

            // An empty result gives CONSUME, with no entity added and no item used.
            if (paintingOpt.isEmpty()) {
                cir.setReturnValue(InteractionResult.CONSUME);
                return;
            }

            Painting painting = paintingOpt.get();

            // The type is also set on the entity itself, before the entity data is applied and
            // before m_7088_ is called below.
            FlexiblePaintingHelper.setSurfaceType(painting, placement.surfaceType);


            // 设置实体数据
            CompoundTag itemTag = itemStack.m_41783_();
            // Without a tag on the stack, m_20620_ is skipped.
            if (itemTag != null) {
                EntityType.m_20620_(level, player, painting, itemTag);
            }

            // 检查是否可以生存并添加实体
            if (painting.m_7088_()) {
                if (!level.f_46443_) {
                    painting.m_7084_();
                    level.m_220400_(player, GameEvent.f_157810_, painting.m_20182_());
                    level.m_7967_(painting);
                }

                // The stack shrinks by one whatever f_46443_ is, and the result comes from
                // InteractionResult.m_19078_ of f_46443_.
                itemStack.m_41774_(1);
                cir.setReturnValue(InteractionResult.m_19078_(level.f_46443_));
            } else {
                cir.setReturnValue(InteractionResult.CONSUME);
            }
        } finally {
            // Clear the creating surface type
            FlexiblePaintingHelper.clearCreatingSurfaceType();
        }
    }

    /**
     * 确定灵活放置的位置和方向
     */
    @Unique
    private FlexiblePlacement determineFlexiblePlacement(Direction clickedFace, BlockPos relativePos, Player player) {
        // The position is always the neighbour of the clicked face. UP means floor, DOWN means
        // ceiling, and a side face means wall, facing that side. Floor and ceiling read the
        // player's m_6350_; with no player they face NORTH before the flip.
        if (clickedFace == Direction.UP) {
            // 地面画：基于玩家水平方向选择合适的画方向
            Direction paintingDirection = player != null ? player.m_6350_() : Direction.NORTH; // 玩家朝向

            // 南北朝向时取反方向
            if (paintingDirection.m_122434_() == Direction.Axis.Z) {
                // Z-axis directions are swapped for their m_122424_ and X-axis ones are kept.
                paintingDirection = paintingDirection.m_122424_();
            }

            return new FlexiblePlacement(relativePos, paintingDirection, IFlexiblePainting.SurfaceType.FLOOR);

        } else if (clickedFace == Direction.DOWN) {
            // 天花板画：基于玩家水平方向选择合适的画方向
            Direction paintingDirection = player != null ? player.m_6350_() : Direction.NORTH; // 玩家朝向

            // 南北朝向时取反方向
            if (paintingDirection == Direction.NORTH || paintingDirection == Direction.SOUTH) {
                // Testing for NORTH or SOUTH selects exactly the Z-axis directions, so the floor
                // and ceiling branches flip the same cases.
                paintingDirection = paintingDirection.m_122424_();
            }

            return new FlexiblePlacement(relativePos, paintingDirection, IFlexiblePainting.SurfaceType.CEILING);

        } else {
            // 墙面画：使用点击的面
            return new FlexiblePlacement(relativePos, clickedFace, IFlexiblePainting.SurfaceType.WALL);
        }
    }

}
