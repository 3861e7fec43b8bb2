/*
 * Draws a video instead of the loading overlay when blue_start_video.txt enables it, and otherwise
 * leaves the normal render alone. Each render call first runs the item's video player setup and
 * checks a mod-wide cancel flag, then reads the file once and keeps the answer in two unique
 * fields. When enabled, it cancels the normal render and plays one shared VideoPlayer each frame.
 * It still does the overlay's own timing, progress smoothing and reload finish, and calls m_91150_
 * with null two seconds after f_96168_ is set.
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
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Mth;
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

@Mixin(value = LoadingOverlay.class, priority = Integer.MAX_VALUE)
public class MixinLoadingOverlay {

    @Shadow
    public long f_96168_;

    @Shadow
    @Final
    public Minecraft f_96163_;

    @Unique
    private final Logger blue_archivescraft$LOGGER = LogUtils.getLogger();

    /**
     * Casts this instance to the target type so that fields not shadowed here (f_96166_, f_96169_,
     * f_96167_) can be read and written.
     */
    private final LoadingOverlay loadingOverlay = (LoadingOverlay)(Object)this;

    @Shadow
    @Final
    public ReloadInstance f_96164_;

    @Shadow @Final public Consumer<Optional<Throwable>> f_96165_;

    @Unique
    private boolean blue_archivescraft$start;

    @Unique
    private boolean blue_archivescraft$reading;

    /**
     * @reason 移除原版的加载屏幕
     */
    @Inject(method = "render",at = @At("HEAD"),cancellable = true)
    private void onRender(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick, CallbackInfo ci) {
        // Runs on every render call, before the cancel flag and the file setting are checked, so
        // it also runs when the normal overlay is drawn.
        CasketShittinItem.initVideoPlayer();
        // Returning without ci.cancel() lets the normal render run, and TextureLoader.isRender is
        // left unchanged.
        if (BlueArchivescraftMod.cancelRenderer) return;
        TextureLoader.isRender = true;
        // The file is read once. The last line wins, and anything but "true" (any case) counts as
        // false, as does an empty file. A missing or unreadable file also counts as false.
        if (!this.blue_archivescraft$reading) {
            File file = new File("blue_start_video.txt");
            try {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    this.blue_archivescraft$start = Boolean.parseBoolean(line);
                }
                bufferedReader.close();
            } catch (IOException e) {
                blue_archivescraft$LOGGER.warn("Error reading from file", e);
                this.blue_archivescraft$start = false;
            }
            this.blue_archivescraft$reading = true;
        }

        // With the setting off, the normal render continues; past the cancel, the normal body is
        // skipped and this method must do its bookkeeping.
        if(!this.blue_archivescraft$start) return;
        ci.cancel();

        long now = Util.m_137550_();
        // f_96169_ is set only once, because after the first assignment it is no longer -1.
        if (loadingOverlay.f_96166_ && loadingOverlay.f_96169_ == -1L) {
            loadingOverlay.f_96169_ = now;
        }
        // fadeOutProgress counts seconds since f_96168_ and stays -1 until f_96168_ is set.
        // fadeInProgress counts in 500 ms units, so 2.0 means one second.
        float fadeOutProgress = this.f_96168_ > -1L ? (float)(now - this.f_96168_) / 1000.0F : -1.0F;
        float fadeInProgress = loadingOverlay.f_96169_ > -1L ? (float)(now - loadingOverlay.f_96169_) / 500.0F : -1.0F;
        // Built on the first enabled frame and kept in a static field, so frames load once; play()
        // is then called every frame.
        if (BlueArchivesUtil.blue_archivescraft$videoPlayer == null) {
            BlueArchivesUtil.blue_archivescraft$videoPlayer = new VideoPlayer("blue_video.json");
            BlueArchivesUtil.blue_archivescraft$videoPlayer.loadFramesFromJson();
            blue_archivescraft$LOGGER.info("loading frames succeed!");
        }
        BlueArchivesUtil.blue_archivescraft$videoPlayer.play();

        float reloadProgress = this.f_96164_.m_7750_();
        // Moves the stored progress 5% of the way towards the reload's value each frame, clamped
        // to 0..1; for example, 0.5 with a reload value of 1.0 becomes 0.525.
        loadingOverlay.f_96167_ = Mth.m_14036_(loadingOverlay.f_96167_ * 0.95F + reloadProgress * 0.050000012F, 0.0F, 1.0F);
        // Below two seconds nothing happens; from then on m_91150_ is called with null on every
        // frame.
        if (fadeOutProgress < 2.0F) {

        } else {
            this.f_96163_.m_91150_(null);
        }

        // Runs only while f_96168_ is -1, so setting it below stops this block from running again
        // and starts the fadeOutProgress clock.
        if (this.f_96168_ == -1L) {
            if (!this.f_96164_.m_7746_()) {
                return;
            }

            if (loadingOverlay.f_96166_ && fadeInProgress < 2.0F) {
                return;
            }

            this.f_96168_ = Util.m_137550_();

            // A throwable from m_7748_ is passed to f_96165_ instead of leaving the render method.
            try {
                this.f_96164_.m_7748_();
                f_96165_.accept(Optional.empty());
            } catch (Throwable throwable) {
                f_96165_.accept(Optional.of(throwable));
            }

            if (this.f_96163_.f_91080_ != null) {
                this.f_96163_.f_91080_.m_6575_(this.f_96163_, this.f_96163_.m_91268_().m_85445_(), this.f_96163_.m_91268_().m_85446_());
            }
        }
    }
}
