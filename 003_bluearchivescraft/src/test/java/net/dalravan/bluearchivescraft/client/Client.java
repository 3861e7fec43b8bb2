package net.dalravan.bluearchivescraft.client;

import java.lang.reflect.Field;

import launcher.Launcher;
import net.dalravan.bluearchivescraft.entity.Game;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;

/** The started game seen from its client: the launcher boots the mods once per JVM and joins its client to the world. */
final class Client {
    private Client() {
    }

    static Launcher game() {
        return Game.game();
    }

    static LocalPlayer player() {
        return game().client().f_91074_;
    }

    /** A particle's position field (f_107212_ x, f_107213_ y, f_107214_ z). */
    static double position(Particle particle, String field) {
        try {
            Field f = Particle.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.getDouble(particle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
