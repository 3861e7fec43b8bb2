/*
 * For a painting that addFreshEntity reports as added, hooks the end of that server-level method
 * and queues FlexiblePaintingHelper.forceRefreshPaintingData on the server's executor.
 */
package com.dalravan.flexible_painting.mixin;

import com.dalravan.flexible_painting.util.FlexiblePaintingHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.Painting;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerLevel.class)
public class ServerLevelMixin {

    /**
     * 在实体添加到世界后刷新画数据
     */
    @Inject(
            method = "addFreshEntity",
            at = @At("TAIL") // 在方法末尾注入
    )
    private void addFreshEntity(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // 只处理画实体，并且添加操作成功
        if (entity instanceof Painting painting && cir.getReturnValue()) {

            // At runtime the mixin instance is the ServerLevel, and the Object cast lets the
            // compiler accept this.
            ServerLevel level = (ServerLevel) (Object) this;

            // 确保在服务器端且服务器存在
            if (!level.f_46443_ && level.m_7654_() != null) {
                // The refresh may run after addFreshEntity returns, so the painting is first
                // rechecked with m_6084_.
                level.m_7654_().execute(() -> {
                    if (painting.m_6084_()) {
                        FlexiblePaintingHelper.forceRefreshPaintingData(painting);
                    }
                });
            }
        }
    }
}
