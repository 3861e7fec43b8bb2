// Stand-in for top.theillusivec4.curios.api.CuriosApi, which can't be had here.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

public class CuriosApi {
    /** Each living entity's curio slots, made on first use from the slot types sent to curios. */
    private static final Map<LivingEntity, ICuriosItemHandler> HANDLERS = new WeakHashMap<>();

    private static final ICuriosHelper HELPER = entity -> {
        if (entity == null) {
            return LazyOptional.empty();
        }
        ICuriosItemHandler handler = HANDLERS.computeIfAbsent(entity, e -> new ICuriosItemHandler.Handler(SlotTypeMessage.registered()));
        return LazyOptional.of(() -> handler);
    };

    public static ICuriosHelper getCuriosHelper() {
        return HELPER;
    }
}
