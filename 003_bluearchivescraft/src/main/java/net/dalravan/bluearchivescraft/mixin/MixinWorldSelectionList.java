/*
 * Injected at the head of the world-list entry's queueLoadScreen, this cancels the stock method,
 * hands the shadowed Minecraft client a GenericDirtMessageScreen built from a fixed Chinese
 * message, and clears the shared BlueArchivesUtil.isMusic flag.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.GenericDirtMessageScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.network.chat.Component;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WorldSelectionList.WorldListEntry.class)
public class MixinWorldSelectionList {
    @Shadow @Final private Minecraft f_101693_;

    @Inject(method = "queueLoadScreen", at = @At("HEAD"), cancellable = true)
    private void queueLoadScreen(CallbackInfo ci) {
        // Cancelling first means none of the original queueLoadScreen body runs, so only the two
        // steps below take effect.
        ci.cancel();
        this.f_101693_.m_91346_(new GenericDirtMessageScreen(Component.m_237113_("正在构建新的奇迹")));
        BlueArchivesUtil.isMusic = false;
    }
}
