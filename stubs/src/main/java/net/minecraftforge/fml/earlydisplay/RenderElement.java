// Stand-in for net.minecraftforge.fml.earlydisplay.RenderElement, which can't be had here.
package net.minecraftforge.fml.earlydisplay;

public class RenderElement {
    private static int globalAlpha;

    public record DisplayContext(int scaledWidth, int scaledHeight) {
    }
}
