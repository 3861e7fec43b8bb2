/*
 * Effect entity that stays on its owner's position. It lasts 300 ticks, or in forever mode until a
 * living owner dies or loses the Horus effect. Until an owner is accepted, each tick searches
 * nearby players. Once a saved owner is loaded, setOwner accepts only the entity with that UUID.
 * The save data holds the Forever flag and the owner's UUID, so a reloaded instance waits for that
 * same player.
 */
package net.dalravan.bluearchivescraft.entity.effect;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import java.util.UUID;

public class HorusEntity extends Entity {
    public HorusEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.horus.get(), world);
        this.owner = null;
    }

    public HorusEntity(EntityType<HorusEntity> type, Level world) {
        super(type, world);
    }
    @Override
    public double m_6049_() {
        return -0.35;
    }
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_6000_(double distance, double damageMultiplier, double sqrtDeltaMovement) {
        return true;
    }

    @Override
    public boolean m_6783_(double distance) {
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        isForever = tag.m_128471_("Forever");
        // The owner entry is optional. Without it ownerUUID stays null and any player may be
        // adopted.
        if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner");
    }

    private Entity owner;
    private UUID ownerUUID;
    public void setOwner(Entity entity) {
        // A loaded instance takes only its saved owner.
        if (ownerUUID != null && entity != null && !ownerUUID.equals(entity.m_20148_())) return;
        // A null entity always passes the check and clears the owner.
        this.owner = entity;
    }
    public Entity getOwner() {
        return this.owner;
    }
    /**
     * isForever and the owner's UUID are written to and read from the tag.
     */
    private boolean isForever;
    public boolean isForever() {
        return isForever;
    }

    public void setForever(boolean forever) {
        isForever = forever;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128379_("Forever", isForever);
        // The saved UUID is kept while the owner has not been found again since loading, so saving
        // again does not drop it.
        UUID id = this.owner != null ? this.owner.m_20148_() : ownerUUID;
        if (id != null) tag.m_128362_("Owner", id);
    }

    @Override
    protected void m_8097_() {
    }
    @Override
    public void m_6075_() {
        super.m_6075_();
        // With no owner, it adopts the player from findToPlayerFirst within 4 (the saved owner, if any) and snaps to them.
        // Until a player is found it returns early, so timer does not advance.
        if (this.getOwner() == null) {
            Player player = BlueArchivesUtil.findToPlayerFirst(this, 4);
            if (player == null) return;
            this.setOwner(player);
            if (this.getOwner() == null) return;
            m_6034_(player.m_20185_(),player.m_20186_(),player.m_20189_());
        } else {
            // The stored reference is used as it is; only forever mode checks whether the owner is
            // still alive.
            m_6034_(this.owner.m_20185_(),this.owner.m_20186_(),this.owner.m_20189_());
        }
        if (!isForever()) {
            // timer is not saved, so a reloaded timed instance counts a fresh 300 ticks.
            timer += 1;
            if (timer >= 300) m_146870_();
        } else {
            if (this.getOwner() != null) {
                if (this.getOwner() instanceof LivingEntity living) {
                    // A non-living owner is not checked here, so it does not end a forever
                    // instance.
                    if (!living.m_6084_() || !living.m_21023_(ModMobEffects.Horus.get())) m_146870_();
                }
            }
            if (this.getOwner() == null) m_146870_();
        }
    }
    private int timer;
    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
    }
    @Override
    public void m_20242_(boolean ignored) {
        super.m_20242_(true);
    }
    public static void init() {
    }
}
