/*
 * Defines an arrow-based projectile that carries no item, because both item overrides return
 * ItemStack.f_41583_. It can be built from its registered type or from a Forge spawn message.
 */
package net.mcreator.binah.entity;

import net.mcreator.binah.init.BinahModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class DroneBulletEntity extends AbstractArrow implements ItemSupplier {
	public DroneBulletEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BinahModEntities.DRONE_BULLET.get(), world);
	}

	public DroneBulletEntity(EntityType<? extends DroneBulletEntity> type, Level world) {
		super(type, world);
		// Passes 3 to m_36781_ on every instance, the lowest of the projectile values here (3, 6,
		// 8, 10, 12).
		this.m_36781_(3);
	}

	@Override
	public ItemStack m_7846_() {
		return ItemStack.f_41583_;
	}

	@Override
	protected ItemStack m_7941_() {
		return ItemStack.f_41583_;
	}
}
