/*
 * Hooks the create-world screen twice. Its constructor tail clears BlueArchivesUtil.isMusic and
 * calls m_120405_ through the client. Its render reads blue_start_video.txt once into static
 * flags. When the flag is true, render is cancelled and only the video player's play and the
 * screen's f_169369_ renderables are drawn.
 */
package net.dalravan.bluearchivescraft.mixin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CreateWorldScreen.class)
public class MixinCreateWorldScreen {

    /**
     * Runs after the constructor body, so the flag is cleared each time this screen is built.
     */
    @Inject(method = "<init>",at = @At(value = "TAIL"))
    private void queueLoadScreen(CallbackInfo ci) {
        BlueArchivesUtil.isMusic = false;
        Minecraft.m_91087_().m_91106_().m_120405_();
    }

    private final CreateWorldScreen instance = (CreateWorldScreen) (Object) this;

    /**
     * These are static per class: this screen keeps its own copy, separate from the list mixin's
     * flags.
     */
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
                // Returning leaves reading false and the render uncancelled, so the original
                // screen draws this frame and the file is read again on the next one.
                return;
            }
            blue_archivescraft$reading = true;
        }
        if (!blue_archivescraft$start) return;
        ci.cancel();
        BlueArchivesUtil.blue_archivescraft$videoPlayer.play();

        // Only the registered renderables are drawn; anything else the original render would paint
        // is skipped while the flag is true.
        for(Renderable renderable : this.instance.f_169369_) {
            renderable.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        }
    }
}
