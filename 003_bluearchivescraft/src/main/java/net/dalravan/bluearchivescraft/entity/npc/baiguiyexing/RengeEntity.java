/*
 * An NPC mob that, on interaction, picks one of five sound keys from renge_1 to renge_5 at random
 * and plays it through BlueArchivesUtil.playBASound. It only does so when f_19853_.f_46443_ is
 * false and updateSound is at zero. A sound sets updateSound to 20, and each m_8119_ call lowers
 * it by one. m_8119_ also turns m_21563_ toward the nearest player inside 8 when one is present.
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

public class RengeEntity extends BasePathMobEntity {

    public RengeEntity(EntityType<RengeEntity> type, Level level) {
        super(type, level);
    }

    public RengeEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Ignores the packet and uses ModEntities.renge for the type.
        this(ModEntities.renge.get(), world);
    }

    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);

    private int updateSound;

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Takes its attributes straight from AronaEntity's builder.
        return AronaEntity.createAttributes();
    }


    /**
     * Returns false for all inputs, without reading source or amount.
     */
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        // Held at zero once reached. Starting from 20, it becomes 0 after twenty calls, and the
        // next interaction may then play a sound.
        if (updateSound > 0) {
            updateSound--;
        }
        if (!this.f_19853_.f_46443_) {
            // Range is 8. When no player is close enough the result is null and nothing is passed
            // to m_148051_.
            Player closestPlayer = this.f_19853_.m_45930_(this,8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }



    /**
     * Each branch resets this to -1 before exiting, so the soundIndex == -1 check still holds on
     * the next interaction.
     */
    private int soundIndex = -1;

    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.renge");
    }

    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // With no braces, this if wraps only the following if. When it fails, control goes to
        // super.m_6071_.
        if(m_6084_() && !m_5803_() && !player.m_36341_())
        if (!f_19853_.f_46443_ && updateSound <= 0 && soundIndex == -1) {
            // nextInt(5) gives 0 to 4. Indices 0 to 3 play renge_1 to renge_4, and 4 reaches the
            // else branch and plays renge_5.
            soundIndex = new Random().nextInt(5);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(f_19853_, "renge_1", this);
                updateSound = 20;
                soundIndex = -1;
                // The argument is false, since this block runs only when f_46443_ is false.
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(f_19853_, "renge_2", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(f_19853_, "renge_3", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 3) {
                BlueArchivesUtil.playBASound(f_19853_, "renge_4", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else{
                BlueArchivesUtil.playBASound(f_19853_, "renge_5", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // Reached on failed guards and after renge_5 plays, because that branch sets the cooldown
        // without returning.
        return super.m_6071_(player, hand);
    }
}
