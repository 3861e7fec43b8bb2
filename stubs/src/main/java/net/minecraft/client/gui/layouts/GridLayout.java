// Stand-in for net.minecraft.client.gui.layouts.GridLayout, which can't be had here.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/**
 * Only collects children, and spacing, columns and cell settings position nothing, unlike
 * Minecraft's GridLayout, which places children in rows and columns.
 */
public class GridLayout implements LayoutElement {
    private final List<AbstractWidget> children = new ArrayList<>();
    private final LayoutSettings defaultCellSettings = new LayoutSettings();
    private int spacing;

    public GridLayout m_267612_(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public LayoutSettings m_264211_() {
        return this.defaultCellSettings;
    }

    public GridLayout.RowHelper m_264606_(int columns) {
        return new GridLayout.RowHelper(columns);
    }

    @Override
    public void m_264134_(Consumer<AbstractWidget> consumer) {
        this.children.forEach(consumer);
    }

    public final class RowHelper {
        private final int columns;

        RowHelper(int columns) {
            this.columns = columns;
        }

        public <T extends AbstractWidget> T m_264139_(T child) {
            GridLayout.this.children.add(child);
            return child;
        }
    }
}
