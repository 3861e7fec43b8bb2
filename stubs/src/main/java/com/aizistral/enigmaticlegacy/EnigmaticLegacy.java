// Stand-in for com.aizistral.enigmaticlegacy.EnigmaticLegacy, which can't be had here.
package com.aizistral.enigmaticlegacy;

import com.aizistral.enigmaticlegacy.registries.EnigmaticItems;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Enigmatic Legacy is installed: the host loads it, and it registers the cursed ring and the forbidden fruit. */
@Mod("enigmaticlegacy")
public class EnigmaticLegacy {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "enigmaticlegacy");

    public EnigmaticLegacy() {
        ITEMS.register("cursed_ring", () -> EnigmaticItems.CURSED_RING);
        ITEMS.register("forbidden_fruit", () -> EnigmaticItems.FORBIDDEN_FRUIT);
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
