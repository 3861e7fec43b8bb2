/*
 * An NPC mob that refuses every damage call, turns toward a nearby player and plays one of five
 * random voice lines when right-clicked. The two overrides share the updateSound counter. The
 * handler m_6071_ sets it to 20 after each line, and m_8119_ lowers it by one per call, so a new
 * line needs at least twenty calls in between. A click that plays nothing, or that plays the last
 * line, ends in the superclass handler.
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

public class MutsukiEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);
    /**
     * Cooldown counted in calls to m_8119_; a line may play only at zero or below, and it never
     * drops under 0.
     */
    private int updateSound;

    public MutsukiEntity(EntityType<MutsukiEntity> type, Level level) {
        super(type, level);
    }

    public MutsukiEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is ignored; the type comes from ModEntities.mutsuki.
        this(ModEntities.mutsuki.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Delegates to AronaEntity's attribute builder, so both mobs share one attribute set.
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0) {
            updateSound--;
        }

        // The player lookup with range 8.0 and the look update run only while the level's f_46443_
        // flag is false; a null player leaves the look target unchanged.
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);

            if (closestPlayer != null)
                this.m_21563_().m_148051_(closestPlayer);
        }
    }

    /**
     * Is -1 at every entry to m_6071_, because each branch resets it after the roll.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.mutsuki");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Failing any of the m_6084_, m_5803_, m_36341_ or level-flag checks skips the lines and
        // returns the superclass result.
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_) {
            if (updateSound <= 0 && soundIndex == -1) {
                // nextInt(5) gives 0 to 4, one line each at 1 in 5. Indices 0 to 3 return early
                // after mutsuki_1 to mutsuki_4, and 4 reaches mutsuki_5.
                soundIndex = new Random().nextInt(5);
                if (soundIndex == 0) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "mutsuki_1", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundIndex == 1) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "mutsuki_2", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundIndex == 2) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "mutsuki_3", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundIndex == 3) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "mutsuki_4", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                // Only index 4 gets here. It plays mutsuki_5 and sets the cooldown to 20, then
                // goes on to the superclass result instead of returning early.
                BlueArchivesUtil.playBASound(this.f_19853_, "mutsuki_5", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // Also reached while the cooldown is still running, for example on a click twelve calls
        // after a line, when updateSound is 8.
        return super.m_6071_(player, hand);
    }
}
