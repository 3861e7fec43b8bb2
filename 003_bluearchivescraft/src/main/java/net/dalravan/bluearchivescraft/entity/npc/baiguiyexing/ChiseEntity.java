/*
 * An NPC mob that, when interacted with under the right conditions, picks one of four sound keys
 * (chise_1 to chise_4) at random and plays it through BlueArchivesUtil.playBASound. Playing a
 * sound sets updateSound to 20, and m_8119_ lowers it by one per call, so no new sound starts
 * until it reaches zero. m_8119_ also hands the nearest player within 8 to m_21563_().m_148051_
 * whenever one is found.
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

public class ChiseEntity extends BasePathMobEntity {

    public ChiseEntity(EntityType<ChiseEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The packet argument is never read; the entity type always comes from ModEntities.chise.
     */
    public ChiseEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.chise.get(), world);
    }

    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);

    private int updateSound;

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }


    /**
     * Returns false for every source and amount, ignoring both arguments.
     */
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        // The counter stops at zero and never goes negative. After a sound sets it to 20, twenty
        // calls bring it back to 0.
        if (updateSound > 0) {
            updateSound--;
        }
        if (!this.f_19853_.f_46443_) {
            // Only a non-null result reaches m_148051_, so a tick with no player inside range 8
            // leaves m_21563_ untouched.
            Player closestPlayer = this.f_19853_.m_45930_(this,8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }



    private int soundIndex = -1;

    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.chise");
    }

    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // This if has no braces, so it guards only the next if. When any of these tests fail,
        // control goes straight to super.m_6071_.
        if(m_6084_() && !m_5803_() && !player.m_36341_())
        if (!f_19853_.f_46443_ && updateSound <= 0 && soundIndex == -1) {
            // nextInt(4) yields 0 to 3. Indices 0, 1 and 2 map to chise_1 to chise_3, and 3 falls
            // to the else branch and plays chise_4.
            soundIndex = new Random().nextInt(4);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(f_19853_, "chise_1", this);
                updateSound = 20;
                soundIndex = -1;
                // The argument is always false here, because this block runs only when f_46443_ is
                // false.
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(f_19853_, "chise_2", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(f_19853_, "chise_3", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else {
                BlueArchivesUtil.playBASound(f_19853_, "chise_4", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // Reached when a guard fails, and also after the chise_4 branch, which sets the cooldown
        // without returning early.
        return super.m_6071_(player, hand);
    }
}
