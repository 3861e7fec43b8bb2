/*
 * Registers a single enchantment, "unbreakable", in a deferred enchantment registry under the
 * "blue_archivescraft" id space. It is built with the UnbreakableEnchantment no-arg constructor.
 * The field resolves only after REGISTRY is attached to the mod event bus.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.enchantment.UnbreakableEnchantment;

public class ModEnchantments {
    public static final DeferredRegister<Enchantment> REGISTRY = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "blue_archivescraft");

    public static final RegistryObject<Enchantment> Unbreakable = REGISTRY.register("unbreakable", UnbreakableEnchantment::new);

}
