// Stand-in for net.minecraft.client.gui.screens.worldselection.WorldSelectionList, which can't be had here.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.GenericDirtMessageScreen;
import net.minecraft.network.chat.Component;

public class WorldSelectionList extends ObjectSelectionList<WorldSelectionList.Entry> {
    public WorldSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        super(minecraft, width, height, y0, y1, itemHeight);
    }

    public abstract static class Entry extends ObjectSelectionList.Entry<WorldSelectionList.Entry> {
    }

    public final class WorldListEntry extends WorldSelectionList.Entry {
        private final Minecraft f_101693_;

        public WorldListEntry(WorldSelectionList list) {
            this.f_101693_ = list.f_93386_;
        }

        private void queueLoadScreen() {
            // Passes no message, where the game shows a loading text.
            this.f_101693_.m_91346_(new GenericDirtMessageScreen(null));
        }

        @Override
        public Component m_142172_() {
            // Null here; the game's entry gives a narration of the world.
            return null;
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
        }
    }
}
