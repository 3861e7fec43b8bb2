// Stand-in for net.minecraft.client.gui.components.SplashRenderer, which can't be had here.
package net.minecraft.client.gui.components;

public class SplashRenderer {
}
