// Stand-in for net.minecraft.sounds.SoundEvents, which can't be had here.
package net.minecraft.sounds;

public class SoundEvents {
}
