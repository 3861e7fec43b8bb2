// Stand-in for net.minecraft.client.particle.TextureSheetParticle, which can't be had here.
package net.minecraft.client.particle;

public class TextureSheetParticle {
}
