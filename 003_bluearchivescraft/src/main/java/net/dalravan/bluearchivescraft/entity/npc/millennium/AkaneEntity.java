/*
 * An NPC entity that ignores damage, faces a nearby player while f_19853_.f_46443_ is false, and
 * on interaction hands the player to AkaneQuestManager before playing one of five random sounds.
 * m_6071_ sets updateSound to 20 after a sound, and m_8119_ lowers it by one per call. Sounds are
 * therefore spaced 20 m_8119_ calls apart, while the quest calls run on every interaction that
 * passes the guard, whatever the cooldown is.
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
import net.dalravan.bluearchivescraft.quest.AkaneQuestManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class AkaneEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1f, false);
    /**
     * Counts the m_8119_ calls left before m_6071_ may play another sound. It is never decremented
     * below 0.
     */
    private int updateSound;

    public AkaneEntity(EntityType<AkaneEntity> type, Level level) {
        super(type, level);
    }

    public AkaneEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is ignored, and the registered type is taken from ModEntities.akane.
        this(ModEntities.akane.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Returns AronaEntity's attribute builder, so this entity gets whatever attributes that
        // method defines.
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // False for any source or amount, and super is never reached.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0)
            updateSound--;
        // m_45930_ is given this entity and 8.0. A null result leaves the look target unchanged.
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Reset to -1 in every branch before m_6071_ leaves, so it never carries a value from one call
     * to the next.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.akane");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player p_27584_, @NotNull InteractionHand p_27585_) {
        if (this.m_6084_() && !this.m_5803_() && !p_27584_.m_36341_() && !this.f_19853_.f_46443_) {
            // tryCompleteQuest is called in the same interaction right after startQuest. Both
            // calls happen before the cooldown is checked.
            AkaneQuestManager.startQuest(p_27584_);
            AkaneQuestManager.tryCompleteQuest(p_27584_);
            if (updateSound <= 0 && soundIndex == -1) {
                // Values 0 to 3 select akane_1 to akane_4 and return. A roll of 4 falls to the
                // final else and plays akane_5.
                soundIndex = new Random().nextInt(5);
                if (soundIndex == 0) {
                    BlueArchivesUtil.playBASound(f_19853_, "akane_1", this);
                    updateSound = 20;
                    soundIndex = -1;
                    // The guard requires f_46443_ to be false, so the argument here is always
                    // false.
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                } else if (soundIndex == 1) {
                    BlueArchivesUtil.playBASound(f_19853_, "akane_2", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                } else if (soundIndex == 2) {
                    BlueArchivesUtil.playBASound(f_19853_, "akane_3", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                } else if (soundIndex == 3) {
                    BlueArchivesUtil.playBASound(f_19853_, "akane_4", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                } else {
                    // There is no return here, so index 4 ends at super.m_6071_ after its sound
                    // and cooldown are set.
                    BlueArchivesUtil.playBASound(f_19853_, "akane_5", this);
                    updateSound = 20;
                    soundIndex = -1;
                }
            }
        }
        return super.m_6071_(p_27584_, p_27585_);
    }

}
