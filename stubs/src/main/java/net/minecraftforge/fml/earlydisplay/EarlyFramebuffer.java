// Stand-in for net.minecraftforge.fml.earlydisplay.EarlyFramebuffer, which can't be had here.
package net.minecraftforge.fml.earlydisplay;

/** The early window's framebuffer; binding it is GL work, which does nothing here. */
public class EarlyFramebuffer {
    void activate() {
    }

    void deactivate() {
    }
}
