// Stand-in for net.minecraft.client.gui.screens.CreateFlatWorldScreen, which can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.network.chat.Component;

public class CreateFlatWorldScreen extends Screen {
    private Component f_95817_;
    private Component f_95818_;
    private CreateFlatWorldScreen.DetailsList f_95819_;

    public CreateFlatWorldScreen(Component title) {
        super(title);
    }

    /**
     * Draws only the added widgets, unlike Minecraft's screen, which also draws its title and
     * layer list.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    public class DetailsList extends ObjectSelectionList<DetailsList.Entry> {
        public DetailsList() {
            super(Minecraft.m_91087_(), CreateFlatWorldScreen.this.f_96543_, CreateFlatWorldScreen.this.f_96544_, 43, CreateFlatWorldScreen.this.f_96544_ - 60, 24);
        }

        public abstract static class Entry extends ObjectSelectionList.Entry<DetailsList.Entry> {
        }
    }
}
