// Stand-in for net.minecraft.client.gui.components.ContainerObjectSelectionList, which can't be had here.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractSelectionList<E> {
    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        super(minecraft, width, height, y0, y1, itemHeight);
    }

    /**
     * Narrates nothing here, unlike Minecraft, which narrates the hovered or else the focused
     * entry and its position in the list.
     */
    @Override
    public void m_142291_(NarrationElementOutput output) {
    }

    public abstract static class Entry<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractSelectionList.Entry<E> implements ContainerEventHandler {
        private GuiEventListener focused;
        private boolean dragging;

        public abstract List<? extends NarratableEntry> m_142437_();

        @Override
        public boolean m_7282_() {
            return this.dragging;
        }

        @Override
        public void m_7897_(boolean dragging) {
            this.dragging = dragging;
        }

        @Override
        public GuiEventListener m_7222_() {
            return this.focused;
        }

        @Override
        public void m_7522_(GuiEventListener listener) {
            this.focused = listener;
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return ContainerEventHandler.super.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            return ContainerEventHandler.super.m_6348_(mouseX, mouseY, button);
        }

        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
            return ContainerEventHandler.super.m_7979_(mouseX, mouseY, button, dragX, dragY);
        }

        @Override
        public boolean m_6050_(double mouseX, double mouseY, double delta) {
            return ContainerEventHandler.super.m_6050_(mouseX, mouseY, delta);
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            return ContainerEventHandler.super.m_7933_(keyCode, scanCode, modifiers);
        }

        @Override
        public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
            return ContainerEventHandler.super.m_7920_(keyCode, scanCode, modifiers);
        }

        @Override
        public boolean m_5534_(char codePoint, int modifiers) {
            return ContainerEventHandler.super.m_5534_(codePoint, modifiers);
        }
    }
}
