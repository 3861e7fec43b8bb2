/*
 * Defines a BasePathMobEntity NPC that, on m_6071_, plays one of five random clips, maki_1 to
 * maki_5, via BlueArchivesUtil.playBASound, only where f_46443_ is false and once the updateSound
 * cooldown is spent. m_6071_ sets updateSound to 20 after each clip, and m_8119_ lowers it by one
 * per call down to 0. m_8119_ also aims m_21563_ at the player that m_45930_ returns for this mob
 * and 8. m_6469_ returns false for every DamageSource.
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

public class MakiEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);

    public MakiEntity(EntityType<MakiEntity> type, Level levelIn) {
        super(type, levelIn);
    }


    public MakiEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Drops the packet and builds the mob from the type held by ModEntities.maki.
        this(ModEntities.maki.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Attributes come straight from AronaEntity's builder.
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {

        // The superclass is bypassed and false is returned, whatever the source or amount.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Floors at 0. A clip's cooldown of 20 means 20 calls here before the guard in m_6071_
        // passes again.
        if (this.updateSound > 0) {
            this.updateSound--;
        }
        // Restricted to where f_46443_ is false. No turn happens when m_45930_ returns null.
        if (!this.f_19853_.f_46443_) {
            Player player = this.f_19853_.m_45930_(this, 8);
            if (player != null) {
                this.m_21563_().m_148051_(player);
            }
        }
    }

    // ticks left before another voice line may play
    private int updateSound;
    /**
     * Index chosen in m_6071_, -1 when idle. Each clip path resets it so the guard's -1 test holds
     * on the next call.
     */
    private int soundIndex = -1;

    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.maki");
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player sourceentity, @NotNull InteractionHand hand) {
        // If any condition fails, such as a cooldown above 0 or f_46443_ true, no clip is played
        // and the superclass result is returned.
        if (this.m_6084_() && !this.m_5803_() && !sourceentity.m_36341_() && !this.f_19853_.f_46443_ && this.updateSound <= 0 && this.soundIndex == -1) {
            // Range is 0 to 4. For example, 2 plays maki_3 and returns early, while 4 skips every
            // branch and plays maki_5.
            this.soundIndex = new Random().nextInt(5);

            if (this.soundIndex == 0) {

                BlueArchivesUtil.playBASound(this.f_19853_, "maki_1", this);
                this.updateSound = 20;
                this.soundIndex = -1;
                // Because the guard ensured f_46443_ is false, false goes to m_19078_, and the
                // superclass m_6071_ is not called here.
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            }
            if (this.soundIndex == 1) {

                BlueArchivesUtil.playBASound(this.f_19853_, "maki_2", this);
                this.updateSound = 20;
                this.soundIndex = -1;
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            }
            if (this.soundIndex == 2) {

                BlueArchivesUtil.playBASound(this.f_19853_, "maki_3", this);
                this.updateSound = 20;
                this.soundIndex = -1;
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            }
            if (this.soundIndex == 3) {

                BlueArchivesUtil.playBASound(this.f_19853_, "maki_4", this);
                this.updateSound = 20;
                this.soundIndex = -1;
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            }

            // Reached for index 4 alone. This path does not return early, so the caller receives
            // the superclass m_6071_ result.
            BlueArchivesUtil.playBASound(this.f_19853_, "maki_5", this);
            this.updateSound = 20;
            this.soundIndex = -1;
        }
        return super.m_6071_(sourceentity, hand);
    }

}
