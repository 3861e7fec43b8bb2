/*
 * Summons a GBEntity for a living entity whose m_21205_ item is a GeburaBankaiItem. It does so
 * only on a ServerLevel, only when countEntities finds no GBEntity within 200, and only after
 * consumeCost(1) succeeds. The new entity is placed one block above the caster, set up through
 * m_6518_, turned to the caster's look direction, locked to the caster with 0.5, added to the
 * level, and then m_6674_ is called with the main hand.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.entity.effect.GBEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.item.GeburaBankaiItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class GB {
    public static void execute(Entity entity) {
        if (entity == null)
            return;

        if (entity instanceof LivingEntity livingEntity && (livingEntity.m_21205_().m_41720_() instanceof GeburaBankaiItem)) {
            if (livingEntity.f_19853_ instanceof ServerLevel _level) {
                // The count check runs before consumeCost, so a refused summon never reaches the
                // cost call.
                if (!(BlueArchivesUtil.countEntities(livingEntity, 200, GBEntity.class) > 0)) {
                    if (BlueArchivesUtil.consumeCost(livingEntity, 1)) {
                        GBEntity entityToSpawn = new GBEntity(ModEntities.GB.get(), _level);
                        // The random yaw from m_188501_ times 360 is replaced by m_146922_ below,
                        // after m_6518_ has run.
                        entityToSpawn.m_7678_(livingEntity.m_20185_(), livingEntity.m_20186_() + 1, livingEntity.m_20189_(), livingEntity.f_19853_.m_213780_().m_188501_() * 360, 0);
                        entityToSpawn.m_6518_(_level, livingEntity.f_19853_.m_6436_(entityToSpawn.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                        // Turn the summoned entity to face where the caster is looking
                        Vec3 vec3 = livingEntity.m_20154_();
                        // atan2(z, x) of the look vector, turned into degrees, minus 90. For
                        // example, a look vector of (0, 0, 1) gives 90 - 90 = 0, and (1, 0, 0)
                        // gives 0 - 90 = -90.
                        float yaw = (float) (Math.atan2(vec3.f_82481_, vec3.f_82479_) * (180F / Math.PI)) - 90.0F;
                        entityToSpawn.m_146922_(yaw);
                        // f_20885_ gets the same yaw, so both angles agree before the entity is
                        // added.
                        entityToSpawn.f_20885_ = yaw;
                        entityToSpawn.setPlayerLock(livingEntity, 0.5F);
                        // The entity is added only after every setup step above.
                        livingEntity.f_19853_.m_7967_(entityToSpawn);
                        livingEntity.m_6674_(InteractionHand.MAIN_HAND);
                    }
                }
            }
        }
    }
}
