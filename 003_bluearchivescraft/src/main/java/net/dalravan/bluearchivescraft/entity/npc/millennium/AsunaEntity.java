/*
 * An NPC entity that takes no damage, turns toward a nearby player while f_19853_.f_46443_ is
 * false, and on interaction plays one of five random sounds. The cooldown is part of the single
 * guard in m_6071_, so an interaction during it goes straight to super.m_6071_. updateSound is set
 * to 20 there and reduced by one per m_8119_ call until it reaches 0.
 */
package net.dalravan.bluearchivescraft.entity.npc.millennium;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class AsunaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1f, false);
    /**
     * Calls of m_8119_ remaining before the next sound. It stays at 0 once reached, since the
     * decrement only runs while it is above 0.
     */
    private int updateSound;

    public AsunaEntity(EntityType<AsunaEntity> type, Level level) {
        super(type, level);
    }

    public AsunaEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is ignored, and ModEntities.asuna supplies the type.
        this(ModEntities.asuna.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // The same attribute builder as AronaEntity.
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Always false, with no call to super, whatever the source or amount.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0)
            updateSound--;
        if (!this.f_19853_.f_46443_) {
            // Looks up m_45930_ around this entity with 8.0, and only updates m_21563_ when a
            // player comes back.
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Each branch of m_6071_ writes -1 back before leaving, so this check never blocks a call.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.asuna");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player p_27584_, @NotNull InteractionHand p_27585_) {
        if (this.m_6084_() && !this.m_5803_() && !p_27584_.m_36341_() && !this.f_19853_.f_46443_ && updateSound <= 0 && soundIndex == -1) {
            // A roll of 0 to 3 plays asuna_1 to asuna_4 and returns. A roll of 4 plays asuna_5 in
            // the final else.
            soundIndex = new Random().nextInt(5);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(f_19853_, "asuna_1", this);
                updateSound = 20;
                soundIndex = -1;
                // f_46443_ is false inside the guard, so this is always m_19078_(false).
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(f_19853_, "asuna_2", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(f_19853_, "asuna_3", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 3) {
                BlueArchivesUtil.playBASound(f_19853_, "asuna_4", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else {
                // Sets the cooldown without returning, so index 4 continues to super.m_6071_.
                BlueArchivesUtil.playBASound(f_19853_, "asuna_5", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // Reached when any guard check fails, or after the index 4 branch.
        return super.m_6071_(p_27584_, p_27585_);
    }
}
