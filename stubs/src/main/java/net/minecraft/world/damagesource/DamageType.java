// Stand-in for net.minecraft.world.damagesource.DamageType, which can't be had here.
package net.minecraft.world.damagesource;

/**
 * A kind of damage; its message id names it in death messages and checks ("explosion" …).
 */
public record DamageType(String msgId) {
}
