// Stand-in for net.minecraft.client.sounds.SoundManager, which can't be had here.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

// Plays nothing: it only keeps the set of sounds that are playing.
public class SoundManager {
    private final List<SimpleSoundInstance> playing = new ArrayList<>();

    public void m_120367_(SimpleSoundInstance sound) {
        this.playing.add(sound);
    }

    public void m_120399_(SimpleSoundInstance sound) {
        this.playing.remove(sound);
    }

    public boolean m_120403_(SimpleSoundInstance sound) {
        return this.playing.contains(sound);
    }

    public void m_120386_(ResourceLocation id, SoundSource source) {
    }

    public void m_120389_(boolean paused) {
    }

    public void m_120405_() {
        this.playing.clear();
    }
}
