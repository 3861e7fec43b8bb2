// Stand-in for net.minecraftforge.common.ForgeConfigSpec, which can't be had here.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraftforge.fml.config.IConfigSpec;

/**
 * Values live in memory; the file is plain "section.key = value" lines, read when the config is
 * registered and written by save().
 */
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() {
        return file != null;
    }

    /**
     * Forge hands the spec an already parsed TOML config, but this stub takes the file path and
     * reads and rewrites plain key = value lines itself; entries that are missing or fail to parse
     * fall back to their defaults.
     */
    @Override
    public void acceptConfig(Path file) {
        this.file = file;
        Map<String, String> read = new HashMap<>();
        if (Files.exists(file)) {
            try {
                for (String line : Files.readAllLines(file)) {
                    int eq = line.indexOf('=');
                    if (eq > 0 && !line.startsWith("#")) {
                        read.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (ConfigValue<?> v : values) {
            v.value = null;
            String text = read.get(v.getKey());
            if (text != null) {
                v.load(text);
            }
        }
        save();
    }

    public void save() {
        if (file == null) {
            return;
        }
        StringBuilder out = new StringBuilder();
        for (ConfigValue<?> v : values) {
            if (v.comment != null) {
                out.append("# ").append(v.comment.replace("\n", "\n# ")).append('\n');
            }
            out.append(v.getKey()).append(" = ").append(v.get()).append('\n');
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        /**
         * This stub ignores the key, while Forge's builder records the translation key for the
         * next value.
         */
        public Builder translation(String translationKey) {
            return this;
        }

        /**
         * This stub ignores the flag, while Forge's builder marks the next value as needing a
         * world restart.
         */
        public Builder worldRestart() {
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            // This stub drops a pending comment here, while Forge's builder attaches it to the
            // section being pushed; no section comments are written to the file.
            comment = null;
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        private List<String> path(String key) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(Arrays.asList(key.split("\\.")));
            return p;
        }

        /**
         * Only Integer, Long, Double, Boolean and String defaults are parsed back from the file. A
         * value of any other class reads as null in load, so it is not loaded from the file and
         * keeps its default until set is called.
         */
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) defaultValue.getClass();
            return add(new ConfigValue<>(path(path), defaultValue, text -> parse(type, text)));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue, min, max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(path(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new ArrayList<>(values));
        }

        @SuppressWarnings("unchecked")
        private static <T> T parse(Class<T> type, String text) {
            if (type == Integer.class) return (T) Integer.valueOf(text);
            if (type == Long.class) return (T) Long.valueOf(text);
            if (type == Double.class) return (T) Double.valueOf(text);
            if (type == Boolean.class) return (T) Boolean.valueOf(text);
            if (type == String.class) return (T) text;
            return null;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<String, T> parser;
        ForgeConfigSpec spec;
        String comment;
        T value;

        ConfigValue(List<String> path, T defaultValue, Function<String, T> parser) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.parser = parser;
        }

        String getKey() {
            return String.join(".", path);
        }

        void load(String text) {
            try {
                T parsed = parser.apply(text);
                if (parsed != null && accepts(parsed)) {
                    value = parsed;
                }
            } catch (RuntimeException e) {
                value = null;
            }
        }

        boolean accepts(T v) {
            return true;
        }

        public List<String> getPath() {
            return path;
        }

        @Override
        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value == null ? defaultValue : value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }

        public void save() {
            spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, Boolean::valueOf);
        }
    }

    /** A number value that accepts only what lies between its min and max. */
    static class RangedValue<T extends Comparable<T>> extends ConfigValue<T> {
        private final T min, max;

        RangedValue(List<String> path, T defaultValue, T min, T max, Function<String, T> parser) {
            super(path, defaultValue, parser);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(T v) {
            return v.compareTo(min) >= 0 && v.compareTo(max) <= 0;
        }
    }

    public static class IntValue extends RangedValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, min, max, Integer::valueOf);
        }
    }

    public static class LongValue extends RangedValue<Long> {
        LongValue(List<String> path, long defaultValue, long min, long max) {
            super(path, defaultValue, min, max, Long::valueOf);
        }
    }

    public static class DoubleValue extends RangedValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, min, max, Double::valueOf);
        }
    }
}
