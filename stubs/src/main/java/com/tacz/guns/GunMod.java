// Stand-in for com.tacz.guns.GunMod, which can't be had here.
package com.tacz.guns;

import com.tacz.guns.init.ModItems;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Timeless and Classics Zero is installed: the host loads it, and it registers its gun item. */
@Mod("tacz")
public class GunMod {
    public GunMod() {
        ModItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
