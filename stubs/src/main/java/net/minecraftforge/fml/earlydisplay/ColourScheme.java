// Stand-in for net.minecraftforge.fml.earlydisplay.ColourScheme, which can't be had here.
package net.minecraftforge.fml.earlydisplay;

public record ColourScheme(Colour background) {
    public record Colour(int red, int green, int blue) {
        public float redf() { return red / 255f; }
        public float greenf() { return green / 255f; }
        public float bluef() { return blue / 255f; }
    }
}
