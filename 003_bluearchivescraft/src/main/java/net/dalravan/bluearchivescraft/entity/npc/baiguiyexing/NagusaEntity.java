/*
 * Defines a character that refuses all damage, turns to look at the nearest player within 8
 * blocks, and plays one of five random voice lines when a player interacts with it. The
 * updateSound counter links the two overridden hooks. The interaction handler sets it to 20 after
 * a line plays, and m_8119_ lowers it by one per call, so no new line plays until it is back at
 * zero. Attributes are taken from AronaEntity.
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

public class NagusaEntity extends BasePathMobEntity {

    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0f, false);
    /**
     * Cooldown in m_8119_ calls before another voice line may play; 0 or less means ready.
     */
    private int updateSound;

    public NagusaEntity(EntityType<NagusaEntity> entityType, Level level) {
        super(entityType, level);
    }

    public NagusaEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.nagusa.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Returning false rejects the damage whatever the source or amount.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Stops at zero, so the counter never goes negative.
        if (updateSound > 0) updateSound--;
        // The look-at search runs only when the level's f_46443_ flag is false, the same flag the
        // interaction handler checks.
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8); // 查找距离8格以内的玩家
            if (closestPlayer != null) {
                m_21563_().m_148051_(closestPlayer); // 朝向玩家
            }
        }
    }

    /**
     * Holds the rolled line index, -1 when none is pending; each branch below resets it to -1.
     */
    private int soundChoice = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.nagusa");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Needs m_6084_ true, m_5803_ false and the player's m_36341_ false; otherwise no sound
        // plays and the superclass result is returned.
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_) {
            if (updateSound <= 0 && soundChoice == -1) {
                // nextInt(5) yields 0 to 4: 0 through 3 map to nagusa_1 through nagusa_4, and 4
                // falls through to nagusa_5.
                soundChoice = new Random().nextInt(5);
                if (soundChoice == 0) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "nagusa_1", this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundChoice == 1) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "nagusa_2", this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundChoice == 2) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "nagusa_3", this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundChoice == 3) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "nagusa_4", this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                // Unlike the four branches above, this path does not return here, so after playing
                // it still returns the superclass result.
                BlueArchivesUtil.playBASound(this.f_19853_, "nagusa_5", this);
                updateSound = 20;
                soundChoice = -1;
            }
        }
        return super.m_6071_(player, hand);
    }

}
