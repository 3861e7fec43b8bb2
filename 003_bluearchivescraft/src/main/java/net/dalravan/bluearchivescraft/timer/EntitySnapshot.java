/*
 * Captures an entity's registry key, its block position and a tag filled by m_20240_, and can
 * later create a copy of that entity in a server level.
 */
package net.dalravan.bluearchivescraft.timer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class EntitySnapshot {
    private ResourceLocation entityType;
    private BlockPos pos;
    private CompoundTag nbt;

    private EntitySnapshot() {}

    public static EntitySnapshot fromEntity(Entity entity) {
        EntitySnapshot snapshot = new EntitySnapshot();
        snapshot.entityType = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        snapshot.pos = entity.m_20183_();
        snapshot.nbt = new CompoundTag();
        entity.m_20240_(snapshot.nbt);
        return snapshot;
    }

    public void spawn(ServerLevel level) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(entityType);

        // An unregistered key or a failed creation silently spawns nothing.
        if (type != null) {
            Entity entity = type.m_20615_(level);
            if (entity != null) {
                entity.m_20258_(nbt);
                // This runs after the tag load, so it is the last position write. x and z are
                // centred in the block, so (10, 64, -3) becomes (10.5, 64, -2.5).
                entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                level.m_7967_(entity);
            }
        }
    }
}
