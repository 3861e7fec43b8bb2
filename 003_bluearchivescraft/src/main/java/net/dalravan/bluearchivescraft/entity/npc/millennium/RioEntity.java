/*
 * Defines an NPC that returns false for every damage call, passes the player from
 * f_19853_.m_45930_(this, 8.0) to m_21563_().m_148051_ during updates, and reacts to players with
 * a quest offer and a random sound. Interactions pass two gates. lastInteractTick drops any whose
 * f_19853_.m_46467_() value is less than 10 above the last accepted one. updateSound, set to 20
 * after a sound and lowered once per m_8119_ call, holds back new sounds. The quest attempt sits
 * between the two gates.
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
import net.dalravan.bluearchivescraft.quest.RioQuestManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class RioEntity extends BasePathMobEntity
{
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""),1,false);
    private int updateSound;
    public RioEntity(EntityType<RioEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The packet is not read; the type is ModEntities.rio.get().
     */
    public RioEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.rio.get(), world);
    }
    /**
     * Same attribute builder as AronaEntity.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Returns false for every source and amount; the parent's version is never called.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    @Override
    public void m_8119_(){
        super.m_8119_();
        // Runs before the f_46443_ check, so the cooldown drains whichever way that flag is set.
        if (updateSound > 0){
            updateSound--;
        }

        //用途 读取附近的玩家，然后看向他
        if(!f_19853_.f_46443_){
            Player closestPlayer = f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }


    /**
     * -1 means no pick is in progress; every sound branch resets it.
     */
    private int soundIndex = -1;
    /**
     * Time value of the last interaction that passed the 10-unit gate; it starts at 0, so while
     * m_46467_() is below 10 even the first interaction is dropped.
     */
    private long lastInteractTick = 0;
    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.rio");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Any true check defers to the parent with no gate, quest or sound step; past it f_46443_
        // is false.
        if(!this.m_6084_() || this.m_5803_() || player.m_36341_() || f_19853_.f_46443_){
            return super.m_6071_(player, hand);
        }
        long t = f_19853_.m_46467_();
        // Example: with the last accepted call at 100, a call at 105 gives 5 < 10 and returns
        // SUCCESS, leaving 100 stored; a call at 110 passes and stores 110.
        if(t - lastInteractTick < 10) return InteractionResult.SUCCESS;
        lastInteractTick = t;
        // Tried once per interaction that passes the time gate, whether or not the sound cooldown
        // then blocks a sound.
        RioQuestManager.tryAcceptQuest(player);
        if(updateSound > 0 || soundIndex != -1) return super.m_6071_(player, hand);
        // 0 to 3 select rio_1 to rio_4 below and 4 falls through to rio_5; for example 2 plays
        // rio_3.
        soundIndex = new Random().nextInt(5);
        if(soundIndex == 0){
            BlueArchivesUtil.playBASound(f_19853_,"rio_1",this);
            updateSound = 20;
            soundIndex = -1;
            // The argument is false on every path, since the guard returned whenever f_46443_ was
            // true.
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if(soundIndex == 1){
            BlueArchivesUtil.playBASound(f_19853_,"rio_2",this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if(soundIndex == 2){
            BlueArchivesUtil.playBASound(f_19853_,"rio_3",this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if(soundIndex == 3){
            BlueArchivesUtil.playBASound(f_19853_,"rio_4",this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        // Only index 4 lands here, and it returns the parent's result.
        BlueArchivesUtil.playBASound(f_19853_,"rio_5",this);
        updateSound = 20;
        soundIndex = -1;
        return super.m_6071_(player, hand);
    }
}
