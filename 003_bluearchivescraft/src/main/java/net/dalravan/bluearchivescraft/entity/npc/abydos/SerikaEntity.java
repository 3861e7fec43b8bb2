/*
 * Defines an Abydos NPC that ignores damage, turns toward the nearest player within 8 blocks on
 * each server tick, and answers a right-click with one random voice line under a 20-tick cooldown.
 * The tick method lowers the cooldown that the interaction method sets, and the attributes come
 * from AronaEntity.
 */
package net.dalravan.bluearchivescraft.entity.npc.abydos;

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

public class SerikaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);

    public SerikaEntity(EntityType<SerikaEntity> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * The packet's contents are unused; the registered serika type is taken instead.
     */
    public SerikaEntity(PlayMessages.SpawnEntity packet, Level worldIn) {
        this(ModEntities.serika.get(), worldIn);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Returns false for any damage and skips the base handler.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    private int updateSound;

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0) {
            updateSound--;
        }
        if (!f_19853_.f_46443_) {
            Player nearestPlayer = f_19853_.m_45930_(this, 8.0D);
            if (nearestPlayer != null) {
                this.m_21563_().m_148051_(nearestPlayer);
            }
        }
    }


    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.serika");
    }

    /**
     * Holds -1 between interactions because every branch resets it before returning.
     */
    private int soundIndex = -1;

    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Falls back to the base handler on the client, for a dead or sleeping NPC, for a sneaking
        // player, or while the cooldown runs.
        if (!this.m_6084_() || this.m_5803_() || player.m_36341_() || f_19853_.f_46443_ || updateSound > 0 || soundIndex != -1)
            return super.m_6071_(player, hand);
        // nextInt(8) yields 0 to 7: 4 and 5 both play se5, 6 plays se6 and 7 plays se7.
        soundIndex = new Random().nextInt(8);
        if (soundIndex == 0) {
            BlueArchivesUtil.playBASound(f_19853_, "se1", this);
            updateSound = 20;
            soundIndex = -1;
            // The guard has already excluded the client side, so the flag passed here is false.
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if (soundIndex == 1) {
            BlueArchivesUtil.playBASound(f_19853_, "se2", this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if (soundIndex == 2) {
            BlueArchivesUtil.playBASound(f_19853_, "se3", this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if (soundIndex == 3) {
            BlueArchivesUtil.playBASound(f_19853_, "se4", this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if (soundIndex == 4) {
            BlueArchivesUtil.playBASound(f_19853_, "se5", this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if (soundIndex == 5) {
            BlueArchivesUtil.playBASound(f_19853_, "se5", this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if (soundIndex == 6) {
            BlueArchivesUtil.playBASound(f_19853_, "se6", this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        // Roll 7 sets the same cooldown but returns the base handler's result instead.
        BlueArchivesUtil.playBASound(f_19853_, "se7", this);
        updateSound = 20;
        soundIndex = -1;
        return super.m_6071_(player, hand);
    }
}
