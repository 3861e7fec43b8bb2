// Stand-in for net.minecraftforge.fml.earlydisplay.RenderElement, which can't be had here.
package net.minecraftforge.fml.earlydisplay;

public class RenderElement {
    public static class DisplayContext {
    }
}
