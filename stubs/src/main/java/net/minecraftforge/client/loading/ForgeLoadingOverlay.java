// Stand-in for net.minecraftforge.client.loading.ForgeLoadingOverlay, which can't be had here.
package net.minecraftforge.client.loading;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraftforge.fml.earlydisplay.DisplayWindow;

public class ForgeLoadingOverlay extends LoadingOverlay {
    public final Minecraft minecraft;
    public final ReloadInstance reload;
    public final Consumer<Optional<Throwable>> onFinish;
    private final DisplayWindow displayWindow;
    public long fadeOutStart = -1L;

    public ForgeLoadingOverlay(Minecraft minecraft, ReloadInstance reloader, Consumer<Optional<Throwable>> errorConsumer, DisplayWindow displayWindow) {
        super(minecraft, reloader, errorConsumer, false);
        this.minecraft = minecraft;
        this.reload = reloader;
        this.onFinish = errorConsumer;
        this.displayWindow = displayWindow;
    }

    /**
     * This render is empty, while Forge's overlay draws the loading screen and removes itself once
     * the reload finishes.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }
}
