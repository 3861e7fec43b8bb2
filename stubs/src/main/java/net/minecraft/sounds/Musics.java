// Stand-in for net.minecraft.sounds.Musics, which can't be had here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class Musics {
    /** CREDITS */
    public static final Music f_11647_ = new Music(SoundEvent.m_262824_(new ResourceLocation("minecraft", "music.credits")), 0, 0, true);
}
