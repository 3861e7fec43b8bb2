/*
 * Defines a thrown item projectile shown as the perorod egg item. When it hits anything, the
 * server spawns a PerorodEntity at the projectile's position, broadcasts entity event 3 and
 * removes the projectile. The constructors build it from a type, a thrower, coordinates or a spawn
 * packet, and the last three use the registered perorod projectile type.
 */
package net.dalravan.bluearchivescraft.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.geo.PerorodEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;

import org.jetbrains.annotations.NotNull;

public class Perorod extends ThrowableItemProjectile {
    public Perorod(EntityType<? extends Perorod> type, Level world) {
        super(type, world);
    }

    public Perorod(Level world, LivingEntity entity) {
        super(ModEntities.perorod_projectile.get(), entity, world);
    }

    public Perorod(Level world, double x, double y, double z) {
        super(ModEntities.perorod_projectile.get(), x, y, z, world);
    }

    public Perorod(PlayMessages.SpawnEntity spawnEntity, Level level) {
        this(ModEntities.perorod_projectile.get(), level);
    }

    @Override
    protected @NotNull Item m_7881_() {
        return ModItems.perorod_egg.get();
    }



    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The parent hit handling runs on both sides first; the spawn, the event and the discard
        // happen only on the server, so clients create no copy of the PerorodEntity.
        if (!this.m_9236_().f_46443_) {
            PerorodEntity product = new PerorodEntity(ModEntities.perorod.get(),f_19853_);
            product.m_6034_(this.m_20185_(),this.m_20186_(),this.m_20189_());
            f_19853_.m_7967_(product);
            this.m_9236_().m_7605_(this, (byte) 3);
            this.m_146870_();
        }
    }
}
