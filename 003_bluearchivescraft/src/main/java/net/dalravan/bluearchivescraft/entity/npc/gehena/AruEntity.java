/*
 * NPC that hands out a repeatable task and voice lines on use, working only where f_46443_ is
 * false. It keeps task progress in the player's persistent data: attackResident marks the task as
 * given, attackResidentOver must be set before a reward, and lastTaskTime116 holds the m_46468_
 * value of the last reward. Once the task is given, a reward is paid at most once per 24000 of
 * that value, and both flags are then cleared so the next use gives the task again. Otherwise one
 * of eight clips may play, and the base class takes any call that does not return early.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class AruEntity extends BasePathMobEntity {
    public final static SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);
    /**
     * Voice cooldown, set to 20 after a clip and lowered by one per m_8119_ call; clips are
     * allowed again at 0.
     */
    private int updateSound;
    public AruEntity(EntityType<AruEntity> type, Level level) {
        super(type, level);
    }

    public AruEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.aru.get(), world);
    }

   public static AttributeSupplier.Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns false for every source and amount.
        return false;
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.updateSound > 0) {
            --this.updateSound;
        }

        if (!this.f_19853_.f_46443_) {
            // The nearest player within 8 found by m_45930_ is passed to m_21563_().m_148051_;
            // with no player found, nothing changes.
            Player player = this.f_19853_.m_45930_(this, 8);
            if (player != null) {
                this.m_21563_().m_148051_(player);
            }
        }
    }

    @NotNull
    @Override
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.aru");
    }

    private int soundIndex = -1;

    @SuppressWarnings("NullableProblems")
    @Override
    public InteractionResult m_6071_(Player sourceentity, InteractionHand hand) {
        // On the f_46443_ side the task and voice logic are skipped and the call goes straight to
        // the base class.
        if (this.m_6084_() && !this.m_5803_() && !this.f_19853_.f_46443_) {
            long currentTime = f_19853_.m_46468_();

            // A stored value of 0 is rewritten to -1, which the reward check treats as never
            // rewarded, so the first reward needs no waiting.
            if (sourceentity.getPersistentData().m_128454_("lastTaskTime116") == 0) {
                sourceentity.getPersistentData().m_128356_("lastTaskTime116",-1 );
            }
            long lastTaskTime = sourceentity.getPersistentData().m_128454_("lastTaskTime116");

            // 任务奖励每24000刻（游戏中的一天）最多领取一次
            long ticksInADay = 24000L;

            // The first use with attackResident unset only gives the task: it sets the flag, shows
            // the task text and returns without a voice clip.
            if (!sourceentity.getPersistentData().m_128471_("attackResident")) {
                sourceentity.getPersistentData().m_128379_("attackResident",true);
                sourceentity.m_5661_(Component.m_237113_("任务：对一个鸡窝居民造成一点伤害"), true);
                sourceentity.m_213846_(Component.m_237113_("<" + this.m_5446_().getString() + "> " + "sensei，想要加入便利屋就一定要践行便利屋的宗旨，向我展示一下你的实力吧。"));
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            }else if ((lastTaskTime == -1 || currentTime - lastTaskTime >= ticksInADay) && sourceentity.getPersistentData().m_128471_("attackResidentOver")) {
                // The time is saved before the items are given, and both flags are removed at the
                // end, so the next use starts again from the task-giving branch.
                sourceentity.getPersistentData().m_128356_("lastTaskTime116", currentTime);
                sourceentity.m_5661_(Component.m_237113_("任务已完成：对一个鸡窝居民造成一点伤害"), true);
                sourceentity.m_5661_(Component.m_237113_("<" + this.m_5446_().getString() + "> " +"很好，完成的非常不错，这也是日行一恶了吧，只不过钱财乃身外之物，相信sensei一定不会太过在意吧。"), false);
                BlueArchivesUtil.safeItemGive(sourceentity, new ItemStack(ModItems.CreditPoint.get(), 15));

                // nextInt(2) is 0 or 1, so exactly one of the two 16-item stacks is given, each
                // with an even chance.
                int rewardChoice = new Random().nextInt(2);
                if (rewardChoice == 0) {
                    BlueArchivesUtil.safeItemGive(sourceentity, new ItemStack(Items.f_42416_,16));
                }
                if (rewardChoice == 1) {
                    BlueArchivesUtil.safeItemGive(sourceentity, new ItemStack(Items.f_42413_, 16));
                }
                sourceentity.getPersistentData().m_128473_("attackResident");
                sourceentity.getPersistentData().m_128473_("attackResidentOver");
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            }

            // Reached when the task is given but not finished, or when the 24000 wait has not
            // passed; nextInt(8) picks one of eight clips.
            if (this.updateSound <= 0 && this.soundIndex == -1) {
                this.soundIndex = new Random().nextInt(8);
                switch (soundIndex) {
                    case 0 -> {
                        BlueArchivesUtil.playBASound(this.f_19853_, "aru_1", this);
                        this.updateSound = 20;
                        this.soundIndex = -1;
                        return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                    }
                    case 1 -> {
                        BlueArchivesUtil.playBASound(this.f_19853_, "aru_2", this);
                        this.updateSound = 20;
                        this.soundIndex = -1;
                        return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                    }
                    case 2 -> {
                        BlueArchivesUtil.playBASound(this.f_19853_, "aru_3", this);
                        this.updateSound = 20;
                        this.soundIndex = -1;
                        return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                    }
                    case 3 -> {
                        BlueArchivesUtil.playBASound(this.f_19853_, "aru_4", this);
                        this.updateSound = 20;
                        this.soundIndex = -1;
                        return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                    }
                    case 4 -> {
                        BlueArchivesUtil.playBASound(this.f_19853_, "aru_5", this);
                        this.updateSound = 20;
                        this.soundIndex = -1;
                        return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                    }
                    case 5 -> {
                        BlueArchivesUtil.playBASound(this.f_19853_, "aru_6", this);
                        this.updateSound = 20;
                        this.soundIndex = -1;
                        return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                    }
                    case 6 -> {
                        BlueArchivesUtil.playBASound(this.f_19853_, "aru_7", this);
                        this.updateSound = 20;
                        this.soundIndex = -1;
                        return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                    }
                    // Value 7 plays aru_8 without returning, so the base m_6071_ below still runs
                    // in the same call.
                    default -> {
                        BlueArchivesUtil.playBASound(this.f_19853_, "aru_8", this);
                        this.updateSound = 20;
                        this.soundIndex = -1;
                    }
                }
            }
        }
        return super.m_6071_(sourceentity, hand);
    }

}
