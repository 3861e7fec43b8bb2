// Stand-in for net.minecraft.client.multiplayer.ClientLevel, which can't be had here.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    public Entity m_6815_(int id) {
        for (Entity entity : this.m_142646_().m_142273_()) {
            if (entity.m_19879_() == id) {
                return entity;
            }
        }
        return null;
    }

    // The client's particle engine makes and ticks the particle.
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, dx, dy, dz);
    }

    // A sound at a place, for this client only; sound does nothing here.
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void m_7462_() {
    }

    // The server's level of this dimension, whose time the server sends this client.
    private Level server;

    @Override
    public void trackServerLevel(Level serverLevel) {
        super.trackServerLevel(serverLevel);
        this.server = serverLevel;
    }

    /** getGameTime: as the server last sent it */
    @Override
    public long m_46467_() {
        return server != null ? server.m_46467_() : super.m_46467_();
    }

    /** getDayTime: as the server last sent it */
    @Override
    public long m_46468_() {
        return server != null ? server.m_46468_() : super.m_46468_();
    }
}
