// Stand-in for net.minecraft.client.gui.layouts.LayoutSettings, which can't be had here.
package net.minecraft.client.gui.layouts;

public class LayoutSettings {
    private boolean centred;

    public LayoutSettings m_264356_() {
        this.centred = true;
        return this;
    }
}
