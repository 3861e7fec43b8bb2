/*
 * Swaps the Forge loading overlay's frame for a video when a setting file asks for it, and
 * otherwise leaves the normal overlay alone. onRender runs at the head of each render call. It
 * honours the mod's global cancel flag, then reads the setting into blue_archivescraft$start once
 * per overlay instance. When that flag is true it cancels the original body and does the overlay's
 * bookkeeping itself: it sets the fade-in start, plays the shared video player, eases the stored
 * progress 5% toward the reload's progress, finishes the reload once, and removes the overlay 2000
 * ms into the fade-out.
 */
package net.dalravan.bluearchivescraft.mixin;

import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Mth;
import net.minecraftforge.client.loading.ForgeLoadingOverlay;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.item.CasketShittinItem;
import net.dalravan.bluearchivescraft.menu.TextureLoader;
import net.dalravan.bluearchivescraft.menu.VideoPlayer;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ForgeLoadingOverlay.class, remap = false, priority = Integer.MAX_VALUE) // 最高优先级
public class MixinForgeLoadingOverlay {

    @Shadow
    public long fadeOutStart;
    @Shadow
    @Final
    public Minecraft minecraft;
    @Shadow
    @Final
    public ReloadInstance reload;
    @Shadow
    @Final
    public Consumer<Optional<Throwable>> onFinish;

    @Unique
    private final Logger blue_archivescraft$LOGGER = LogUtils.getLogger();
    @Unique
    private boolean blue_archivescraft$start;
    /**
     * Starts false for each instance, so each new overlay reads the setting file again.
     */
    @Unique
    private boolean blue_archivescraft$reading = false;

    // 存储 ForgeLoadingOverlay 的引用
    private final ForgeLoadingOverlay forgeLoadingOverlay = (ForgeLoadingOverlay) (Object) this;
    @Inject(method = "render", at = @At("HEAD"), cancellable = true ,remap = true)
    private void onRender(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci)
    {
        // This call runs on every frame, before the cancel check, so it happens even when the mod
        // suppresses this overlay.
        CasketShittinItem.initVideoPlayer();
        // 检查是否需要取消渲染
        if (BlueArchivescraftMod.cancelRenderer) {
            // Returning without ci.cancel() lets the original render body draw the normal overlay.
            return;
        }
        TextureLoader.isRender = true;
        // 读取设置状态
        if (!blue_archivescraft$reading) {
            // The setting file is read once per overlay instance. A missing or unreadable file
            // leaves the flag false, so the normal overlay renders.
            File file = new File("blue_start_video.txt");
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line overwrites the flag, so only the last line counts: a file holding
                    // "true" then "false" gives false. Boolean.parseBoolean is true only for
                    // "true" in any letter case, and an empty file leaves the flag at its default
                    // false.
                    blue_archivescraft$start = Boolean.parseBoolean(line);
                }
                reader.close();
            } catch (IOException e) {
                blue_archivescraft$LOGGER.warn("Error reading from file: {}", e.toString());
                blue_archivescraft$start = false;
            }
            // Set after the read attempt, so the file is not read again for this overlay.
            blue_archivescraft$reading = true;
        }
        if (!blue_archivescraft$start) {
            return;
        }
        // From here the original render body is skipped for this frame, so this method must do the
        // fade, progress and finish work itself.
        ci.cancel();
        // 视频播放逻辑
        long now = Util.m_137550_();

        // 初始化淡入时间
        if (forgeLoadingOverlay.f_96166_ && forgeLoadingOverlay.f_96169_ == -1L) {
            forgeLoadingOverlay.f_96169_ = now;
        }

        // 计算动画进度
        float fadeOutProgress = this.fadeOutStart > -1L ? (float)(now - this.fadeOutStart) / 1000.0F : -1.0F;
        // With a divisor of 500, fadeInProgress reaches 2.0 once now is 1000 past the fade-in
        // start. fadeOutProgress uses 1000, so it needs 2000.
        float fadeInProgress = forgeLoadingOverlay.f_96169_ > -1L ? (float)(now - forgeLoadingOverlay.f_96169_) / 500.0F : -1.0F;

        // 初始化视频播放器
        if (BlueArchivesUtil.blue_archivescraft$videoPlayer == null) {
            // The player is created only while the shared static slot is empty, so frames are
            // loaded once and reused by later frames and overlays.
            BlueArchivesUtil.blue_archivescraft$videoPlayer = new VideoPlayer("blue_video.json");
            BlueArchivesUtil.blue_archivescraft$videoPlayer.loadFramesFromJson();
            blue_archivescraft$LOGGER.info("loading frames succeed!");
        }
        BlueArchivesUtil.blue_archivescraft$videoPlayer.play();

        // 获取重载进度
        float reloadProgress = reload.m_7750_();
        // 更新进度
        forgeLoadingOverlay.f_96167_ = Mth.m_14036_(forgeLoadingOverlay.f_96167_ * 0.95F + reloadProgress * 0.050000012F, 0.0F, 1.0F);

        // 淡出动画控制
        if (fadeOutProgress >= 2.0F) {
            // fadeOutProgress stays -1 until fadeOutStart is set below, so this can fire only
            // after loading finished; fadeOutStart 5000 and now 7000 give 2.0.
            minecraft.m_91150_((Overlay)null);
        }

        // 完成加载
        if (fadeOutStart == -1L && reload.m_7746_() && (!forgeLoadingOverlay.f_96166_ || fadeInProgress >= 2.0F)) {
            // Once fadeOutStart is set, the -1 test fails on later frames, so this finish block
            // runs at most once per overlay.
            fadeOutStart = Util.m_137550_();
            try {
                // A throwable here, including one thrown by the first onFinish call, is handed to
                // onFinish as a present Optional instead of escaping render.
                reload.m_7748_();
                onFinish.accept(Optional.empty());
            } catch (Throwable throwable) {
                onFinish.accept(Optional.of(throwable));
            }

            if (minecraft.f_91080_ != null) {
                minecraft.f_91080_.m_6575_(minecraft, minecraft.m_91268_().m_85445_(), minecraft.m_91268_().m_85446_());
            }
        }
    }
}
