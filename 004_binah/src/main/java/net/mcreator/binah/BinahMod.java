package net.mcreator.binah;

import net.mcreator.binah.init.BinahModEntities;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Registers the entity types on the mod bus; BinahModEntities and BinahModEntityRenderers join
 * the mod bus as this mod's event subscribers.
 */
@Mod("binah")
public class BinahMod {
	public static final String MODID = "binah";

	public BinahMod() {
		BinahModEntities.REGISTRY.register(FMLJavaModLoadingContext.get().getModEventBus());
	}
}
