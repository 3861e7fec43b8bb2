package net.dalravan.bluearchivescraft.util;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

/**
 * 伤害工具。
 * Built once from the first level an entity joins; from then on it hands out that level's damage
 * sources and tells damage kinds apart by their message id.
 */
public class DamageHelper {
    private static DamageHelper damage;
    private final Level level;

    public DamageHelper(Level level) {
        this.level = level;
        damage = this;
    }

    /**
     * Null until the first level has been seen.
     */
    public static DamageHelper getDamage() {
        return damage;
    }

    public DamageSources getDamageSources() {
        return level.m_269111_();
    }

    private static boolean is(DamageSource source, String... ids) {
        String id = source.m_19385_();
        for (String candidate : ids) {
            if (candidate.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public boolean isFellOutOfWorld(DamageSource source) {
        return is(source, "outOfWorld");
    }

    public boolean inFire(DamageSource source) {
        return is(source, "inFire");
    }

    public boolean onFire(DamageSource source) {
        return is(source, "onFire");
    }

    public boolean isDryOut(DamageSource source) {
        return is(source, "dryout");
    }

    /**
     * Any burning: in fire, on fire, lava, magma floor, fireballs.
     */
    public boolean isAllFire(DamageSource source) {
        return is(source, "inFire", "onFire", "lava", "hotFloor", "fireball", "unattributedFireball");
    }

    public boolean isExplosion(DamageSource source) {
        return is(source, "explosion", "explosion.player", "badRespawnPoint", "fireworks");
    }

    public boolean isFall(DamageSource source) {
        return is(source, "fall");
    }

    public boolean isLava(DamageSource source) {
        return is(source, "lava");
    }

    public boolean isMagic(DamageSource source) {
        return is(source, "magic", "indirectMagic");
    }
}
