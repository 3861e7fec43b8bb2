/*
 * Carries one orb particle's settings in a fixed order: floats r, g and b, then scale, life factor
 * and an entity id. They pass through command text, the network buffer and printed text, always in
 * that same order. The orb's particle type is looked up from ModParticles.ORB when asked for, so
 * it needs registering first.
 */
package net.mirimex.legendary_monsters.Particle.custom;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mirimex.legendary_monsters.Particle.ModParticles;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/**
 * The glowing orb that trails the power-ball bomb.
 */
public class PowerBombParticle {

    /**
     * Colour, scale and life factor of one orb, and the id of the entity it follows.
     */
    public static class OrbData implements ParticleOptions {
        public static final Deserializer<OrbData> DESERIALIZER = new Deserializer<>() {
            @Override
            public OrbData m_5739_(ParticleType<OrbData> type, StringReader reader) throws CommandSyntaxException {
                reader.skipWhitespace();
                float r = reader.readFloat();
                reader.skipWhitespace();
                float g = reader.readFloat();
                reader.skipWhitespace();
                float b = reader.readFloat();
                reader.skipWhitespace();
                float scale = reader.readFloat();
                reader.skipWhitespace();
                float life = reader.readFloat();
                reader.skipWhitespace();
                return new OrbData(r, g, b, scale, life, reader.readInt());
            }

            @Override
            public OrbData m_6507_(ParticleType<OrbData> type, FriendlyByteBuf buffer) {
                // Arguments are evaluated left to right, so these reads mirror the writes in
                // m_7711_: five floats, then the id as an int.
                return new OrbData(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readInt());
            }
        };

        private final float r;
        private final float g;
        private final float b;
        private final float scale;
        private final float life;
        private final int entityId;

        public OrbData(float r, float g, float b, float scale, float life, int entityId) {
            this.r = r;
            this.g = g;
            this.b = b;
            this.scale = scale;
            this.life = life;
            this.entityId = entityId;
        }

        @Override
        public ParticleType<?> m_6012_() {
            return ModParticles.ORB.get();
        }

        @Override
        public void m_7711_(FriendlyByteBuf buffer) {
            buffer.writeFloat(this.r);
            buffer.writeFloat(this.g);
            buffer.writeFloat(this.b);
            buffer.writeFloat(this.scale);
            buffer.writeFloat(this.life);
            buffer.writeInt(this.entityId);
        }

        @Override
        public String m_5942_() {
            // Each float is printed with two decimals and the id as written, so a scale of 0.5 and
            // an id of 42 appear as 0.50 and 42.
            return String.format("legendary_monsters:orb %.2f %.2f %.2f %.2f %.2f %d", this.r, this.g, this.b, this.scale, this.life, this.entityId);
        }
    }
}
