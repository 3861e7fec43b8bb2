// Stand-in for net.minecraft.client.gui.screens.worldselection.CreateWorldScreen, which can't be had here.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
    private final Screen f_100832_;

    public CreateWorldScreen(Screen lastScreen) {
        // No title here; the game's screen has one.
        super(null);
        this.f_100832_ = lastScreen;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }
}
