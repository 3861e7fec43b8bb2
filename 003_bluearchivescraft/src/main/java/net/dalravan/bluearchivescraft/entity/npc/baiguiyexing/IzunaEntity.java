/*
 * An NPC mob that plays one of six sound keys, izuna_1 to izuna_6, chosen at random, whenever
 * m_6071_ passes its checks. The checks require f_19853_.f_46443_ to be false and updateSound to
 * be spent. Each sound sets updateSound to 20. m_8119_ counts it down and also turns m_21563_
 * toward the closest player within distance 8.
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

public class IzunaEntity extends BasePathMobEntity {

    public IzunaEntity(EntityType<IzunaEntity> type, Level level) {
        super(type, level);
    }

    public IzunaEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The spawn packet is ignored; this delegates to the main constructor with the type from
        // ModEntities.izuna.
        this(ModEntities.izuna.get(), world);
    }

    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);

    private int updateSound;

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        // Reuses AronaEntity's attribute builder, so any change to Arona's attributes also applies
        // here.
        return AronaEntity.createAttributes();
    }


    /**
     * Always returns false, whatever source or amount is passed.
     */
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        // Decrements only while positive, so the value settles at 0 rather than going below it.
        if (updateSound > 0) {
            updateSound--;
        }
        // The nearest-player search and m_148051_ call run only when f_46443_ is false. When no
        // player is within 8 the lookup result is null and is skipped.
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this,8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }



    /**
     * Every branch below sets this back to -1 before leaving, so each interaction starts with -1
     * and draws a fresh index.
     */
    private int soundIndex = -1;

    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.izuna");
    }

    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // This brace-less if applies only to the following if. A failed check skips the sound
        // block and goes to super.m_6071_.
        if(m_6084_() && !m_5803_() && !player.m_36341_())
        if (!f_19853_.f_46443_ && updateSound <= 0 && soundIndex == -1) {
            // nextInt(6) gives 0 to 5. Indices 0 to 4 select izuna_1 to izuna_5, and 5 lands in
            // the else branch and plays izuna_6.
            soundIndex = new Random().nextInt(6);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(f_19853_, "izuna_1", this);
                updateSound = 20;
                soundIndex = -1;
                // f_46443_ is false inside this block, so false is always what is passed here.
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(f_19853_, "izuna_2", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(f_19853_, "izuna_3", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 3) {
                BlueArchivesUtil.playBASound(f_19853_, "izuna_4", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else if (soundIndex == 4) {
                BlueArchivesUtil.playBASound(f_19853_, "izuna_5", this);
                updateSound = 20;
                soundIndex = -1;
                return InteractionResult.m_19078_(f_19853_.f_46443_);
            } else {
                BlueArchivesUtil.playBASound(f_19853_, "izuna_6", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        // Also reached after the izuna_6 branch, which sets the cooldown but has no return of its
        // own.
        return super.m_6071_(player, hand);
    }
}
