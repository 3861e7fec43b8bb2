/*
 * Once any AlertScreen constructor finishes, clears BlueArchivesUtil.isMusic and calls m_120405_
 * on what the client's m_91106_ returns.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.AlertScreen;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AlertScreen.class)
public class MixinAlertScreen {

    /**
     * The "<init>*" target matches every constructor of the class.
     */
    @Inject(method = "<init>*", at = @At("TAIL"))
    private void queueLoadScreen(CallbackInfo ci) {
        BlueArchivesUtil.isMusic = false;
        Minecraft.m_91087_().m_91106_().m_120405_();
    }
}
