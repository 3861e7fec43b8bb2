// Stand-in for net.minecraftforge.fml.ModContainer, which can't be had here.
package net.minecraftforge.fml;

import java.nio.file.Path;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
    private final String modId;
    private final Path source;
    /**
     * Forge builds a mod's bus to accept only events marked with IModBusEvent and throws on
     * listeners for other events; this plain EventBus takes any event type.
     */
    private final IEventBus eventBus = new EventBus();
    private Object mod;

    public ModContainer(String modId, Path source) {
        this.modId = modId;
        this.source = source;
    }

    public String getModId() {
        return modId;
    }

    public IModInfo getModInfo() {
        IModFileInfo file = () -> () -> source;
        return new IModInfo() {
            public String getModId() {
                return modId;
            }

            public IModFileInfo getOwningFile() {
                return file;
            }
        };
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public Object getMod() {
        return mod;
    }

    public void setMod(Object mod) {
        this.mod = mod;
    }

    private final java.util.Map<Class<?>, java.util.function.Supplier<?>> extensionPoints = new java.util.HashMap<>();

    /** Keeps what the mod offers for the point (its config screen, for one). */
    public <T> void registerExtensionPoint(Class<T> point, java.util.function.Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T> java.util.Optional<T> getCustomExtension(Class<T> point) {
        return java.util.Optional.ofNullable(extensionPoints.get(point)).map(supplier -> (T) supplier.get());
    }
}
