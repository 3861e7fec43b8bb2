// Stand-in for net.minecraft.client.gui.layouts.HeaderAndFooterLayout, which can't be had here.
package net.minecraft.client.gui.layouts;

public class HeaderAndFooterLayout {
}
