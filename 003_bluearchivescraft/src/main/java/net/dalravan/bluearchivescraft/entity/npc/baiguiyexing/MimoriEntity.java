/*
 * An NPC mob that plays one of five sound keys, mimori_1 to mimori_5, chosen at random when
 * interacted with while f_19853_.f_46443_ is false and updateSound is spent. Each sound sets
 * updateSound to 20. m_8119_ decrements it once per call. m_8119_ also feeds the nearest player
 * within 8 to m_21563_().m_148051_ whenever one exists.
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

public class MimoriEntity extends BasePathMobEntity {

    public MimoriEntity(EntityType<MimoriEntity> type, Level level) {
        super(type, level);
    }

    public MimoriEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet goes unused; ModEntities.mimori supplies the entity type.
        this(ModEntities.mimori.get(), world);
    }

    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);

    private int updateSound;

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Delegates to AronaEntity, so edits to Arona's attributes carry over to this mob.
        return AronaEntity.createAttributes();
    }


    /**
     * Returns false no matter which source or amount arrives.
     */
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only positive values are decremented, which pins the cooldown at 0 once it runs out.
        if (updateSound > 0) {
            updateSound--;
        }
        if (!this.f_19853_.f_46443_) {
            // Looks for a player up to distance 8. The null check below skips the look step when
            // none is found.
            Player closestPlayer = this.f_19853_.m_45930_(this,8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }



    /**
     * Every branch sets this back to -1 before leaving, so each later interaction enters with -1
     * and draws a new index.
     */
    private int soundIndex = -1;

    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.mimori");
    }

    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // This unbraced if governs only the next if; any failed test skips to super.m_6071_.
        if(m_6084_() && !m_5803_() && !player.m_36341_())
        if (!f_19853_.f_46443_ && updateSound <= 0 && soundIndex == -1) {
            // nextInt(5) returns 0 to 4. Indices 0 to 3 map to mimori_1 to mimori_4, and 4 falls
            // to the else branch for mimori_5.
            soundIndex = new Random().nextInt(5);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(f_19853_, "mimori_1", this);
                updateSound = 20;
                soundIndex = -1;
                // Always false here, because this block requires f_46443_ to be false.
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(f_19853_, "mimori_2", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(f_19853_, "mimori_3", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 3) {
                BlueArchivesUtil.playBASound(f_19853_, "mimori_4", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else{
                BlueArchivesUtil.playBASound(f_19853_, "mimori_5", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // Covers failed guards and also the mimori_5 branch, which sets the cooldown but does not
        // return itself.
        return super.m_6071_(player, hand);
    }
}
