package net.mcreator.terramity.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The scouter overlay shows while the entity wears the scouter (terramity:scouter) on its head.
 */
public class ScouterOverlayDisplayOverlayIngameProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		return entity instanceof LivingEntity _entGetArmor
				&& new ResourceLocation("terramity", "scouter").equals(ForgeRegistries.ITEMS.getKey(_entGetArmor.m_6844_(EquipmentSlot.HEAD).m_41720_()));
	}
}
