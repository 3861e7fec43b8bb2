// Stand-in for net.minecraft.world.damagesource.DamageSources, which can't be had here.
package net.minecraft.world.damagesource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * A level's factory of damage sources (Level.f_268497_ / m_269111_, Entity.m_269291_). Their
 * types come from the damage type registry, which is filled once: the game's types these sources
 * use, and the types of the loaded data (data/namespace/damage_type/path.json on the classpath).
 */
public class DamageSources {
    /**
     * A single static registry filled at class load, whereas the game looks damage types up in the
     * level's registry access.
     */
    private static final Registry<DamageType> TYPES = RegistryAccess.LIVE.m_175515_(Registries.f_268580_);

    static {
        String[][] game = {{"generic", "generic"}, {"magic", "magic"}, {"out_of_world", "outOfWorld"}, {"starve", "starve"},
                {"fly_into_wall", "flyIntoWall"}, {"player_attack", "player"}, {"mob_attack", "mob"}, {"explosion", "explosion"},
                {"player_explosion", "explosion.player"}, {"fireball", "fireball"}, {"unattributed_fireball", "onFire"},
                {"mob_projectile", "mob"}, {"fall", "fall"}};
        for (String[] type : game) {
            Registry.m_122965_(TYPES, new ResourceLocation(type[0]), new DamageType(type[1]));
        }
        loadDataTypes();
    }

    private final DamageSource generic = new DamageSource(type("generic"));
    private final DamageSource magic = new DamageSource(type("magic"));
    private final DamageSource outOfWorld = new DamageSource(type("out_of_world"));
    private final DamageSource starve = new DamageSource(type("starve"));
    private final DamageSource flyIntoWall = new DamageSource(type("fly_into_wall"));

    private static Holder<DamageType> type(String name) {
        return TYPES.m_246971_(DamageTypes.key(name));
    }

    /**
     * Scans data folders and jars on the class path, whereas the game loads damage types from data
     * packs.
     */
    private static void loadDataTypes() {
        try {
            Enumeration<URL> roots = DamageSources.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    Path data = Path.of(root.toURI());
                    try (Stream<Path> files = Files.walk(data)) {
                        for (Path f : (Iterable<Path>) files::iterator) {
                            register(data.relativize(f).toString().replace('\\', '/'), () -> Files.newInputStream(f));
                        }
                    }
                } else if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
                        if (entry.getName().startsWith("data/")) {
                            register(entry.getName().substring(5), () -> jar.getInputStream(entry));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Opener {
        InputStream open() throws IOException;
    }

    /** path: namespace/damage_type/name.json below data/ */
    private static void register(String path, Opener opener) throws IOException {
        String[] parts = path.split("/", 3);
        if (parts.length < 3 || !parts[1].equals("damage_type") || !parts[2].endsWith(".json")) {
            return;
        }
        try (InputStream in = opener.open()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            String name = parts[2].substring(0, parts[2].length() - ".json".length());
            // Keeps only message_id, whereas the game's damage type also reads scaling and
            // exhaustion.
            Registry.m_122965_(TYPES, new ResourceLocation(parts[0], name), new DamageType(json.get("message_id").getAsString()));
        }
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
        return new DamageSource(type("player_attack"), player);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(type("mob_attack"), mob);
    }

    /** explosion */
    public DamageSource m_269036_(Entity source, Entity attacker) {
        // Picks player_explosion only for a Player attacker, whereas the game picks it whenever
        // both entities are non-null.
        return new DamageSource(type(attacker instanceof Player ? "player_explosion" : "explosion"), source, attacker);
    }

    /** fireball */
    public DamageSource m_269453_(Entity fireball, Entity thrower) {
        // With no thrower the causing entity stays null, whereas the game makes the fireball both
        // the direct and the causing entity.
        return new DamageSource(type(thrower == null ? "unattributed_fireball" : "fireball"), fireball, thrower);
    }

    /** mobProjectile */
    public DamageSource m_269299_(Entity projectile, Entity thrower) {
        return new DamageSource(type("mob_projectile"), projectile, thrower);
    }
}
