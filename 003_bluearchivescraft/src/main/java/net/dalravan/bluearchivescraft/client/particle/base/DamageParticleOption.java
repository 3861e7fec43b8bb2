/*
 * Particle options that carry a single float damage value for the HIT particle type. DESERIALIZER
 * rebuilds the value from either a command string or a network buffer, and m_7711_ writes it back
 * to a buffer. m_5942_ prints the type's registry key followed by the value, in a form the string
 * reader can parse again.
 */
package net.dalravan.bluearchivescraft.client.particle.base;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;

import org.jetbrains.annotations.NotNull;

import java.util.Locale;

public class DamageParticleOption implements ParticleOptions {
    public static final Deserializer<DamageParticleOption> DESERIALIZER = new Deserializer<>() {
        @Override
        public DamageParticleOption m_5739_(ParticleType<DamageParticleOption> pParticleType, StringReader pReader) throws CommandSyntaxException {
            // The text form is the type id, a space, then the number, so the space must be
            // consumed before readFloat.
            pReader.expect(' ');
            return new DamageParticleOption(pReader.readFloat());
        }

        @Override
        public DamageParticleOption m_6507_(ParticleType<DamageParticleOption> pParticleType, FriendlyByteBuf pBuffer) {
            // This reads the single float that m_7711_ writes, so both sides must keep the same
            // order and width.
            return new DamageParticleOption(pBuffer.readFloat());
        }
    };

    private final float damage;

    public DamageParticleOption(float damage) {
        this.damage = damage;
    }

    public float getDamage() {
        return damage;
    }

    @Override
    public @NotNull ParticleType<?> m_6012_() {
        return ModParticleTypes.HIT.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf pBuffer) {
        pBuffer.writeFloat(this.damage);
    }

    @Override
    public @NotNull String m_5942_() {
        // Locale.ROOT keeps a dot as the decimal mark, and the value is rounded to two places; for
        // example, 3.456 prints as 3.46.
        return String.format(Locale.ROOT, "%s %.2f", ForgeRegistries.PARTICLE_TYPES.getKey(m_6012_()), this.damage);
    }
}
