/*
 * Replaces the level loading screen's chunk map and centered percentage text with a text block at
 * the bottom left and a spinning icon at the bottom right. One injection cancels renderChunks at
 * its head, and a redirect swallows every drawCenteredString call inside render, not only the
 * progress one. At the tail of render, the info text is drawn first and the icon second. The text
 * reads the shadowed listener f_96138_ twice: once through m_169313_ for the progress string, and
 * once through m_9674_, whose value is bucketed into a translatable stage name.
 */
package net.dalravan.bluearchivescraft.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.progress.StoringChunkProgressListener;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LevelLoadingScreen.class,priority = 8000)
public class MixinLevelLoadingScreen {
    // 影子方法，用于访问原版类的私有方法
    @Shadow
    private String m_169313_()
    {
        // A shadow's body never runs; Mixin binds calls to the target class's own method, so this
        // null is only a placeholder for the compiler.
        return null;
    }

    @Shadow
    @Final
    private StoringChunkProgressListener f_96138_;

    // 存储 LevelLoadingScreen 的引用
    @Unique
    private final LevelLoadingScreen blue_archivescraft1_20_1$levelLoadingScreen = (LevelLoadingScreen) (Object) this;

    /**
     * 取消原版的 chunk 渲染（彩色块）
     */
    @Inject(
            method = "renderChunks",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void renderChunks(GuiGraphics guiGraphics, StoringChunkProgressListener progressListener, int x, int y, int width, int height, CallbackInfo ci) {
        // 完全取消原版的 chunk 渲染
        ci.cancel();
    }

    /**
     * 取消原版的居中进度文本渲染
     */
    @Redirect(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;drawCenteredString(Lnet/minecraft/client/gui/Font;Ljava/lang/String;III)V"
            )
    )
    private void cancelCenteredProgress(GuiGraphics guiGraphics, Font font, String text, int x, int y, int color) {
        // 不渲染任何内容，取消原版的进度文本
    }

    /**
     * 在原版渲染之后添加自定义 UI
     */
    @Inject(
            method = "render",
            at = @At("TAIL")
    )
    private void renderCustomLoadingUI(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // 渲染左下角加载信息
        renderBottomLeftInfo(guiGraphics);

        // 渲染旋转的加载图标
        renderRotatingLoadingIcon(guiGraphics, partialTick);
    }

    /**
     * 渲染旋转的加载图标
     */
    private void renderRotatingLoadingIcon(GuiGraphics guiGraphics, float partialTick) {
        // The width and height come from the screen itself through the cast self reference, so the
        // icon follows window resizes each frame.
        int screenWidth = blue_archivescraft1_20_1$levelLoadingScreen.f_96543_;
        int screenHeight = blue_archivescraft1_20_1$levelLoadingScreen.f_96544_;

        // 旋转角度计算 - 使用 1.6 倍速度
        float rotationSpeed = 1.6f; // 旋转速度倍率
        // The angle is ms / 10 * 1.6, wrapped to 0..360 degrees, one full turn every 2.25 s.
        // Every 1000 ms it advances 160 degrees.
        float rotationAngle = (float) ((System.currentTimeMillis() / 10.0 * rotationSpeed) % 360.0);

        // 图标大小和位置
        int iconSize = 20;
        // On an 854 by 480 screen this gives posX 824 and posY 450, so the 20 pixel icon ends 10
        // pixels inside each edge.
        int posX = screenWidth - iconSize - 10;  // 右下角，距离右边 10 像素
        int posY = screenHeight - iconSize - 10; // 右下角，距离底边 10 像素

        // 使用 poseStack 进行旋转渲染
        guiGraphics.m_280168_().m_85836_();
        // Translating to the icon's centre first means the rotation below spins it in place; for
        // the example above the centre is (834, 460).
        guiGraphics.m_280168_().m_252880_(posX + iconSize / 2.0f, posY + iconSize / 2.0f, 0); // 移动到图标中心点
        // The angle is in degrees and turns about the Z axis through the translated origin.
        guiGraphics.m_280168_().m_272245_(Axis.f_252403_.m_252977_(rotationAngle), 0, 0, 0); // 绕Z轴旋转

        // 渲染图标纹理
        ResourceLocation iconTexture = new ResourceLocation("blue_archivescraft", "textures/item/arona.png");
        RenderSystem.setShaderTexture(0, iconTexture);

        // 渲染旋转后的图标（以中心为原点）
        guiGraphics.m_280163_(iconTexture, -iconSize / 2, -iconSize / 2, 0, 0, iconSize, iconSize, iconSize, iconSize);

        // This must pair with the push before the translate, or every later draw in this frame
        // would inherit the offset and rotation.
        guiGraphics.m_280168_().m_85849_(); // 恢复变换
    }

    /**
     * 渲染左下角加载信息
     */
    private void renderBottomLeftInfo(GuiGraphics guiGraphics) {
        // Without a listener no text is drawn at all, so getCurrentLoadingStage's null branch is
        // never reached from here.
        if (f_96138_ == null) {
            return;
        }

        String progress = m_169313_();
        int baseY = blue_archivescraft1_20_1$levelLoadingScreen.f_96544_ - 40;

        // 主进度文本
        String mainText = Component.m_237115_("loading.stage.loading").getString() + progress;
        // The progress string is appended straight after the translated label, with no separator
        // added here.
        guiGraphics.m_280488_(
                blue_archivescraft1_20_1$levelLoadingScreen.f_96547_,
                mainText,
                10,
                baseY,
                0xFFFFFF
        );

        // 当前阶段信息
        Component currentStage = getCurrentLoadingStage();
        String stageText = currentStage.getString();
        // The stage line is skipped only when the translated text is empty; every branch of
        // getCurrentLoadingStage returns a component.
        if (!stageText.isEmpty()) {
            guiGraphics.m_280488_(
                    blue_archivescraft1_20_1$levelLoadingScreen.f_96547_,
                    Component.m_237115_("loading.stage.stage").getString() + stageText,
                    10,
                    baseY + 12,
                    0xCCCCCC
            );
        }
    }

    /**
     * 获取当前加载阶段信息
     */
    private Component getCurrentLoadingStage()  {
        if (f_96138_ == null) {
            // This fallback is used only by callers that do not check the listener first.
            return Component.m_237115_("loading.stage.initializing");
        }

        // Each branch is reached only when every lower threshold failed, so the buckets are
        // half-open: 30 falls in [25, 40) and gives building_structures.
        int progress = f_96138_.m_9674_();

        // Any value below 10, negative included, maps to preparing_world.
        if (progress < 10) {
            return Component.m_237115_("loading.stage.preparing_world");
        } else if (progress < 25) {
            return Component.m_237115_("loading.stage.generating_terrain");
        } else if (progress < 40) {
            return Component.m_237115_("loading.stage.building_structures");
        } else if (progress < 55) {
            return Component.m_237115_("loading.stage.populating_chunks");
        } else if (progress < 70) {
            return Component.m_237115_("loading.stage.lighting_world");
        } else if (progress < 85) {
            return Component.m_237115_("loading.stage.preparing_spawn_area");
        } else if (progress < 100) {
            return Component.m_237115_("loading.stage.finalizing");
        } else {
            // Values of 100 or more all map to complete.
            return Component.m_237115_("loading.stage.complete");
        }
    }
}
