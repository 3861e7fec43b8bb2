// Stand-in for net.minecraft.client.gui.components.ObjectSelectionList, which can't be had here.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.narration.NarrationSupplier;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractSelectionList<E> {
    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        super(minecraft, width, height, y0, y1, itemHeight);
    }

    /**
     * Narrates nothing, unlike Minecraft's list, which narrates its selected or hovered entry.
     */
    @Override
    public void m_142291_(NarrationElementOutput output) {
    }

    public abstract static class Entry<E extends ObjectSelectionList.Entry<E>> extends AbstractSelectionList.Entry<E> implements NarrationSupplier {
        public abstract Component m_142172_();

        @Override
        public void m_142291_(NarrationElementOutput output) {
            output.m_169146_(net.minecraft.client.gui.narration.NarratedElementType.TITLE, this.m_142172_());
        }
    }
}
