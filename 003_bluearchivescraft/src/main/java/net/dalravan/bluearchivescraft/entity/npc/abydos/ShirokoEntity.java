/*
 * Defines an NPC mob whose m_6469_ returns false on every call, which turns its look control
 * toward a nearby player and answers a player interaction with a random voice clip. Each m_8119_
 * call counts updateSound down. When f_46443_ is false, it also points m_21563_() at the player
 * that m_45930_ returns for 8.0. m_6071_ reads the same counter: it plays a clip only once
 * updateSound has reached zero, then sets it back to 20, so the two methods share one cooldown.
 */
package net.dalravan.bluearchivescraft.entity.npc.abydos;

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

public class ShirokoEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);
    private boolean play;
    /**
     * Cooldown shared by m_8119_ and m_6071_. It is set to 20 after a clip and lowered by one per
     * m_8119_ call, so 20 calls must pass before the next clip; after 19 calls it is still 1 and
     * blocks.
     */
    private int updateSound;

    public ShirokoEntity(EntityType<ShirokoEntity> type, Level level) {
        super(type, level);
    }

    public ShirokoEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.shiroko.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Returns false for any source and amount without calling the superclass, so the
        // superclass handling never runs.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if(updateSound>0){
            --updateSound;
        }
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Holds the rolled index only within one m_6071_ call. Every branch puts it back to -1 before
     * returning, so the == -1 test at entry passes whenever updateSound allows.
     */
    private int soundChoice = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.shiroko");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // All four conditions must hold, including player.m_36341_() being false, which
        // XingYeEntity does not check; otherwise the call goes straight to the superclass.
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !f_19853_.f_46443_) {
            if (updateSound<=0&&soundChoice==-1){
                // nextInt(8) gives 0 to 7 with equal odds: 0 to 3 play shi1 to shi4, 4 and 5 both
                // play shi5, 6 plays shi6 and 7 plays shi7, so shi5 comes up 2 times in 8.
                soundChoice = new Random().nextInt(8);
                if (soundChoice==0){
                    BlueArchivesUtil.playBASound(f_19853_,"shi1",this);
                    updateSound = 20;
                    soundChoice = -1;
                    // The argument is always false here, because the outer test required f_46443_
                    // to be false.
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==1){
                    BlueArchivesUtil.playBASound(f_19853_,"shi2",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==2){
                    BlueArchivesUtil.playBASound(f_19853_,"shi3",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==3){
                    BlueArchivesUtil.playBASound(f_19853_,"shi4",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==4){
                    BlueArchivesUtil.playBASound(f_19853_,"shi5",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==5){
                    BlueArchivesUtil.playBASound(f_19853_,"shi5",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                if (soundChoice==6){
                    BlueArchivesUtil.playBASound(f_19853_,"shi6",this);
                    updateSound = 20;
                    soundChoice = -1;
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }
                BlueArchivesUtil.playBASound(f_19853_,"shi7",this);
                updateSound = 20;
                soundChoice = -1;
                // Roll 7 still sets the cooldown but returns the superclass result rather than
                // m_19078_, so the superclass handling runs for this roll only.
                return super.m_6071_(player, hand);
            }
        }
        return super.m_6071_(player, hand);
    }
}
