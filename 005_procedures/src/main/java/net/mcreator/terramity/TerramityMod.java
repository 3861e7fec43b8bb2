/*
 * Forge constructs this class at mod loading for the id terramity. The constructor hands the
 * mob-effect, entity and item deferred registers to the mod event bus, so their entries are
 * created when the registry events fire.
 */
package net.mcreator.terramity;

import net.mcreator.terramity.init.TerramityModEntities;
import net.mcreator.terramity.init.TerramityModItems;
import net.mcreator.terramity.init.TerramityModMobEffects;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("terramity")
public class TerramityMod {
	public static final String MODID = "terramity";

	public TerramityMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		TerramityModMobEffects.REGISTRY.register(bus);
		TerramityModEntities.REGISTRY.register(bus);
		TerramityModItems.REGISTRY.register(bus);
	}
}
