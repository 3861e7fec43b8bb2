/*
 * Takes over list rendering on the multiplayer, world-select and create-world screens, so that the
 * BlueArchivesUtil video player keeps playing behind those lists. On the first frame,
 * blue_start_video.txt is read into two static flags shared by every list. While the start flag is
 * false the handler returns and the game's own render runs. Otherwise it cancels that render and
 * redraws the list itself from shadowed members. It calls the drawing methods in a fixed order,
 * draws optional edge strips, then a scrollbar, then m_7154_ on top.
 */
package net.dalravan.bluearchivescraft.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractSelectionList.class)
public abstract class MixinAbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractContainerEventHandler implements Renderable, NarratableEntry {
    @Shadow
    public abstract boolean m_5953_(double pMouseX, double pMouseY);

    @Shadow
    protected abstract int m_5756_();

    @Shadow
    public abstract int m_5747_();

    @Shadow
    public abstract double m_93517_();

    @Shadow
    protected abstract void m_280310_(GuiGraphics pGuiGraphics);

    @Shadow
    protected abstract void m_7415_(GuiGraphics pGuiGraphics, int pEntryRight, int pRenderY);

    @Shadow
    protected abstract void m_239227_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick);

    @Shadow
    public abstract int m_93518_();

    @Shadow
    protected abstract void m_7154_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY);

    @Shadow
    protected abstract int m_5775_();

    @Nullable
    @Shadow
    private E f_168789_;

    @Shadow
    @Final
    protected Minecraft f_93386_;

    @Shadow
    @Nullable
public abstract E m_93412_(double pX, double pY);

    @Shadow
    protected int f_93390_;
    @Shadow
    private boolean f_93398_;
    @Shadow
    private boolean f_93402_;
    @Shadow
    protected int f_93393_;
    @Shadow
    protected int f_93391_;
    @Shadow
    protected int f_93392_;
    @Shadow
    protected int f_93388_;
    @Shadow
    protected int f_93389_;
    /**
     * Holds the value parsed from the file's last line. It is static, so one read serves every
     * list instance, and it stays separate from the same-named flags in the other screen mixins.
     */
    private static boolean blue_archivescraft$start = false;
    /**
     * Becomes true only after a read finishes without an IOException, and the file is never read
     * again after that.
     */
    private static boolean blue_archivescraft$reading = false;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void render(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick, CallbackInfo ci) {
        // Each line overwrites the flag, so only the last line counts. Boolean.parseBoolean gives
        // true only for "true" in any case, and an empty file leaves the flag false. A missing or
        // unreadable file leaves vanilla to render before reading is set, so the next frame tries
        // again.
        if (!blue_archivescraft$reading) {
            // A relative path, so it resolves against the game's working directory.
            File file = new File("blue_start_video.txt");
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String st;
                while ((st = br.readLine()) != null) {
                    blue_archivescraft$start = Boolean.parseBoolean(st);
                }
                br.close();
            } catch (IOException e) {
                return;
            }
            blue_archivescraft$reading = true;
        }
        // Returning without cancelling lets the original render draw the list unchanged.
        if (!blue_archivescraft$start) return;

        // Only these three screen types, checked against the client's f_91080_, get the custom
        // drawing; any other screen falls through to the original render.
        if ((this.f_93386_.f_91080_ instanceof JoinMultiplayerScreen
                || this.f_93386_.f_91080_ instanceof SelectWorldScreen
                || this.f_93386_.f_91080_ instanceof CreateWorldScreen)) {
            // Cancelling at HEAD stops the original method body from drawing a second time after
            // this handler.
            ci.cancel();
            int i = m_5756_(); // scrollbar position
            // The scrollbar spans six pixels; for example, i = 300 gives j = 306.
            int j = i + 6;
            // Recomputed every frame, so the entry is null whenever m_5953_ rejects the pointer.
            this.f_168789_ = this.m_5953_(pMouseX, pMouseY) ? this.m_93412_(pMouseX, pMouseY) : null;
            BlueArchivesUtil.blue_archivescraft$videoPlayer.play();
            int k = this.m_5747_();
            // Scroll is truncated before subtracting; for example, f_93390_ 32 and scroll 10.7
            // give 32 + 4 - 10 = 26.
            int l = this.f_93390_ + 4 - (int)this.m_93517_();
            {
                this.m_280310_(pGuiGraphics);
                if (this.f_93398_) {
                    this.m_7415_(pGuiGraphics, k, l);
                }
                this.m_239227_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);


                pGuiGraphics.m_280618_();
                // When f_93402_ is set, two textured strips tinted at 0.25 are drawn: one from y 0
                // to f_93390_ and one from f_93391_ to f_93389_. Both are f_93388_ wide from x
                // f_93393_, and the tint is reset so later drawing is not darkened.
                if (this.f_93402_) {
                    pGuiGraphics.m_280246_(0.25F, 0.25F, 0.25F, 1.0F);
                    pGuiGraphics.m_280163_(Screen.f_279548_, this.f_93393_, 0, 0.0F, 0.0F, this.f_93388_, this.f_93390_, 32, 32);
                    pGuiGraphics.m_280163_(Screen.f_279548_, this.f_93393_, this.f_93391_, 0.0F, (float)this.f_93391_, this.f_93388_, this.f_93389_ - this.f_93391_, 32, 32);
                    pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
                    // These are two four-pixel gradients, one just below f_93390_ and one just
                    // above f_93391_, with the two colour arguments swapped between them.
                    pGuiGraphics.m_285978_(RenderType.m_286086_(), this.f_93393_, this.f_93390_, this.f_93392_, this.f_93390_ + 4, -16777216, 0, 0);
                    pGuiGraphics.m_285978_(RenderType.m_286086_(), this.f_93393_, this.f_93391_ - 4, this.f_93392_, this.f_93391_, 0, -16777216, 0);
                }

                int maxScroll = this.m_93518_();
                // The maxScroll > 0 check also keeps the division below from dividing by zero.
                if (maxScroll > 0) {
                    // The thumb scales with the square of the span over m_5775_(); for example,
                    // span 200 and m_5775_ 800 give 40000 / 800 = 50. If m_5775_ returned 0, the
                    // float division would give infinity, and the int cast would turn it into
                    // Integer.MAX_VALUE before m_14045_ applies its limits.
                    int thumbHeight = (int)((float)((this.f_93391_ - this.f_93390_) * (this.f_93391_ - this.f_93390_)) / (float)this.m_5775_());
                    thumbHeight = Mth.m_14045_(thumbHeight, 32, this.f_93391_ - this.f_93390_ - 8);
                    // The scroll value is truncated to int before multiplying. For example, scroll
                    // 300, maxScroll 600, height 200 and thumbHeight 50 give 300 * 150 / 600 = 75 below the top.
                    int thumbTop = (int)this.m_93517_() * (this.f_93391_ - this.f_93390_ - thumbHeight) / maxScroll + this.f_93390_;
                    // A negative scroll value would put the thumb above the list; this pins it to
                    // f_93390_.
                    if (thumbTop < this.f_93390_) {
                        thumbTop = this.f_93390_;
                    }

                    // The track is drawn first, then the thumb, then a copy one pixel narrower and
                    // shorter, so the thumb's first colour shows only as a one-pixel edge on its
                    // right and bottom.
                    pGuiGraphics.m_280509_(i, this.f_93390_, j, this.f_93391_, -16777216);
                    pGuiGraphics.m_280509_(i, thumbTop, j, thumbTop + thumbHeight, -8355712);
                    pGuiGraphics.m_280509_(i, thumbTop, j - 1, thumbTop + thumbHeight - 1, -4144960);
                }

                // Drawn last, so it appears over the list and scrollbar.
                this.m_7154_(pGuiGraphics, pMouseX, pMouseY);
                // Blending is left disabled for whatever draws next.
                RenderSystem.disableBlend();
            }
        }
    }
}
