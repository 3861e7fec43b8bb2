/*
 * Gives four mod items a furnace burn time through Forge's fuel event: 400 ticks for three of them
 * and 800 for AdultCARD. Any other item leaves the event unchanged.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ModFuelItems {
    @SubscribeEvent
    public static void furnaceFuelBurnTimeEvent(FurnaceFuelBurnTimeEvent event) {
        ItemStack itemstack = event.getItemStack();
        // Each check compares by identity. 400 ticks is twenty seconds, which is two standard
        // 200-tick smelts.
        if (itemstack.m_41720_() == ModItems.Mysterious_Fragments_BOOK.get()) {
            event.setBurnTime(400);
        }
        if (itemstack.m_41720_() == ModItems.CreditPoint.get()) {
            event.setBurnTime(400);
        }
        if (itemstack.m_41720_() == ModItems.CreditPointFake.get()) {
            event.setBurnTime(400);
        }
        if (itemstack.m_41720_() == ModItems.AdultCARD.get()) {
            event.setBurnTime(800);
        }
    }
}
