// Stand-in for net.minecraft.sounds.Music, which can't be had here.
package net.minecraft.sounds;

public class Music {
    /**
     * No getters read these back, unlike the game's class.
     */
    private final SoundEvent event;
    private final int minDelay;
    private final int maxDelay;
    private final boolean replaceCurrentMusic;

    public Music(SoundEvent event, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
        this.event = event;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.replaceCurrentMusic = replaceCurrentMusic;
    }
}
