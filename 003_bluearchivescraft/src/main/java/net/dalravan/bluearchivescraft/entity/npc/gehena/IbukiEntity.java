/*
 * An NPC mob that refuses every damage call, turns its look controller toward a nearby player and
 * answers a right-click with one of seven random voice lines. The methods m_8119_ and m_6071_
 * share the updateSound counter. After a line plays, m_6071_ sets it to 20, and m_8119_ lowers it
 * by one per call, so no new line can be chosen until twenty calls have passed. A click that plays
 * nothing, or that plays the last line, ends in the superclass handler.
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

public class IbukiEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);
    /**
     * Cooldown counted in calls to m_8119_; a value of zero or below lets a line play. It is set
     * to 20 in m_6071_ and only lowered while above 0, so it never goes negative.
     */
    private int updateSound;

    public IbukiEntity(EntityType<IbukiEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The spawn packet is not read; the type comes from ModEntities.ibuki, so this path builds the
     * same type as the first constructor.
     */
    public IbukiEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.ibuki.get(), world);
    }

    /**
     * Reuses AronaEntity's attribute builder, so a change there changes this mob too.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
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
        // flag is false; if no player comes back, the look target is left as it was.
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);

            if (closestPlayer != null)
                this.m_21563_().m_148051_(closestPlayer);
        }
    }

    /**
     * Holds the rolled index only inside m_6071_; every path that sets it puts it back to -1
     * before leaving, so it is -1 whenever m_6071_ starts.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.ibuki");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // All four checks must pass: m_6084_ true, m_5803_ false, the player's m_36341_ false and
        // the level flag false. Otherwise nothing plays and the superclass result is returned.
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_) {
            if (updateSound <= 0 && soundIndex == -1) {
                // nextInt(8) gives 0 to 7. Values 0 through 5 each pick one of ibuki_1 to ibuki_6
                // (1 in 8 each) and return early, while 6 and 7 both reach ibuki_7, which gives it
                // 2 in 8.
                soundIndex = new Random().nextInt(8);
                if (soundIndex == 0) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "ibuki_1", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundIndex == 1) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "ibuki_2", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundIndex == 2) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "ibuki_3", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundIndex == 3) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "ibuki_4", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundIndex == 4) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "ibuki_5", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundIndex == 5) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "ibuki_6", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                // Reached for an index of 6 or 7. A roll of 7, for example, plays ibuki_7 and sets
                // the cooldown to 20, then goes on to return the superclass result.
                BlueArchivesUtil.playBASound(this.f_19853_, "ibuki_7", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // Also reached while the cooldown is still running, for example on a second click ten
        // calls after a line, when updateSound is 10.
        return super.m_6071_(player, hand);
    }
}
