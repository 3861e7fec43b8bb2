/*
 * An NPC entity that takes no damage, faces a nearby player while f_19853_.f_46443_ is false, and
 * on interaction plays one of twelve randomly picked sounds. m_6071_ sets updateSound to 20 after
 * a sound, and m_8119_ lowers it by one per call until it reaches 0. Sounds are therefore at least
 * 20 m_8119_ calls apart, and the roll, sound and cooldown all happen within one m_6071_ call.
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

public class ArisEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1f, false);
    /**
     * Cooldown in m_8119_ calls. A sound may start only at 0 or below, and the decrement in
     * m_8119_ never takes it under 0.
     */
    private int updateSound;

    public ArisEntity(EntityType<ArisEntity> type, Level level) {
        super(type, level);
    }

    public ArisEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet's contents are not used; the type comes from ModEntities.aris.
        this(ModEntities.aris.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Reuses AronaEntity's attribute builder unchanged.
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Every source and amount is refused with false, without calling super.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // For example, after a sound sets 20, the counter reaches 0 after 20 calls and then stays
        // at 0.
        if (updateSound > 0)
            updateSound--;
        if (!this.f_19853_.f_46443_) {
            // The search is centred on this entity with a range of 8.0. A null result skips the
            // look update.
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Only holds a value inside m_6071_, because every branch writes -1 back.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.aris");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player p_27584_, @NotNull InteractionHand p_27585_) {
        // The cooldown and soundIndex are part of this single guard. While updateSound is above 0, the
        // whole interaction falls through to super.m_6071_.
        if (this.m_6084_() && !this.m_5803_() && !p_27584_.m_36341_() && !this.f_19853_.f_46443_ && updateSound <= 0 && soundIndex == -1) {
            // nextInt(12) yields 0 to 11. Indexes 0 to 10 map to aris_1 to aris_11 and return
            // early, and 11 reaches the final else. For example, a roll of 6 plays aris_7.
            soundIndex = new Random().nextInt(12);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(f_19853_, "aris_1", this);
                updateSound = 20;
                // Writing -1 back before returning keeps the soundIndex == -1 part of the guard
                // true on the next call.
                soundIndex = -1;
                // m_19078_ always receives false here, because the guard only passes when f_46443_
                // is false.
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(f_19853_, "aris_2", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(f_19853_, "aris_3", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 3) {
                BlueArchivesUtil.playBASound(f_19853_, "aris_4", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 4) {
                BlueArchivesUtil.playBASound(f_19853_, "aris_5", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 5) {
                BlueArchivesUtil.playBASound(f_19853_, "aris_6", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 6) {
                BlueArchivesUtil.playBASound(f_19853_, "aris_7", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 7) {
                BlueArchivesUtil.playBASound(f_19853_, "aris_8", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 8) {
                BlueArchivesUtil.playBASound(f_19853_, "aris_9", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 9) {
                BlueArchivesUtil.playBASound(f_19853_, "aris_10", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 10) {
                BlueArchivesUtil.playBASound(f_19853_, "aris_11", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else {
                // Only this branch does not return, so index 11 sets the cooldown and then
                // continues to super.m_6071_.
                BlueArchivesUtil.playBASound(f_19853_, "aris_12", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // Reached when the guard fails, and also after the index 11 branch.
        return super.m_6071_(p_27584_, p_27585_);
    }
}
