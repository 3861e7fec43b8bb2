// Stand-in for net.minecraft.world.damagesource.DamageSources, which can't be had here.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * A level's factory of damage sources (Level.f_268497_ / m_269111_, Entity.m_269291_).
 */
public class DamageSources {
    private final DamageSource generic = new DamageSource(type("generic"));
    private final DamageSource magic = new DamageSource(type("magic"));
    private final DamageSource outOfWorld = new DamageSource(type("out_of_world", "outOfWorld"));
    private final DamageSource starve = new DamageSource(type("starve"));
    private final DamageSource flyIntoWall = new DamageSource(type("fly_into_wall", "flyIntoWall"));

    private static Holder<DamageType> type(String name) {
        return type(name, name);
    }

    private static Holder<DamageType> type(String name, String msgId) {
        ResourceKey<DamageType> key = DamageTypes.key(name);
        return new Holder.Reference<>(key, new DamageType(msgId));
    }

    /** generic */
    public DamageSource m_269341_() {
        return this.generic;
    }

    /** magic */
    public DamageSource m_269425_() {
        return this.magic;
    }

    /** fellOutOfWorld (the void) */
    public DamageSource m_269264_() {
        return this.outOfWorld;
    }

    /** starve */
    public DamageSource m_269064_() {
        return this.starve;
    }

    /** flyIntoWall */
    public DamageSource m_269515_() {
        return this.flyIntoWall;
    }

    /** playerAttack */
    public DamageSource m_269075_(Player player) {
        return new DamageSource(type("player_attack", "player"), player);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(type("mob_attack", "mob"), mob);
    }

    /** explosion */
    public DamageSource m_269036_(Entity source, Entity attacker) {
        return new DamageSource(type(attacker instanceof Player ? "player_explosion" : "explosion",
                attacker instanceof Player ? "explosion.player" : "explosion"), source, attacker);
    }

    /** fireball */
    public DamageSource m_269453_(Entity fireball, Entity thrower) {
        return new DamageSource(type(thrower == null ? "unattributed_fireball" : "fireball", "fireball"), fireball, thrower);
    }

    /** mobProjectile */
    public DamageSource m_269299_(Entity projectile, Entity thrower) {
        return new DamageSource(type("mob_projectile", "mob"), projectile, thrower);
    }
}
