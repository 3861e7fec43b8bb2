/*
 * Calls FlexiblePaintingHelper.defineSurfaceTypeData from both Painting constructors and keeps the
 * surface type across save, load and sync. addAdditionalSaveData writes the type's id under
 * SURFACE_TYPE_KEY, and readAdditionalSaveData restores it and then, when f_46443_ is false,
 * schedules m_7087_ through m_7654_. When f_46443_ is true, an update of the entry returned by
 * getSurfaceTypeAccessor triggers m_7087_.
 */
package com.dalravan.flexible_painting.mixin;

import com.dalravan.flexible_painting.api.IFlexiblePainting;
import com.dalravan.flexible_painting.util.FlexiblePaintingHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Painting.class)
public abstract class PaintingMixin {

    /**
     * This is the tag key for the stored id; a painting saved without this key loads without
     * restoring a surface type.
     */
    @Unique
    private static final String SURFACE_TYPE_KEY = "flexible_painting_surface_type";

    // Define surface type data on construction
    @Inject(method = "<init>(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/Level;)V", at = @At("TAIL"))
    private void initFlexiblePaintingData(EntityType<?> entityType, Level level, CallbackInfo ci) {
        Painting self = (Painting)(Object)this;
        FlexiblePaintingHelper.defineSurfaceTypeData(self);
    }

    @Inject(method = "onSyncedDataUpdated", at = @At("HEAD"))
    private void onDataUpdated(EntityDataAccessor<?> dataAccessor, CallbackInfo ci) {
        Painting self = (Painting)(Object)this;

        // With a null accessor nothing runs; otherwise only that one entry triggers m_7087_, and
        // only when f_46443_ is true.
        if (FlexiblePaintingHelper.getSurfaceTypeAccessor() != null &&
                FlexiblePaintingHelper.getSurfaceTypeAccessor().equals(dataAccessor)) {
            if (self.m_9236_().f_46443_) {
                self.m_7087_();
            }
        }
    }

    // Define surface type data for the position constructor
    @Inject(method = "<init>(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)V", at = @At("TAIL"))
    private void initFlexiblePaintingDataWithPos(Level level, BlockPos pos, CallbackInfo ci) {
        Painting self = (Painting)(Object)this;
        FlexiblePaintingHelper.defineSurfaceTypeData(self);
    }

    // Save surface type to NBT
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void saveFlexiblePaintingData(CompoundTag tag, CallbackInfo ci) {
        Painting self = (Painting)(Object)this;
        IFlexiblePainting.SurfaceType surfaceType = FlexiblePaintingHelper.getSurfaceType(self);
        // The id is stored as an int, and fromId turns it back into a SurfaceType on load.
        tag.m_128405_(SURFACE_TYPE_KEY, surfaceType.getId());
    }

    // Load surface type from NBT
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void loadFlexiblePaintingData(CompoundTag tag, CallbackInfo ci) {
        Painting self = (Painting)(Object)this;
        FlexiblePaintingHelper.defineSurfaceTypeData(self);

        // A tag without the key leaves whatever surface type the painting already had.
        if (tag.m_128441_(SURFACE_TYPE_KEY)) {
            int surfaceTypeId = tag.m_128451_(SURFACE_TYPE_KEY);
            IFlexiblePainting.SurfaceType surfaceType = IFlexiblePainting.SurfaceType.fromId(surfaceTypeId);
            FlexiblePaintingHelper.setSurfaceType(self, surfaceType);
            if (!self.m_9236_().f_46443_) {

                // m_7087_ is deferred through m_7654_().execute instead of being called now, and
                // m_6084_ is checked inside the task because the task runs later.
                self.m_9236_().m_7654_().execute(() -> {
                    if (self.m_6084_()) {
                        self.m_7087_();
                    }
                });

            }

        }
    }


}
