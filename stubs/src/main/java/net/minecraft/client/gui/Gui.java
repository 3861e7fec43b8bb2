// Stand-in for net.minecraft.client.gui.Gui, which can't be had here.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

// Keeps the title and subtitle the HUD shows; drawing does nothing here.
public class Gui {
    protected final Minecraft f_92986_;
    protected Component f_93001_;
    protected Component f_93002_;

    public Gui(Minecraft minecraft) {
        this.f_92986_ = minecraft;
    }

    public void m_168711_(Component title) {
        this.f_93001_ = title;
    }

    public void m_168684_(Component subtitle) {
        this.f_93002_ = subtitle;
    }
}
