package net.dalravan.bluearchivescraft.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载类。
 * Loads the mod's central helper classes at construction, before any event can reach them, so
 * their static state (registries read lazily, shared maps) exists from the start.
 */
public class LoadedClass {
    private static final String[] CLASSES = {
            "net.dalravan.bluearchivescraft.util.BlueArchivesUtil",
            "net.dalravan.bluearchivescraft.util.BlueArchivesLogger",
            "net.dalravan.bluearchivescraft.util.AttributeUtil",
            "net.dalravan.bluearchivescraft.init.ModGameRules"
    };
    private static final List<Class<?>> loaded = new ArrayList<>();

    public static void setup() {
        for (String name : CLASSES) {
            try {
                loaded.add(Class.forName(name, true, LoadedClass.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                BlueArchivesLogger.getLogger().warn("Could not load {}: {}", name, e.toString());
            }
        }
    }
}
