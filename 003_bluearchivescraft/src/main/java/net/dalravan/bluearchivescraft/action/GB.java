package net.dalravan.bluearchivescraft.action;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.entity.effect.GBEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.item.GeburaBankaiItem;

public class GB {
    public static void execute(Entity entity) {
        if (entity == null)
            return;

        // Acts only when the m_21205_() item is a GeburaBankaiItem, and spawns only on a
        // ServerLevel.
        if (entity instanceof LivingEntity living && living.m_21205_().m_41720_() instanceof GeburaBankaiItem) {
            if (living.f_19853_ instanceof ServerLevel level) {
                GBEntity entityToSpawn = new GBEntity((EntityType) ModEntities.GB.get(), level);
                // Spawns one block above the caster. The random angle here comes before the
                // look-based yaw set below.
                entityToSpawn.m_7678_(living.m_20185_(), living.m_20186_() + 1, living.m_20189_(), living.f_19853_.m_213780_().m_188501_() * 360F, 0F);
                entityToSpawn.m_6518_(level, living.f_19853_.m_6436_(entityToSpawn.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                Vec3 lookDirection = living.m_20154_();
                // atan2 in degrees minus 90. For example, f_82481_ = 1 and f_82479_ = 0 gives 90 -
                // 90 = 0. With f_82479_ = 1 and f_82481_ = 0, the result is -90.
                float yaw = (float) (Math.atan2(lookDirection.f_82481_, lookDirection.f_82479_) * (180F / Math.PI)) - 90F;
                entityToSpawn.m_146922_(yaw);
                entityToSpawn.f_20885_ = yaw;
                entityToSpawn.setPlayerLock(living, 0.5D);
                // The entity is added only after its yaw and player lock are set.
                living.f_19853_.m_7967_(entityToSpawn);
                living.m_6674_(InteractionHand.MAIN_HAND);
            }
        }
    }
}
