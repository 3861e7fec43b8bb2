/*
 * Passes (0, -0.5, 0) to m_20256_ on the entity. On a ServerLevel it also calls m_8767_ with the
 * FIRE particle at (x, y, z) and the arguments 2, 0, 0, 0 and 0.1; on any other level only the
 * vector call runs.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;

public class FireMob {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		entity.m_20256_(new Vec3(0, -0.5, 0));
		if (world instanceof ServerLevel _level)
			_level.m_8767_((SimpleParticleType) ModParticleTypes.FIRE.get(), x, y, z, 2, 0, 0, 0, 0.1);
	}
}
