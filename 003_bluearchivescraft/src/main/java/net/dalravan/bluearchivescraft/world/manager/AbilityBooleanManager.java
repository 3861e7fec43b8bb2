/*
 * Keeps one AbilityBooleanFile per ability name in a static concurrent map, creating it on first
 * request from either a server or a path. When a call passes no default, the shared global default
 * is used instead. check only reads an entry that already exists, while checkOrCreate first
 * registers the entry and then asks that file; when no file can be made, both return a default
 * value.
 */
package net.dalravan.bluearchivescraft.world.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.dalravan.bluearchivescraft.world.AbilityBooleanFile;

public class AbilityBooleanManager {
    /**
     * computeIfAbsent stores nothing when the mapping function returns null, so a null server or
     * path leaves no entry behind and a later call can still create one.
     */
    private static final Map<String, AbilityBooleanFile> ABILITY_FILES = new ConcurrentHashMap<>();
    private static boolean globalDefaultValue = false;

    private AbilityBooleanManager() {
    }

    public static void setGlobalDefaultValue(boolean defaultValue) {
        globalDefaultValue = defaultValue;
    }

    /**
     * Once a name is cached, later calls get that same file back even if they pass a different
     * server, path or default.
     */
    public static AbilityBooleanFile getOrCreate(String name, MinecraftServer server, Boolean defaultValue) {
        return ABILITY_FILES.computeIfAbsent(name, k ->
            server != null ? new AbilityBooleanFile(name, server, defaultValue != null ? defaultValue : globalDefaultValue) : null
        );
    }

    public static AbilityBooleanFile getOrCreate(String name, String path, Boolean defaultValue) {
        return ABILITY_FILES.computeIfAbsent(name, k ->
            path != null ? new AbilityBooleanFile(name, path, defaultValue != null ? defaultValue : globalDefaultValue) : null
        );
    }
    public static AbilityBooleanFile getOrCreate(String name, MinecraftServer server) {
        return getOrCreate(name, server, null);
    }

    public static boolean check(String name) {
        AbilityBooleanFile file = ABILITY_FILES.get(name);
        return file != null ? file.check() : globalDefaultValue;
    }

    public static boolean checkOrCreate(String name, MinecraftServer server, Boolean defaultValue) {
        AbilityBooleanFile file = getOrCreate(name, server, defaultValue);
        // A null file here means the server was null, so the per-call default wins, then the
        // global one.
        return file != null ? file.checkOrCreate() : (defaultValue != null ? defaultValue : globalDefaultValue);
    }

    public static boolean checkOrCreate(String name, String path, Boolean defaultValue) {
        AbilityBooleanFile file = getOrCreate(name, path, defaultValue);
        return file != null ? file.checkOrCreate() : (defaultValue != null ? defaultValue : globalDefaultValue);
    }

    public static boolean checkOrCreate(String name, MinecraftServer server) {
        return checkOrCreate(name, server, null);
    }
}
