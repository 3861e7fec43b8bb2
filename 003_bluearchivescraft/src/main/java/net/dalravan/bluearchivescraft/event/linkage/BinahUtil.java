/*
 * Builds a DroidEntity from the type held by BinahModEntities.DROID, places it at the given
 * coordinates with m_6034_, then adds it to the given world through m_7967_.
 */
package net.dalravan.bluearchivescraft.event.linkage;

import net.mcreator.binah.entity.DroidEntity;
import net.mcreator.binah.init.BinahModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BinahUtil {
    public static void spawn(Level world, double x, double y, double z) {
        DroidEntity residentEntity = new DroidEntity((EntityType) BinahModEntities.DROID.get(), world);
        residentEntity.m_6034_(x, y, z);
        world.m_7967_(residentEntity);
    }
}
