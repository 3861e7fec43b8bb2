/*
 * An NPC entity that refuses all damage, turns toward a nearby player while f_19853_.f_46443_ is
 * false, and reacts to an interaction. On interaction it passes the player's own m_21233_ value to
 * m_5634_, removes the player's HARMFUL effects through BlueArchivesUtil, sends a fixed chat line,
 * and plays one of five sounds chosen at random. The counter updateSound links the two overrides:
 * m_6071_ sets it to 20 after a sound, and m_8119_ lowers it by one per call. A new sound
 * therefore waits 20 m_8119_ calls, while the effect removal and chat line still run on every
 * interaction that passes the guard.
 */
package net.dalravan.bluearchivescraft.entity.npc.gehena;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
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

public class SenaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1f, false);
    /**
     * Number of m_8119_ calls left before m_6071_ may start another sound. Any value of 0 or below
     * lets a sound play, and m_8119_ stops decrementing at 0, so it never goes negative.
     */
    private int updateSound;

    public SenaEntity(EntityType<SenaEntity> type, Level level) {
        super(type, level);
    }

    public SenaEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is not read. The type always comes from ModEntities.sena, so this builds the
        // same entity as the first constructor.
        this(ModEntities.sena.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Returns false for every source and amount and never calls super, so no damage handling
        // in the superclass runs.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0)
            updateSound--;
        // Facing is only updated when f_19853_.f_46443_ is false, but the cooldown above counts
        // down on every call.
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Holds the rolled index only during m_6071_. Each branch writes -1 back before leaving, so
     * the soundIndex == -1 check passes on every call.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.sena");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player p_27584_, @NotNull InteractionHand p_27585_) {
        if (this.m_6084_()  && !this.m_5803_() && !p_27584_.m_36341_() && !this.f_19853_.f_46443_) {
            p_27584_.m_5634_(p_27584_.m_21233_());
            // A null list is skipped below. Otherwise each HARMFUL effect in the list is passed to
            // the player's m_21195_.
            List<MobEffect> mobEffects = BlueArchivesUtil.getEffects(p_27584_, MobEffectCategory.HARMFUL);
            if (mobEffects != null)
                for (MobEffect mobEffect : mobEffects) {
                    p_27584_.m_21195_(mobEffect);
                }
            // The chat line is prefixed with the m_5446_ display name in angle brackets.
            p_27584_.m_5661_(Component.m_237113_("<" + this.m_5446_().getString() + "> 受伤的话就来找我吧，我会让sensei重新恢复精神的。"), false);
            if (updateSound <= 0 && soundIndex == -1) {
                // nextInt(5) yields 0 to 4. For example, 2 plays sena_3 and returns, while 4
                // reaches the final else.
                soundIndex = new Random().nextInt(5);
                if (soundIndex == 0) {
                    BlueArchivesUtil.playBASound(f_19853_, "sena_1", this);
                    updateSound = 20;
                    soundIndex = -1;
                    // Inside the guard f_46443_ is false, so m_19078_ always receives false here.
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                } else if (soundIndex == 1) {
                    BlueArchivesUtil.playBASound(f_19853_, "sena_2", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                } else if (soundIndex == 2) {
                    BlueArchivesUtil.playBASound(f_19853_, "sena_3", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                } else if (soundIndex == 3) {
                    BlueArchivesUtil.playBASound(f_19853_, "sena_4", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                } else {
                    // This branch sets the cooldown but has no return, so index 4 continues to
                    // super.m_6071_, the same as an interaction that fails the guard.
                    BlueArchivesUtil.playBASound(f_19853_, "sena_5", this);
                    updateSound = 20;
                    soundIndex = -1;
                }
            }
        }
        return super.m_6071_(p_27584_, p_27585_);
    }
}
