/*
 * An entity built on BasePathMobEntity whose m_6071_ runs a repeatable credit-point task and then
 * plays a random voice line. The task state lives in the player's persistent data under
 * lastTaskTime8, isCostCard and CostCardOver. m_6071_ sets updateSound to 20 after each line and
 * m_8119_ counts it down, so the two methods share that field and the spacing between lines
 * depends on how often m_8119_ runs. Attributes come from AronaEntity, and m_6469_ returns false
 * for any input.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class KisakiEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);

    /**
     * Cooldown shared by both methods: m_6071_ sets it to 20 after a voice line, and m_8119_
     * lowers it by one per call, stopping at 0 so it never goes negative.
     */
    private int updateSound;

    public KisakiEntity(EntityType<KisakiEntity> entityType,Level level){
        super(entityType,level);
    }

    /**
     * The spawn packet is not read. The entity type always comes from ModEntities.kisaki, so this
     * constructor builds the same entity as the first one.
     */
    public KisakiEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.kisaki.get(),world);
    }

    /**
     * Hands back AronaEntity's builder unchanged, so this entity shares that entity's attribute
     * values.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes(){
        return AronaEntity.createAttributes();
    }

    /**
     * Returns false for every damage source and amount and does no other work.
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
        // Only when f_46443_ is false: the player that m_45930_ returns for limit 8 is passed to
        // m_21563_().m_148051_, and a null result skips that call.
        if(!this.f_19853_.f_46443_){
            Player closestPlayer = this.f_19853_.m_45930_(this, 8);
            if(closestPlayer!=null){
                m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Holds the drawn clip number only inside m_6071_; it is reset to -1 on every path and is -1
     * at all other times.
     */
    private int soundIndex=-1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.kisaki");
    }

    /**
     * Acts only when m_6084_ is true and m_5803_, player.m_36341_ and f_46443_ are all false. Any
     * other case falls through to super.m_6071_, as does the case where the cooldown is still
     * running.
     */
    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (this.m_6084_()){
            if(!this.m_5803_()){
                if(!player.m_36341_()){
                    if(!f_19853_.f_46443_){
                        long currentTime = f_19853_.m_46468_();
                        // A stored 0 is rewritten to -1, and the payout check below treats -1 as
                        // "no payout recorded yet", so a first payout is never held back by the
                        // interval.
                        if(player.getPersistentData().m_128454_("lastTaskTime8") == 0){
                            player.getPersistentData().m_128356_("lastTaskTime8", -1);
                        }
                        long lastTaskTime = player.getPersistentData().m_128454_("lastTaskTime8");
                        // Minimum gap between payouts, in m_46468_ units. For example, a payout at
                        // 30000 allows the next one once currentTime reaches 54000.
                        long oneDayInTicks = 24000;
                        // First interaction: sets isCostCard, gives 192 CreditPoint (three stacks
                        // of 64) and sends the task text through m_5661_. It then returns before
                        // any voice line can play.
                        if(!player.getPersistentData().m_128471_("isCostCard")){
                            player.getPersistentData().m_128379_("isCostCard",true);
                            player.f_36093_.m_36054_(new ItemStack(ModItems.CreditPoint.get(), 192));
                            player.m_5661_(Component.m_237113_("任务：花光3组信用点"),true);
                            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                        } else if ((lastTaskTime == -1 || currentTime - lastTaskTime >= oneDayInTicks) && player.getPersistentData().m_128471_("CostCardOver")) {
                            // Records the payout time, gives 20 Cyanoaugite plus another 192
                            // CreditPoint, and clears CostCardOver, so a further payout needs
                            // CostCardOver to be true again. This branch does not return, so a
                            // voice line can follow in the same call.
                            player.getPersistentData().m_128356_("lastTaskTime8", currentTime);
                            player.m_5661_(Component.m_237113_("任务已完成：花光3组信用点"),true);
                            player.f_36093_.m_36054_(new ItemStack(ModItems.Cyanoaugite.get(),20));
                            player.f_36093_.m_36054_(new ItemStack(ModItems.CreditPoint.get(), 192));
                            player.getPersistentData().m_128379_("CostCardOver",false);
                        }

                        // soundIndex is set back to -1 on every path, so only the cooldown gates here. The
                        // value 20 keeps lines at least 20 m_8119_ calls apart.
                        if(updateSound <= 0 && soundIndex==-1){
                            // Draws 0 to 5 with equal chance, one value for each clip from mizu_1
                            // to mizu_6.
                            soundIndex = new Random().nextInt(6);
                            if(soundIndex==0){
                                BlueArchivesUtil.playBASound(this.f_19853_,"mizu_1",this);
                                updateSound = 20;
                                soundIndex = -1;
                                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                            }else if( soundIndex == 1){
                                BlueArchivesUtil.playBASound(this.f_19853_,"mizu_2",this);
                                updateSound = 20;
                                soundIndex = -1;
                                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                            }else if( soundIndex == 2){
                                BlueArchivesUtil.playBASound(this.f_19853_,"mizu_3",this);
                                updateSound = 20;
                                soundIndex = -1;
                                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                            }else if( soundIndex == 3){
                                BlueArchivesUtil.playBASound(this.f_19853_,"mizu_4",this);
                                updateSound = 20;
                                soundIndex = -1;
                                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                            }else if( soundIndex == 4){
                                BlueArchivesUtil.playBASound(this.f_19853_,"mizu_5",this);
                                updateSound = 20;
                                soundIndex = -1;
                                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                            }else {
                                BlueArchivesUtil.playBASound(this.f_19853_,"mizu_6",this);
                                updateSound = 20;
                                soundIndex = -1;
                            }
                        }
                    }
                }
            }
        }
        return super.m_6071_(player,hand);
    }
}
