// Stand-in for net.minecraftforge.fml.earlydisplay.DisplayWindow, which can't be had here.
package net.minecraftforge.fml.earlydisplay;

/** The early loading window. Its private fields are what mods reach by accessor; painting draws nothing here. */
public class DisplayWindow {
    private RenderElement.DisplayContext context;
    private ElementShader elementShader;
    private EarlyFramebuffer framebuffer;
    private ColourScheme colourScheme;

    private void paintFramebuffer() {
    }
}
