/*
 * Gives one NPC its reactions to damage, updates and player interactions. m_6469_ returns false
 * for all damage, and m_8119_ counts a sound cooldown down and passes the player that
 * f_19853_.m_45930_(this, 8.0) returns to m_21563_().m_148051_. m_6071_ handles a player's
 * interaction. m_6071_ sets updateSound to 20 after each sound and m_8119_ lowers it by one per
 * call, so no new sound plays until it is back at zero.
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
import net.dalravan.bluearchivescraft.quest.MidoriQuestManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class MidoriEntity extends BasePathMobEntity
{
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""),1,false);
    private int updateSound;
    public MidoriEntity(EntityType<MidoriEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The packet is not read; the entity type comes from ModEntities.midori.get().
     */
    public MidoriEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.midori.get(), world);
    }
    /**
     * Reuses AronaEntity's attribute builder, so a change there also changes this entity.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Returns false for any source and amount without calling super, so the parent's version never
     * runs here.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    @Override
    public void m_8119_(){
        super.m_8119_();
        // The countdown runs before the f_46443_ check, so it happens whichever way that flag is
        // set, and it stops at zero.
        if (updateSound > 0){
            updateSound--;
        }

        //用途 读取附近的玩家，然后看向他
        if(!f_19853_.f_46443_){
            // The result may be null; the check below then skips the call for this step.
            Player closestPlayer = f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }


    /**
     * -1 means no pick is in progress; each branch of m_6071_ restores -1 before returning, so
     * after a normal return it does not block the next sound.
     */
    private int soundIndex = -1;
    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.midori");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // If any of these four checks holds, the parent's handling runs and neither the quest call
        // nor a sound happens; past this point f_46443_ is false.
        if(!this.m_6084_() || this.m_5803_() || player.m_36341_() || f_19853_.f_46443_){
            return super.m_6071_(player, hand);
        }
        // Runs before the cooldown check, so it is called on every interaction that passes the
        // guard, even while a sound is cooling down.
        MidoriQuestManager.tryGiveConsole(player);
        if(updateSound > 0 || soundIndex != -1) return super.m_6071_(player, hand);
        // Uniform over 0 to 6: values 0 to 5 select midori_1 to midori_6 below and 6 falls through
        // to midori_7; for example 3 plays midori_4.
        soundIndex = new Random().nextInt(7);
        if(soundIndex == 0){
            BlueArchivesUtil.playBASound(f_19853_,"midori_1",this);
            updateSound = 20;
            soundIndex = -1;
            // f_46443_ was checked false at the top, so the same false argument is passed on every
            // path.
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if(soundIndex == 1){
            BlueArchivesUtil.playBASound(f_19853_,"midori_2",this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if(soundIndex == 2){
            BlueArchivesUtil.playBASound(f_19853_,"midori_3",this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if(soundIndex == 3){
            BlueArchivesUtil.playBASound(f_19853_,"midori_4",this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if(soundIndex == 4){
            BlueArchivesUtil.playBASound(f_19853_,"midori_5",this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        if(soundIndex == 5){
            BlueArchivesUtil.playBASound(f_19853_,"midori_6",this);
            updateSound = 20;
            soundIndex = -1;
            return InteractionResult.m_19078_(f_19853_.f_46443_);
        }
        // Only index 6 reaches here, and this path returns the parent's result instead of
        // m_19078_.
        BlueArchivesUtil.playBASound(f_19853_,"midori_7",this);
        updateSound = 20;
        soundIndex = -1;
        return super.m_6071_(player, hand);
    }
}
