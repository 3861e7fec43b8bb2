// Stand-in for net.minecraft.world.level.GameRules, which can't be had here.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

/** A world's rules: every registered key with its value. */
public class GameRules {
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();
    private final Map<Key<?>, Object> rules = new LinkedHashMap<>();

    public GameRules() {
        GAME_RULE_TYPES.forEach((key, type) -> rules.put(key, type.create()));
    }

    /** register */
    public static <T> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (GAME_RULE_TYPES.put(key, type) != null) {
            throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        return key;
    }

    /** getRule */
    @SuppressWarnings("unchecked")
    public <T> T m_46170_(Key<T> key) {
        // A rule registered after construction is created on first read, unlike the game.
        return (T) rules.computeIfAbsent(key, k -> GAME_RULE_TYPES.get(k).create());
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    /**
     * Keys here compare by identity, unlike the game's, which are equal by name.
     */
    public static final class Key<T> {
        private final String id;
        private final Category category;

        public Key(String id, Category category) {
            this.id = id;
            this.category = category;
        }

        /** getId */
        public String m_46328_() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static final class Type<T> {
        private final java.util.function.Supplier<T> factory;

        Type(java.util.function.Supplier<T> factory) {
            this.factory = factory;
        }

        T create() {
            return factory.get();
        }
    }

    public enum Category {
        PLAYER,
        MOBS,
        SPAWNING,
        DROPS,
        UPDATES,
        CHAT,
        MISC
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        /** create */
        public static Type<BooleanValue> m_46250_(boolean defaultValue) {
            return new Type<>(() -> new BooleanValue(defaultValue));
        }

        /** get */
        public boolean m_46223_() {
            return value;
        }

        /** set */
        public void m_46246_(boolean value, net.minecraft.server.MinecraftServer server) {
            // The server is ignored; the game also runs the rule's change callback.
            this.value = value;
        }
    }
}
