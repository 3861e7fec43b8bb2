/*
 * Defines a non-player character that ignores damage, faces a nearby player and handles
 * right-clicks in two ways. Clicks that pass the m_6144_ check open a tic-tac-toe screen. Other
 * clicks call YuzuQuestManager.tryStartDialogue and may play one of five voice lines. The
 * interaction method sets updateSound to 20 after each line, and each tick lowers it by one, so
 * lines are spaced at least 20 ticks apart.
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
import net.dalravan.bluearchivescraft.quest.YuzuQuestManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

import org.jetbrains.annotations.NotNull;

public class YuzuEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);

    /**
     * Voice-line cooldown shared between m_8119_, which lowers it, and m_6071_, which sets it to
     * 20.
     */
    private int updateSound;

    public YuzuEntity(EntityType<YuzuEntity> entityType, Level level) {
        super(entityType, level);
    }

    public YuzuEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.yuzu.get(), world);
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
        // With f_46443_ false, the Player m_45930_ finds within range 8 becomes the look target,
        // and a null result changes nothing.
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Always back at -1 when m_6071_ exits, so only updateSound gates the next voice line.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.yuzu");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // This check comes before the m_6084_, m_5803_ and f_46443_ gate. The screen therefore
        // opens whatever those values are, and that path never reaches the dialogue or sound code.
        if (player.m_6144_()) {
            ModGuiHandler.openTicTacToeScreen(player);
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        // Any of these conditions hands the call to super without dialogue or sound.
        if (!this.m_6084_() || this.m_5803_() || player.m_36341_() || f_19853_.f_46443_) {
            return super.m_6071_(player, hand);
        }
        // Called on every click that passes the gate, including those made while the voice-line
        // cooldown is still running.
        YuzuQuestManager.tryStartDialogue(player, this);

        if (updateSound <= 0 && soundIndex == -1) {
            // nextInt(5) gives 0 to 4. Rolls 0 to 3 play yuzu_1 to yuzu_4 and return; a roll of 4
            // plays yuzu_5 and falls through to super. Example: a roll of 0 plays yuzu_1 and sets
            // updateSound to 20.
            soundIndex = new Random().nextInt(5);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(f_19853_, "yuzu_1", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            }
            if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(f_19853_, "yuzu_2", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            }
            if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(f_19853_, "yuzu_3", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            }
            if (soundIndex == 3) {
                BlueArchivesUtil.playBASound(f_19853_, "yuzu_4", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            }
            BlueArchivesUtil.playBASound(f_19853_, "yuzu_5", this);
            updateSound = 20;
            soundIndex = -1;
        }

        return super.m_6071_(player, hand);
    }

}
