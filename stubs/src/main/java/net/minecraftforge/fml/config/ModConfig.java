// Stand-in for net.minecraftforge.fml.config.ModConfig, which can't be had here.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModConfig {
    private static final List<ModConfig> CONFIGS = new ArrayList<>();
    private final Type type;
    private final IConfigSpec<?> spec;
    private final ModContainer container;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec<?> spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    /** Registering loads the config at once (the host loads client/common configs at start). */
    public static void register(ModConfig config) {
        CONFIGS.add(config);
        config.spec.acceptConfig(config.getFullPath());
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec<?> getSpec() {
        return spec;
    }

    public String getModId() {
        return container == null ? "minecraft" : container.getModId();
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Every config type resolves under the config folder here; Forge keeps server configs in each
     * world's serverconfig folder instead.
     */
    public Path getFullPath() {
        return FMLPaths.CONFIGDIR.get().resolve(fileName);
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER;

        public String extension() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
