/*
 * NPC with a fixed translated name whose m_6469_ rejects every damage call. Its m_8119_ keeps the
 * base distance limit, counts down a voice cooldown and, where f_46443_ is false, turns toward the
 * nearest player within 8. On use it may play one of five random clips, limited by a cooldown of
 * 20 m_8119_ calls; when no clip returns early, the base class handles Arona and food use.
 */
package net.dalravan.bluearchivescraft.entity.npc.gehena;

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

public class AkoEntity extends BasePathMobEntity {
    public final static SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);
    /**
     * Cooldown counter, set to 20 after each clip and lowered by one per m_8119_ call down to 0; a
     * clip can play again only once it reaches 0.
     */
    private int updateSound;
    public AkoEntity(EntityType<AkoEntity> type, Level level) {
        super(type,level );
    }

    public AkoEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.ako.get(), world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Reuses AronaEntity's attribute builder unchanged.
        return AronaEntity.createAttributes();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns false for every source and amount, without calling the parent.
        return false;
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.updateSound > 0) {
            --this.updateSound;
        }

        if (!this.f_19853_.f_46443_) {
            // The lookup uses radius 8, and nothing changes when no player is found.
            Player player = this.f_19853_.m_45930_(this, 8);
            if (player != null) {
                this.m_21563_().m_148051_(player);
            }
        }
    }

    @NotNull
    @Override
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.ako");
    }

    private int soundIndex = -1;

    @SuppressWarnings("NullableProblems")
    @Override
    public InteractionResult m_6071_(Player sourceentity, InteractionHand hand) {
        // Every case resets soundIndex to -1 before leaving, so the soundIndex == -1 check holds on each entry.
        if (this.m_6084_() && !this.m_5803_() && !sourceentity.m_36341_() && !this.f_19853_.f_46443_ && this.updateSound <= 0 && this.soundIndex == -1) {
            // nextInt(5) gives 0 to 4, one clip per value.
            soundIndex = new Random().nextInt(5);
            switch (soundIndex) {
                case 0 -> {
                    BlueArchivesUtil.playBASound(this.f_19853_, "ako_1", this);
                    this.updateSound = 20;
                    this.soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                case 1 -> {
                    BlueArchivesUtil.playBASound(this.f_19853_, "ako_2", this);
                    this.updateSound = 20;
                    this.soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                case 2 -> {
                    BlueArchivesUtil.playBASound(this.f_19853_, "ako_3", this);
                    this.updateSound = 20;
                    this.soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                case 3 -> {
                    BlueArchivesUtil.playBASound(this.f_19853_, "ako_4", this);
                    this.updateSound = 20;
                    this.soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                // Value 4 plays ako_5 but does not return, so control falls to the base m_6071_
                // below, which may still run Arona or food handling in the same call.
                default -> {
                    BlueArchivesUtil.playBASound(this.f_19853_, "ako_5", this);
                    this.updateSound = 20;
                    this.soundIndex = -1;
                }
            }
        }
        return super.m_6071_(sourceentity, hand);
    }

}
