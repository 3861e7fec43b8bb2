// Stand-in for net.minecraft.sounds.Music, which can't be had here.
package net.minecraft.sounds;

public class Music {
}
