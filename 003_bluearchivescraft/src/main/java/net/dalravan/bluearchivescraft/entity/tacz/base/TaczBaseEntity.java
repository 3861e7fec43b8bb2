package net.dalravan.bluearchivescraft.entity.tacz.base;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Base of every TaCZ gun mob. TaczHandler.isTaczEntity and RabuTNTEntity tell these mobs apart by
 * this class.
 */
public abstract class TaczBaseEntity extends Monster {
    protected TaczBaseEntity(EntityType<? extends TaczBaseEntity> type, Level world) {
        super(type, world);
    }
}
