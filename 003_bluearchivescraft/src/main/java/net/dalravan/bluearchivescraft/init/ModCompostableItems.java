/*
 * During common setup, adds four mod items to ComposterBlock.f_51914_ with the value 1.0f each.
 * The work runs through enqueueWork so it happens on the main thread after the parallel setup
 * phase.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.level.block.ComposterBlock;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModCompostableItems {
    @SubscribeEvent
    public static void addComposterItems(FMLCommonSetupEvent event) {
        // 添加自定义可堆肥物品
        event.enqueueWork(() -> {
            // put overwrites any value already stored for the same item, so the last write wins.
            // The items must already be registered, because get() is called here.
            ComposterBlock.f_51914_.put(ModItems.Mysterious_Fragments_BOOK.get(), 1.0f);
            ComposterBlock.f_51914_.put(ModItems.AdultCARD.get(), 1.0f);
            ComposterBlock.f_51914_.put(ModItems.CreditPoint.get(), 1.0f);
            ComposterBlock.f_51914_.put(ModItems.CreditPointFake.get(), 1.0f);
        });
    }
}
