// Stand-in for net.minecraft.client.gui.layouts.LayoutElement, which can't be had here.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public interface LayoutElement {
    void m_264134_(Consumer<AbstractWidget> consumer);
}
