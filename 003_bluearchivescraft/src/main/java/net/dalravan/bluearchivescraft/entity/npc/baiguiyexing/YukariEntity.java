/*
 * A BasePathMobEntity NPC that cannot be damaged and answers server-side player interactions with
 * one of five random voice lines. A line sets updateSound to 20, blocking further lines until
 * m_8119_ has counted it back to 0. On the server side, m_8119_ also passes the nearest player
 * within 8.0 to m_21563_().m_148051_.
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

public class YukariEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);
    /**
     * Set to 20 by m_6071_ after a line and lowered by one per m_8119_ call; lines play only while
     * it is 0 or below.
     */
    private int updateSound;

    public YukariEntity(EntityType<YukariEntity> type, Level world) {
        super(type, world);
    }

    public YukariEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is ignored; the type is taken from ModEntities.yukari.
        this(ModEntities.yukari.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }


    /**
     * Every damage call gets false, and super is never reached.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource p_21016_, float p_21017_) {
        return false;
    }

    @Override
    public void m_8119_() {
        // The cooldown drops after super.m_8119_, once per call, and stops at 0.
        super.m_8119_();

        if (updateSound > 0){
            updateSound--;
        }

        // Runs only where f_46443_ is false; a null result from the 8.0 radius search leaves
        // things unchanged.
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8.0D);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Holds -1 between interactions; m_6071_ puts a value from 0 to 4 in it only while choosing a
     * line.
     */
    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.yukari");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {

        // No hand is checked, so an interaction with either hand can play a line; all four
        // conditions must hold or the call goes straight to super.
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_) {
                // play one of five random voice lines, with a short cooldown
                if (updateSound <= 0) {
                    if (soundIndex == -1) {
                        // nextInt(5) gives 0 to 4. Values 0 to 3 return m_19078_(false), since
                        // f_46443_ is false inside the guard, and skip super.m_6071_. Value 4
                        // plays the fifth line and falls through to super. soundIndex goes back to -1 each
                        // time.
                        soundIndex = new Random().nextInt(5);
                        if (soundIndex == 0) {
                            BlueArchivesUtil.playBASound(f_19853_, "yukari_1", this);
                            updateSound = 20;
                            soundIndex = -1;
                            return InteractionResult.m_19078_(f_19853_.f_46443_);
                        }
                        if (soundIndex == 1) {
                            BlueArchivesUtil.playBASound(f_19853_, "yukari_2", this);
                            updateSound = 20;
                            soundIndex = -1;
                            return InteractionResult.m_19078_(f_19853_.f_46443_);
                        }
                        if (soundIndex == 2) {
                            BlueArchivesUtil.playBASound(f_19853_, "yukari_3", this);
                            updateSound = 20;
                            soundIndex = -1;
                            return InteractionResult.m_19078_(f_19853_.f_46443_);
                        }
                        if (soundIndex == 3) {
                            BlueArchivesUtil.playBASound(f_19853_, "yukari_4", this);
                            updateSound = 20;
                            soundIndex = -1;
                            return InteractionResult.m_19078_(f_19853_.f_46443_);
                        }
                        BlueArchivesUtil.playBASound(f_19853_, "yukari_5", this);
                        updateSound = 20;
                        soundIndex = -1;
                    }
                }
        }

        // Reached when the guard fails, while on cooldown, or after yukari_5 plays.
        return super.m_6071_(player, hand);
    }

}
