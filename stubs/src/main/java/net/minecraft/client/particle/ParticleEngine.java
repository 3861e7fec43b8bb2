// Stand-in for net.minecraft.client.particle.ParticleEngine, which can't be had here.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
    // The providers by particle type, and the live particles, which m_107388_ ticks and drops when dead.
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    protected ClientLevel f_107287_;

    public void m_107342_(ClientLevel level) {
        this.f_107287_ = level;
        this.particles.clear();
    }

    public <T extends ParticleOptions> void m_107381_(ParticleType<T> type, ParticleProvider<T> provider) {
        this.providers.put(type, provider);
    }

    // The stand-in has no texture atlas, so a sprite set holds no sprites.
    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        this.providers.put(type, registration.m_107419_(new SpriteSet() {
            @Override
            public net.minecraft.client.renderer.texture.TextureAtlasSprite m_5819_(int age, int lifetime) {
                return null;
            }

            @Override
            public net.minecraft.client.renderer.texture.TextureAtlasSprite m_213979_(net.minecraft.util.RandomSource random) {
                return null;
            }
        }));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) this.providers.get(options.m_6012_());
        if (provider == null || this.f_107287_ == null) {
            return null;
        }
        Particle particle = provider.m_6966_(options, this.f_107287_, x, y, z, xd, yd, zd);
        if (particle != null) {
            this.m_107344_(particle);
        }
        return particle;
    }

    public void m_107344_(Particle particle) {
        // Adds at once with no limit; the game queues new particles for its next tick and drops
        // the oldest past a fixed count.
        this.particles.add(particle);
    }

    public void m_107388_() {
        // Ticks one flat list; the game groups its particles by render type.
        for (Particle particle : new ArrayList<>(this.particles)) {
            particle.m_5989_();
            if (!particle.m_107276_()) {
                this.particles.remove(particle);
            }
        }
    }

    public List<Particle> getParticles() {
        return this.particles;
    }
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }
}
