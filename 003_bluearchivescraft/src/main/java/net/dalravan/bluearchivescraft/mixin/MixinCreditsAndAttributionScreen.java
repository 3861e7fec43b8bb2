/*
 * Rebuilds the credits screen's layout. Its init is cancelled at HEAD, and the layout is refilled
 * with a title, a grid of three 210-wide buttons and a footer button that calls m_7379_. The first
 * button runs the overwritten m_276184_, which clears isMusic, calls m_120405_ and opens a
 * BAWinScreen. The winning screen's callback reopens this same screen instance. The other two
 * buttons open link-confirmation screens for fixed addresses.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.CreditsAndAttributionScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.dalravan.bluearchivescraft.gui.BAWinScreen;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CreditsAndAttributionScreen.class)
public abstract class MixinCreditsAndAttributionScreen {
    /**
     * This is the same object as this, cast so that members of the target screen can be reached.
     */
    private final CreditsAndAttributionScreen creditsAndAttributionScreen = (CreditsAndAttributionScreen) (Object) this;
    @Shadow
    public abstract void m_7379_();
    @Shadow
    @Final
    private HeaderAndFooterLayout f_276154_;
    @Mutable
    @Shadow
    @Final
    private static Component f_276138_ = Component.m_237113_("神奇按钮");
    @Mutable
    @Shadow
    @Final
    private static Component f_276166_ = Component.m_237113_("Github地址");
    @Mutable
    @Shadow
    @Final
    private static Component f_276161_ = Component.m_237113_("Github反馈");

    @Inject(method = "init", at = @At("HEAD"), cancellable = true)
    private void init(CallbackInfo ci) {
        // Cancelling first means nothing from the original init runs, so every widget on the
        // screen must be added below.
        ci.cancel();
        this.f_276154_.m_269471_(new StringWidget(this.creditsAndAttributionScreen.m_96636_(), this.creditsAndAttributionScreen.f_96547_));
        GridLayout gridlayout = this.f_276154_.m_268999_(new GridLayout()).m_267612_(8);
        gridlayout.m_264211_().m_264356_();
        GridLayout.RowHelper rowHelper = gridlayout.m_264606_(1);
        // Each grid button is given width 210 through m_252780_ before m_253136_ builds it.
        rowHelper.m_264139_(Button.m_253074_(f_276138_, button -> this.m_276184_()).m_252780_(210).m_253136_());
        rowHelper.m_264139_(Button.m_253074_(f_276166_, ConfirmLinkScreen.m_274609_("https://code.example/modpack", this.creditsAndAttributionScreen, true)).m_252780_(210).m_253136_());
        rowHelper.m_264139_(Button.m_253074_(f_276161_, ConfirmLinkScreen.m_274609_("https://code.example/modpack/issues", this.creditsAndAttributionScreen, true)).m_252780_(210).m_253136_());
        this.f_276154_.m_269281_(Button.m_253074_(CommonComponents.f_130655_, button -> this.m_7379_()).m_253136_());
        // The layout is arranged with m_264036_ before its widgets are handed one by one to the
        // screen's m_142416_.
        this.f_276154_.m_264036_();
        this.f_276154_.m_264134_(this.creditsAndAttributionScreen::m_142416_);
    }

    @Overwrite
    private void m_276184_() {
        BlueArchivesUtil.isMusic = false;
        Minecraft.m_91087_().m_91106_().m_120405_();
        // The callback keeps a reference to this screen and hands it back to m_91152_, so closing
        // the winning screen returns to the same credits screen.
        Minecraft.m_91087_().m_91152_(new BAWinScreen(true,()-> Minecraft.m_91087_().m_91152_(this.creditsAndAttributionScreen)));
    }
}
