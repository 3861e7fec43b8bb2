/*
 * An NPC mob whose m_6071_ plays one of four sound keys, michiru_1 to michiru_4, picked at random
 * when f_19853_.f_46443_ is false and the updateSound cooldown is at zero. A sound resets the
 * cooldown to 20, and m_8119_ takes one off per call. The same m_8119_ points m_21563_ at the
 * closest player within 8 if any is found.
 */
package net.dalravan.bluearchivescraft.entity.npc.baiguiyexing;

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

public class MichiruEntity extends BasePathMobEntity {

    public MichiruEntity(EntityType<MichiruEntity> type, Level level) {
        super(type, level);
    }

    public MichiruEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Reads nothing from the packet and takes the type from ModEntities.michiru.
        this(ModEntities.michiru.get(), world);
    }

    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);

    private int updateSound;

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Returns AronaEntity's builder, so both mobs share one attribute set.
        return AronaEntity.createAttributes();
    }


    /**
     * False is returned for any source and amount.
     */
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counts down only while above zero, so 20 takes twenty calls to reach 0 and stays there.
        if (updateSound > 0) {
            updateSound--;
        }
        if (!this.f_19853_.f_46443_) {
            // A null result, meaning no player within 8, is filtered out before m_148051_ is
            // called.
            Player closestPlayer = this.f_19853_.m_45930_(this,8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }



    /**
     * Reset to -1 by each branch below before exit, so the entry check on it passes on the next
     * interaction.
     */
    private int soundIndex = -1;

    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.michiru");
    }

    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Lacking braces, this if controls only the next if. If it fails, execution goes directly
        // to super.m_6071_.
        if(m_6084_() && !m_5803_() && !player.m_36341_())
        if (!f_19853_.f_46443_ && updateSound <= 0 && soundIndex == -1) {
            // nextInt(4) draws 0 to 3. Indices 0 to 2 play michiru_1 to michiru_3, and 3 hits the
            // else and plays michiru_4.
            soundIndex = new Random().nextInt(4);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(f_19853_, "michiru_1", this);
                updateSound = 20;
                soundIndex = -1;
                // The value passed is false, as this code runs only when f_46443_ is false.
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(f_19853_, "michiru_2", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(f_19853_, "michiru_3", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else {
                BlueArchivesUtil.playBASound(f_19853_, "michiru_4", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // Reached both when a guard fails and after the michiru_4 branch, which sets the cooldown
        // without returning.
        return super.m_6071_(player, hand);
    }
}
