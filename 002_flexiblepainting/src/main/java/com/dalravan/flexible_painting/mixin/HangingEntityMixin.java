/*
 * Changes how paintings on floors and ceilings get their bounding box and pass the survival check;
 * wall paintings and other hanging entities keep the original code. The HEAD hooks on
 * recalculateBoundingBox and survives read the surface type through FlexiblePaintingHelper. For
 * any non-WALL type, they replace the original result with the custom box helpers and a check for
 * support and overlap. The TAIL hook on setDirection calls m_7087_ after a direction change when
 * level.f_46443_ is false.
 */
package com.dalravan.flexible_painting.mixin;

import com.dalravan.flexible_painting.api.IFlexiblePainting;
import com.dalravan.flexible_painting.util.FlexiblePaintingHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HangingEntity.class)
public abstract class HangingEntityMixin {

    /**
     * 重写边界框重新计算方法，处理不同表面类型的边界框计算
     */
    @Inject(method = "recalculateBoundingBox", at = @At("HEAD"), cancellable = true)
    private void flexibleRecalculateBoundingBox(CallbackInfo ci) {
        HangingEntity self = (HangingEntity)(Object)this;

        if (!(self instanceof Painting)) {
            return;
        }

        Painting painting = (Painting)self;
        // Every non-WALL type cancels the original method. When m_6350_ returns null the cancel
        // still happens, but no custom box is computed, so the entity keeps whatever box it had.
        IFlexiblePainting.SurfaceType surfaceType = FlexiblePaintingHelper.getSurfaceType(painting);

        // 如果是墙面画，直接使用原版逻辑
        if (surfaceType == IFlexiblePainting.SurfaceType.WALL) {
            return;
        }

        // 对于地面/天花板画，使用自定义边界框计算
        if (self.m_6350_() != null) {
            // 计算自定义边界框
            flexiblepainting$recalculateCustomBoundingBox(self, surfaceType);
        }

        // 取消原版方法执行
        ci.cancel();
    }

    /**
     * 方向改变时重新计算画的边界框
     */
    @Inject(method = "setDirection", at = @At("TAIL"))
    private void onDirectionChanged(Direction direction, CallbackInfo ci) {
        HangingEntity self = (HangingEntity)(Object)this;

        if (!(self instanceof Painting)) {
            return;
        }

        // 方向改变时重新计算边界框以确保正确性
        Painting painting = (Painting)self;
        // This runs only when level.f_46443_ is false; on the other side, m_7087_ is called from
        // PaintingMixin's onSyncedDataUpdated hook, and there only for updates of the surface-type
        // entry.
        if (!painting.m_9236_().f_46443_) {
            painting.m_7087_();
        }
    }

    /**
     * 处理不同表面的生存检查
     */
    @Inject(method = "survives", at = @At("HEAD"), cancellable = true)
    private void flexibleSurvivalCheck(CallbackInfoReturnable<Boolean> cir) {
        HangingEntity self = (HangingEntity)(Object)this;

        if (!(self instanceof Painting)) {
            return;
        }

        Painting painting = (Painting)self;
        Level level = self.m_9236_();

        // Ensure surface type is set
        if (!FlexiblePaintingHelper.hasValidSurfaceType(painting)) {
            FlexiblePaintingHelper.defineSurfaceTypeData(painting);
        }

        IFlexiblePainting.SurfaceType surfaceType = FlexiblePaintingHelper.getSurfaceType(painting);

        // 对于墙面画，使用原版生存检查
        if (surfaceType == IFlexiblePainting.SurfaceType.WALL) {
            return;
        }

        // 对于地面/天花板画，使用自定义生存检查
        boolean survives = flexiblepainting$checkCustomSurvival(self, surfaceType, level);
        // setReturnValue on this cancellable callback also cancels the original survives, so for
        // FLOOR and CEILING only the custom check decides.
        cir.setReturnValue(survives);
    }

    /**
     * Returns true only when three checks pass in this order: level.m_45786_(self) holds,
     * m_280296_ holds for the block state at the attachment position, and no other hanging entity
     * passing m_6084_ makes boundingBox.m_82381_ true. FLOOR and CEILING run the same block test
     * and differ only in the position getAttachmentPos picks.
     */
    @Unique
    private boolean flexiblepainting$checkCustomSurvival(HangingEntity self, IFlexiblePainting.SurfaceType surfaceType, Level level) {
        // Basic entity collision check
        if (!level.m_45786_(self)) {
            return false;
        }

        BlockPos attachmentPos = flexiblepainting$getAttachmentPos(self.m_31748_(), self.m_6350_(), surfaceType);

        // Simple support check for floor/ceiling
        switch (surfaceType) {
            case FLOOR:
                if (!level.m_8055_(attachmentPos).m_280296_()) {
                    return false;
                }
                break;
            case CEILING:
                if (!level.m_8055_(attachmentPos).m_280296_()) {
                    return false;
                }
                break;
            // WALL type should not reach here
        }

        // 额外检查：确保画不会与其他悬挂实体重叠
        try {
            // checkBox, grown by 0.01, only selects candidates through m_45976_; each candidate is
            // then tested against the unexpanded boundingBox.
            AABB boundingBox = self.m_20191_();
            if (boundingBox != null) {
                AABB checkBox = boundingBox.m_82400_(0.01); // 轻微扩展边界检查

                for (HangingEntity otherEntity : level.m_45976_(HangingEntity.class, checkBox)) {
                    if (otherEntity != self && otherEntity.m_6084_()) {
                        if (boundingBox.m_82381_(otherEntity.m_20191_())) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // If there's any error with the bounding box checks, just allow it
        }

        return true;
    }

    // ========== 边界框计算相关方法 ==========

    @Unique
    private void flexiblepainting$recalculateCustomBoundingBox(HangingEntity self, IFlexiblePainting.SurfaceType surfaceType) {
        // The centre is built from the block position, direction and width, then handed to the
        // floor or ceiling helper, which places the entity and sets the box.
        BlockPos pos = self.m_31748_();
        Direction direction = self.m_6350_();
        int width = self.m_7076_();
        int height = self.m_7068_();

        double x = (double)pos.m_123341_() + 0.5;
        double y = (double)pos.m_123342_() + 0.5;
        double z = (double)pos.m_123343_() + 0.5;

        double offset = -0.46875;
        double widthOffset = flexiblepainting$offs(width);
        double heightOffset = flexiblepainting$offs(height);

        // X and Z move by offset times the direction's m_122429_ and m_122431_, then by
        // widthOffset times those of m_122428_. y is not shifted, because each helper derives its
        // own height.
        double adjustedX = x + offset * (double)direction.m_122429_();
        double adjustedZ = z + offset * (double)direction.m_122431_();

        Direction counterClockwise = direction.m_122428_();
        adjustedX += widthOffset * (double)counterClockwise.m_122429_();
        adjustedZ += widthOffset * (double)counterClockwise.m_122431_();

        switch (surfaceType) {
            case FLOOR:
                flexiblepainting$setFloorPosition(self, adjustedX, y, adjustedZ, direction, width, height);
                break;
            case CEILING:
                flexiblepainting$setCeilingPosition(self, adjustedX, y, adjustedZ, direction, width, height);
                break;
            case WALL:
                // 保持原版逻辑，不应该到达这里
                break;
        }
    }

    @Unique
    private double flexiblepainting$offs(int size) {
        // Size 32 or 64 gives 0.5 and size 16 or 48 gives 0.0; a size of 0 also gives 0.5, since 0
        // % 32 is 0.
        return size % 32 == 0 ? 0.5 : 0.0;
    }

    @Unique
    private void flexiblepainting$setFloorPosition(HangingEntity self, double x, double y, double z,
                                                   Direction direction, int width, int height) {
        // The box sits on the bottom face of the painting's own block: pos y 64 gives a box from
        // 64 to 64.03125, with the entity placed at its top, 64.03125.
        double floorY = (double)self.m_31748_().m_123342_();
        self.m_20343_(x, floorY + 0.03125, z);

        double thickness = 0.03125;
        double xSize, zSize;

        // On a Z-axis direction width spans X and height spans Z; on the X axis they swap. Width
        // 64 and height 32 on Axis.Z give xSize 2.0 and zSize 1.0, a box from x - 2 to x + 2 and z
        // - 1 to z + 1.
        if (direction.m_122434_() == Direction.Axis.Z) {
            xSize = (double)width / 32.0;
            zSize = (double)height / 32.0;
        } else {
            xSize = (double)height / 32.0;
            zSize = (double)width / 32.0;
        }

        self.m_20011_(new AABB(x - xSize, floorY, z - zSize, x + xSize, floorY + thickness, z + zSize));
    }

    @Unique
    private void flexiblepainting$setCeilingPosition(HangingEntity self, double x, double y, double z,
                                                     Direction direction, int width, int height) {
        // This mirrors the floor against the top face of the block: pos y 64 gives ceilingY 65,
        // the entity at 64.96875 and a box from 64.96875 to 65.
        double ceilingY = (double)self.m_31748_().m_123342_() + 1.0;
        self.m_20343_(x, ceilingY - 0.03125, z);

        double thickness = 0.03125;
        double xSize, zSize;

        if (direction.m_122434_() == Direction.Axis.Z) {
            xSize = (double)width / 32.0;
            zSize = (double)height / 32.0;
        } else {
            xSize = (double)height / 32.0;
            zSize = (double)width / 32.0;
        }

        self.m_20011_(new AABB(x - xSize, ceilingY - thickness, z - zSize, x + xSize, ceilingY, z + zSize));
    }

    // ========== 生存检查相关方法 ==========

    @Unique
    private BlockPos flexiblepainting$getAttachmentPos(BlockPos pos, Direction direction, IFlexiblePainting.SurfaceType surfaceType) {
        // FLOOR and CEILING ignore direction and use m_7495_ or m_7494_ of pos; WALL and any other
        // value take the m_121945_ neighbour toward direction.m_122424_().
        switch (surfaceType) {
            case FLOOR:
                return pos.m_7495_();
            case CEILING:
                return pos.m_7494_();
            case WALL:
            default:
                return pos.m_121945_(direction.m_122424_());
        }
    }
}
