// Stand-in for top.theillusivec4.curios.api.type.capability.ICuriosItemHandler, which can't be had here.
package top.theillusivec4.curios.api.type.capability;

import java.util.LinkedHashMap;
import java.util.Map;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    /** Slot identifier to its stacks. */
    Map<String, ICurioStacksHandler> getCurios();

    /** An entity's curios: one stacks handler per slot type, of that type's size. */
    class Handler implements ICuriosItemHandler {
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

        public Handler(Map<String, Integer> slotTypes) {
            slotTypes.forEach((identifier, size) -> curios.put(identifier, new ICurioStacksHandler.Handler(size)));
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() {
            return curios;
        }
    }
}
