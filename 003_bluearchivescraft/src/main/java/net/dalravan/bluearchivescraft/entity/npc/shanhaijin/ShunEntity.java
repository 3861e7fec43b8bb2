/*
 * An entity built on BasePathMobEntity that, when interacted with, plays one of five random voice
 * lines spaced by a cooldown. m_6071_ sets updateSound to 20 after each line and m_8119_ counts it
 * down, so the two methods share that field and the spacing depends on how often m_8119_ runs.
 * Attributes come from AronaEntity, and m_6469_ returns false for any input.
 */
package net.dalravan.bluearchivescraft.entity.npc.shanhaijin;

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

public class ShunEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);

    /**
     * Cooldown shared by m_6071_, which sets it to 20 after each line, and m_8119_, which lowers
     * it by one per call and stops at 0.
     */
    private int updateSound;

    public ShunEntity(EntityType<ShunEntity> entityType,Level level){
        super(entityType,level);
    }

    /**
     * The spawn packet is not read. The type comes from ModEntities.shun, so it builds the same
     * entity as the first constructor.
     */
    public ShunEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.shun.get(),world);
    }

    /**
     * Returns AronaEntity's attribute builder, so this entity has the same attribute values as
     * that one.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes(){
        return AronaEntity.createAttributes();
    }

    /**
     * Returns false whatever the source or amount, with no other effect.
     */
    public boolean m_6469_(@NotNull DamageSource source, float amount){
        return false;
    }

    @Override
    public void m_8119_() {
        // The base m_8119_ runs before the countdown, so a value of 20 set in m_6071_ reaches 0
        // after 20 calls.
        super.m_8119_();
        if(updateSound>0){
            updateSound--;
        }
        // Only when f_46443_ is false: a non-null player that m_45930_ returns for limit 8 is
        // handed to m_21563_().m_148051_, and null skips the call.
        if(!this.f_19853_.f_46443_){
            Player closestPlayer = this.f_19853_.m_45930_(this, 8);
            if(closestPlayer!=null){
                m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Holds the drawn clip number only during m_6071_ and is put back to -1 before every return.
     */
    private int soundIndex=-1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.shun");
    }

    /**
     * Acts only when m_6084_ is true and m_5803_, player.m_36341_ and f_46443_ are all false. Any
     * other case, or a cooldown above 0, goes to super.m_6071_.
     */
    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (this.m_6084_()){
            if(!this.m_5803_()){
                if(!player.m_36341_()){
                    if(!f_19853_.f_46443_){
                        // soundIndex is set back to -1 on every path, so only the cooldown gates here. The
                        // value 20 keeps lines at least 20 m_8119_ calls apart.
                        if(updateSound <= 0 && soundIndex==-1){
                            // Draws 0 to 4 with equal chance. Values 0 to 3 choose shun_1 through
                            // shun_4, and the final else takes 4 for shun_5; each branch returns
                            // InteractionResult.m_19078_.
                            soundIndex = new Random().nextInt(5);
                            if(soundIndex==0){
                                BlueArchivesUtil.playBASound(this.f_19853_,"shun_1",this);
                                updateSound = 20;
                                soundIndex = -1;
                                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                            }else if( soundIndex == 1){
                                BlueArchivesUtil.playBASound(this.f_19853_,"shun_2",this);
                                updateSound = 20;
                                soundIndex = -1;
                                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                            }else if( soundIndex == 2){
                                BlueArchivesUtil.playBASound(this.f_19853_,"shun_3",this);
                                updateSound = 20;
                                soundIndex = -1;
                                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                            }else if( soundIndex == 3){
                                BlueArchivesUtil.playBASound(this.f_19853_,"shun_4",this);
                                updateSound = 20;
                                soundIndex = -1;
                                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                            }else {
                                BlueArchivesUtil.playBASound(this.f_19853_,"shun_5",this);
                                updateSound = 20;
                                soundIndex = -1;
                                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                            }
                        }
                    }
                }
            }
        }
        return super.m_6071_(player,hand);
    }
}
