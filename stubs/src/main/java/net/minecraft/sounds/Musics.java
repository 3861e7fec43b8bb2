// Stand-in for net.minecraft.sounds.Musics, which can't be had here.
package net.minecraft.sounds;

public class Musics {
}
