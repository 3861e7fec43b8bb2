/*
 * A simple particle type that also carries a damage value, fixed in the constructor and read back
 * through getDamage.
 */
package net.dalravan.bluearchivescraft.client.particle.base;

import net.minecraft.core.particles.SimpleParticleType;

public class DamageParticleType extends SimpleParticleType {
    private final float damage;

    public DamageParticleType(float damage) {
        super(false);
        this.damage = damage;
    }

    public float getDamage() {
        return damage;
    }
}
