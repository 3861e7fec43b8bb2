/*
 * Carries the settings of one ring particle in three forms: parsed from command text, read from
 * and written to a network buffer, and printed back as text. The deserializer and RingData's write
 * method must use the same field order. The ring's particle type comes from ModParticles.RING, so
 * that registration has to run before RingData asks for it.
 */
package net.mirimex.legendary_monsters.Particle.custom;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mirimex.legendary_monsters.Particle.ModParticles;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/**
 * A flat ring that changes size over its duration.
 */
public class Circle {

    /**
     * Sent over the network by ordinal, so reordering or inserting constants changes which
     * behaviour a receiver decodes.
     */
    public enum EnumRingBehavior {
        GROW_THEN_SHRINK
    }

    /**
     * Orientation (yaw, pitch), duration in ticks, colour, scale, whether it faces the camera, and
     * how its size changes.
     */
    public static class RingData implements ParticleOptions {
        public static final Deserializer<RingData> DESERIALIZER = new Deserializer<>() {
            @Override
            public RingData m_5739_(ParticleType<RingData> type, StringReader reader) throws CommandSyntaxException {
                reader.skipWhitespace();
                float yaw = reader.readFloat();
                reader.skipWhitespace();
                float pitch = reader.readFloat();
                reader.skipWhitespace();
                int duration = reader.readInt();
                reader.skipWhitespace();
                float r = reader.readFloat();
                reader.skipWhitespace();
                float g = reader.readFloat();
                reader.skipWhitespace();
                float b = reader.readFloat();
                reader.skipWhitespace();
                float a = reader.readFloat();
                reader.skipWhitespace();
                float scale = reader.readFloat();
                reader.skipWhitespace();
                boolean facesCamera = reader.readBoolean();
                reader.skipWhitespace();
                return new RingData(yaw, pitch, duration, r, g, b, a, scale, facesCamera, EnumRingBehavior.valueOf(reader.readString()));
            }

            @Override
            public RingData m_6507_(ParticleType<RingData> type, FriendlyByteBuf buffer) {
                return new RingData(buffer.readFloat(), buffer.readFloat(), buffer.readInt(), buffer.readFloat(), buffer.readFloat(),
                        buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readBoolean(), EnumRingBehavior.values()[buffer.readInt()]);
            }
        };

        private final float yaw;
        private final float pitch;
        private final int duration;
        private final float r;
        private final float g;
        private final float b;
        private final float a;
        private final float scale;
        private final boolean facesCamera;
        private final EnumRingBehavior behavior;

        public RingData(float yaw, float pitch, int duration, float r, float g, float b, float a, float scale, boolean facesCamera, EnumRingBehavior behavior) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.duration = duration;
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
            this.scale = scale;
            this.facesCamera = facesCamera;
            this.behavior = behavior;
        }

        @Override
        public ParticleType<?> m_6012_() {
            return ModParticles.RING.get();
        }

        @Override
        public void m_7711_(FriendlyByteBuf buffer) {
            buffer.writeFloat(this.yaw);
            buffer.writeFloat(this.pitch);
            buffer.writeInt(this.duration);
            buffer.writeFloat(this.r);
            buffer.writeFloat(this.g);
            buffer.writeFloat(this.b);
            buffer.writeFloat(this.a);
            buffer.writeFloat(this.scale);
            buffer.writeBoolean(this.facesCamera);
            // The ordinal goes last as an int, matching the values() lookup on the reading side.
            buffer.writeInt(this.behavior.ordinal());
        }

        @Override
        public String m_5942_() {
            // Floats print with two decimals, so parsing this text back loses precision: a scale
            // of 1.256 prints as 1.26.
            return String.format("legendary_monsters:ring %.2f %.2f %d %.2f %.2f %.2f %.2f %.2f %b %s", this.yaw, this.pitch, this.duration,
                    this.r, this.g, this.b, this.a, this.scale, this.facesCamera, this.behavior);
        }
    }
}
