/*
 * An NPC entity that ignores damage, faces a nearby player while f_19853_.f_46443_ is false, and
 * plays one of five random sounds when interacted with. The guard in m_6071_ also checks the
 * cooldown, so a blocked interaction passes straight to super.m_6071_. After a sound, m_6071_ sets
 * updateSound to 20, and m_8119_ counts it down by one per call, which spaces sounds 20 m_8119_
 * calls apart.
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

public class ChihiroEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1f, false);
    /**
     * m_8119_ calls left before another sound may start. The decrement stops at 0.
     */
    private int updateSound;

    public ChihiroEntity(EntityType<ChihiroEntity> type, Level level) {
        super(type, level);
    }

    public ChihiroEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is unused, and the type is looked up from ModEntities.chihiro.
        this(ModEntities.chihiro.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Delegates to AronaEntity, so both entities share one attribute setup.
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // No source or amount is accepted, and super is not called.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0)
            updateSound--;
        if (!this.f_19853_.f_46443_) {
            // m_45930_ is queried around this entity with 8.0, and the look target only changes
            // when a player is returned.
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Holds the roll only within m_6071_, since every branch resets it to -1.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.chihiro");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player p_27584_, @NotNull InteractionHand p_27585_) {
        if (this.m_6084_() && !this.m_5803_() && !p_27584_.m_36341_() && !this.f_19853_.f_46443_ && updateSound <= 0 && soundIndex == -1) {
            // nextInt(5) gives 0 to 4. For example, 3 plays chihiro_4 and returns, while 4 plays
            // chihiro_5 in the final else.
            soundIndex = new Random().nextInt(5);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(f_19853_, "chihiro_1", this);
                updateSound = 20;
                soundIndex = -1;
                // The guard has already required f_46443_ to be false, so false is passed here.
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(f_19853_, "chihiro_2", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(f_19853_, "chihiro_3", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 3) {
                BlueArchivesUtil.playBASound(f_19853_, "chihiro_4", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else {
                // No return follows, so index 4 reaches super.m_6071_ after setting the cooldown.
                BlueArchivesUtil.playBASound(f_19853_, "chihiro_5", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // Used when the guard fails, and after the index 4 branch.
        return super.m_6071_(p_27584_, p_27585_);
    }
}
