// Stand-in for net.minecraft.client.gui.screens.LoadingOverlay, which can't be had here.
package net.minecraft.client.gui.screens;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.packs.resources.ReloadInstance;

public class LoadingOverlay extends Overlay {
    public final Minecraft f_96163_;
    public final ReloadInstance f_96164_;
    public final Consumer<Optional<Throwable>> f_96165_;
    public final boolean f_96166_;
    public float f_96167_;
    public long f_96168_ = -1L;
    public long f_96169_ = -1L;

    public LoadingOverlay(Minecraft minecraft, ReloadInstance reload, Consumer<Optional<Throwable>> onFinish, boolean fadeIn) {
        this.f_96163_ = minecraft;
        this.f_96164_ = reload;
        this.f_96165_ = onFinish;
        this.f_96166_ = fadeIn;
    }

    /**
     * Draws nothing and never calls the finish callback, which Minecraft's overlay does once the
     * reload ends.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }
}
