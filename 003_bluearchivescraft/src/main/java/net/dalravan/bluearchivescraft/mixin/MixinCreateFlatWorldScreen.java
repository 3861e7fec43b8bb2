/*
 * Replaces the flat-world screen's render with a reduced one while blue_start_video.txt enables
 * the start video. On the first frame the file is read into this class's own static flags. If the
 * flag is true, the handler cancels the original render and calls play on the video player. It
 * then draws the f_95819_ list, the centred title, the two labels at y 32, and every renderable in
 * f_169369_.
 */
package net.dalravan.bluearchivescraft.mixin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.CreateFlatWorldScreen;
import net.minecraft.network.chat.Component;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CreateFlatWorldScreen.class)
public class MixinCreateFlatWorldScreen {
    @Shadow
    private CreateFlatWorldScreen.DetailsList f_95819_;
    @Shadow
    private Component f_95817_;
    @Shadow
    private Component f_95818_;
    /**
     * The cast through Object compiles because the mixin is not a subtype at compile time. At
     * runtime, this is the CreateFlatWorldScreen itself.
     */
    private final CreateFlatWorldScreen instance = (CreateFlatWorldScreen) (Object) this;

    private static boolean blue_archivescraft$start = false;
    private static boolean blue_archivescraft$reading = false;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void render(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick, CallbackInfo ci) {
        if (!blue_archivescraft$reading) {
            File file = new File("blue_start_video.txt");
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String st;
                while ((st = br.readLine()) != null) {
                    blue_archivescraft$start = Boolean.parseBoolean(st);
                }
                br.close();
            } catch (IOException e) {
                // Unlike the sibling mixins, a missing or unreadable file here throws out of
                // render. The reading flag also stays false, so every later frame tries again.
                throw new RuntimeException("Error reading from file", e);
            }
            blue_archivescraft$reading = true;
        }
        if (!blue_archivescraft$start) return;
        // Cancelled only after the flag check, so a false flag keeps the original render.
        ci.cancel();
        BlueArchivesUtil.blue_archivescraft$videoPlayer.play();
        this.f_95819_.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        pGuiGraphics.m_280653_(this.instance.f_96547_, this.instance.f_96539_, this.instance.f_96543_ / 2, 8, 16777215);
        // Left edge of the label row; for example, a width of 400 gives 200 - 108 = 92.
        int i = this.instance.f_96543_ / 2 - 92 - 16;
        pGuiGraphics.m_280430_(this.instance.f_96547_, this.f_95817_, i, 32, 16777215);
        // Right-aligns the second label to end at i + 215; for example, i = 92 and a text 40 wide
        // put it at x 267.
        pGuiGraphics.m_280430_(this.instance.f_96547_, this.f_95818_, i + 2 + 213 - this.instance.f_96547_.m_92852_(this.f_95818_), 32, 16777215);

        for(Renderable renderable : this.instance.f_169369_) {
            renderable.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        }
    }

}
