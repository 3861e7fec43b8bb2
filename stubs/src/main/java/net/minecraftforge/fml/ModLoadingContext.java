// Stand-in for net.minecraftforge.fml.ModLoadingContext, which can't be had here.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * Forge keeps one loading context per thread; this stub shares a single instance, and so one
     * active container, across all threads.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        return activeContainer;
    }

    public void setActiveContainer(ModContainer container) {
        activeContainer = container;
    }

    public String getActiveNamespace() {
        return activeContainer == null ? "minecraft" : activeContainer.getModId();
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        registerConfig(type, spec, getActiveNamespace() + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        ModConfig.register(new ModConfig(type, spec, activeContainer, fileName));
    }

    public <T> void registerExtensionPoint(Class<T> point, java.util.function.Supplier<T> extension) {
        activeContainer.registerExtensionPoint(point, extension);
    }
}
