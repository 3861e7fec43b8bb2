// Stand-in for net.minecraft.world.damagesource.DamageSource, which can't be had here.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/**
 * One hit's cause: its damage type, the entity that dealt it directly (an arrow, the attacker
 * itself) and the entity responsible for it.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    /** getEntity: who is responsible for the hit. */
    public Entity m_7639_() {
        return this.causingEntity;
    }

    /** getDirectEntity: what touched the target. */
    public Entity m_7640_() {
        return this.directEntity;
    }

    /** scalesWithDifficulty */
    public boolean m_7986_() {
        return this.causingEntity != null && !(this.causingEntity instanceof net.minecraft.world.entity.player.Player);
    }

    /** getMsgId */
    public String m_19385_() {
        return this.type.m_203334_().msgId();
    }

    /** is: whether this hit is of the given damage type. */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return this.type.m_203565_(key);
    }
}
