// Stand-in for net.minecraft.client.gui.layouts.HeaderAndFooterLayout, which can't be had here.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/**
 * Nothing here sets widget positions, unlike Minecraft's layout, which puts the header at the top,
 * the footer at the bottom and the contents between.
 */
public class HeaderAndFooterLayout implements LayoutElement {
    private final Screen f_268493_;
    private final List<LayoutElement> header = new ArrayList<>();
    private final List<LayoutElement> contents = new ArrayList<>();
    private final List<LayoutElement> footer = new ArrayList<>();

    public HeaderAndFooterLayout(Screen screen) {
        this.f_268493_ = screen;
    }

    public <T extends AbstractWidget> T m_269471_(T child) {
        this.header.add(c -> c.accept(child));
        return child;
    }

    public <T extends LayoutElement> T m_268999_(T child) {
        this.contents.add(child);
        return child;
    }

    public <T extends AbstractWidget> T m_269281_(T child) {
        this.footer.add(c -> c.accept(child));
        return child;
    }

    public void m_264036_() {
    }

    @Override
    public void m_264134_(Consumer<AbstractWidget> consumer) {
        this.header.forEach(e -> e.m_264134_(consumer));
        this.contents.forEach(e -> e.m_264134_(consumer));
        this.footer.forEach(e -> e.m_264134_(consumer));
    }
}
