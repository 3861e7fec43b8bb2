/*
 * An NPC mob that answers interactions by playing a randomly chosen sound key from kikyou_1 to
 * kikyou_5 via BlueArchivesUtil.playBASound. It does this only when f_19853_.f_46443_ is false and
 * updateSound has counted down. updateSound is set to 20 per sound and reduced by one on each
 * m_8119_ call. m_8119_ also passes the nearest player within 8 to m_21563_().m_148051_ when there
 * is one.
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

public class KikyouEntity extends BasePathMobEntity {

    public KikyouEntity(EntityType<KikyouEntity> type, Level level) {
        super(type, level);
    }

    public KikyouEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is unused; the type is fixed by ModEntities.kikyou.
        this(ModEntities.kikyou.get(), world);
    }

    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);

    private int updateSound;

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Shares AronaEntity's attribute builder rather than defining its own.
        return AronaEntity.createAttributes();
    }


    /**
     * Ignores its arguments and returns false in every case.
     */
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        // Guarded so the cooldown bottoms out at 0. A value of 20 needs twenty calls to clear.
        if (updateSound > 0) {
            updateSound--;
        }
        if (!this.f_19853_.f_46443_) {
            // Search radius is 8. A null result means nobody is in range, and the look step below
            // is skipped.
            Player closestPlayer = this.f_19853_.m_45930_(this,8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }



    /**
     * Each sound branch resets this to -1, which keeps the soundIndex == -1 entry test satisfied
     * for the next interaction.
     */
    private int soundIndex = -1;

    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.kikyou");
    }

    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Without braces this if covers only the next if statement, and a failed test falls
        // through to super.m_6071_.
        if(m_6084_() && !m_5803_() && !player.m_36341_())
        if (!f_19853_.f_46443_ && updateSound <= 0 && soundIndex == -1) {
            // nextInt(5) returns 0 to 4. Indices 0 to 3 pick kikyou_1 to kikyou_4, and 4 goes to
            // the else branch for kikyou_5.
            soundIndex = new Random().nextInt(5);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(f_19853_, "kikyou_1", this);
                updateSound = 20;
                soundIndex = -1;
                // Passes false, since the enclosing check already required f_46443_ to be false.
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(f_19853_, "kikyou_2", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(f_19853_, "kikyou_3", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 3) {
                BlueArchivesUtil.playBASound(f_19853_, "kikyou_4", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else{
                BlueArchivesUtil.playBASound(f_19853_, "kikyou_5", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // Runs when the guards fail, and also after kikyou_5 plays, because that branch does not
        // return.
        return super.m_6071_(player, hand);
    }
}
