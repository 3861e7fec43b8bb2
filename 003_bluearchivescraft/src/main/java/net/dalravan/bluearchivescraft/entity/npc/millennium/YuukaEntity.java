/*
 * Defines a non-player character that ignores damage, faces a nearby player and, on a right-click,
 * calls FuukaBankManager.handleInteract and may play one of five voice lines. Clicks pass through
 * three gates: the entity and side checks, a 10-tick debounce on the level's game time, and a
 * voice-line cooldown. The voice-line cooldown is shared with the tick method, which lowers
 * updateSound by one per call after an interaction sets it to 20.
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
import net.dalravan.bluearchivescraft.quest.FuukaBankManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class YuukaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);

    /**
     * Voice-line cooldown, set to 20 when a line plays and lowered once per m_8119_ call.
     */
    private int updateSound;

    public YuukaEntity(EntityType<YuukaEntity> entityType, Level level) {
        super(entityType, level);
    }

    public YuukaEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.yuuka.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Reports false for every damage source and amount.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0) updateSound--;
        // Only when f_46443_ is false: the Player returned by m_45930_ within range 8 becomes the
        // look target, and a null result changes nothing.
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Reset to -1 on every path out of the sound block, so only updateSound decides whether a line
     * may play.
     */
    private int soundIndex = -1;
    /**
     * Game time of the last click that passed the debounce. Because it starts at 0, clicks made
     * while the game time is still below 10 are also swallowed.
     */
    private long lastInteractTick = 0L;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.yuuka");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Before any Yuuka logic runs, the call falls to super if m_6084_ is false, m_5803_ is
        // true, player.m_36341_ is true or f_46443_ is true.
        if (!this.m_6084_() || this.m_5803_() || player.m_36341_() || f_19853_.f_46443_) {
            return super.m_6071_(player, hand);
        }
        // Debounce: clicks fewer than 10 ticks apart return SUCCESS with no bank call or sound.
        // Example: a click at 100 passes, one at 105 gives 5 < 10 and is dropped, one at 110
        // passes.
        long gameTime = f_19853_.m_46467_();
        if (gameTime - lastInteractTick < 10L) {
            return InteractionResult.SUCCESS;
        }
        lastInteractTick = gameTime;
        // Called on every click that passes the debounce, even when the voice-line cooldown blocks
        // a sound.
        FuukaBankManager.handleInteract(player);
        if (updateSound <= 0 && soundIndex == -1) {
            // Rolls 0 to 3 play yuuka_1 to yuuka_4 and return; a roll of 4 plays yuuka_5 and then
            // continues to super.
            soundIndex = new Random().nextInt(5);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(f_19853_, "yuuka_1", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            }
            if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(f_19853_, "yuuka_2", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            }
            if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(f_19853_, "yuuka_3", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            }
            if (soundIndex == 3) {
                BlueArchivesUtil.playBASound(f_19853_, "yuuka_4", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            }
            BlueArchivesUtil.playBASound(f_19853_, "yuuka_5", this);
            updateSound = 20;
            soundIndex = -1;
        }

        return super.m_6071_(player, hand);
    }

}
