// Stand-in for net.minecraft.client.sounds.MusicManager, which can't be had here.
package net.minecraft.client.sounds;

public class MusicManager {
    public void m_120183_() {
    }
}
