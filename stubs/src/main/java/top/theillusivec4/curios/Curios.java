// Stand-in for top.theillusivec4.curios.Curios, which can't be had here.
package top.theillusivec4.curios;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.Mod;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Curios is installed: the host loads it, so the slot types other mods send it are kept (see
 * CuriosApi), and each tick every worn curio gets its curioTick.
 */
@Mod("curios")
public class Curios {
    public Curios() {
        MinecraftForge.EVENT_BUS.addListener(Curios::tickCurios);
    }

    private static void tickCurios(LivingEvent.LivingTickEvent event) {
        ICuriosItemHandler handler = CuriosApi.getCuriosHelper().getCuriosHandler(event.getEntity()).resolve().orElse(null);
        if (handler == null) {
            return;
        }
        for (Map.Entry<String, ICurioStacksHandler> slot : handler.getCurios().entrySet()) {
            for (int i = 0; i < slot.getValue().getSlots(); i++) {
                ItemStack stack = slot.getValue().getStacks().getStackInSlot(i);
                if (!stack.m_41619_() && stack.m_41720_() instanceof ICurioItem curio) {
                    curio.curioTick(new SlotContext(slot.getKey(), event.getEntity(), i, false, true), stack);
                }
            }
        }
    }
}
