// Stand-in for net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent, which can't be had here.
package net.minecraftforge.common.capabilities;

import java.util.HashSet;
import java.util.Set;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    private final Set<Class<?>> registered = new HashSet<>();

    /**
     * This stub only stores the type, while Forge registers the capability.
     */
    public <T> void register(Class<T> type) {
        registered.add(type);
    }
}
