/*
 * Holds the terramity item register, which TerramityMod attaches to the mod event bus, and its one
 * entry, an Item whose properties pass 1 to m_41487_.
 */
package net.mcreator.terramity.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TerramityModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "terramity");
	/**
	 * Worn on the head, it shows the scouter overlay (ScouterOverlayDisplayOverlayIngameProcedure).
	 */
	public static final RegistryObject<Item> SCOUTER = REGISTRY.register("scouter", () -> new Item(new Item.Properties().m_41487_(1)));
}
