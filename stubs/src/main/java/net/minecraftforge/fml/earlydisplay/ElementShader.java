// Stand-in for net.minecraftforge.fml.earlydisplay.ElementShader, which can't be had here.
package net.minecraftforge.fml.earlydisplay;

/** The early window's element shader; GL work does nothing here. */
public class ElementShader {
    public void activate() {
    }

    public void updateScreenSizeUniform(int width, int height) {
    }

    public void clear() {
    }
}
