/*
 * A non-player character that refuses all damage, turns toward a nearby player on the server side,
 * and acts as a task giver on interaction. All task state lives in the player's persistent data.
 * An interaction by a player with neither task flag set always assigns one task: attackHBRabu with
 * a small chance, otherwise attackHB. Later interactions pay out once a task's completion value is
 * present and a day has passed since lastTaskTime117. The completion values attackRabu and
 * attackHBCount are only read and cleared here. When nothing is assigned or paid, a random voice
 * line plays under the cooldown that m_8119_ counts down.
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
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class HinaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);

    public HinaEntity(EntityType<HinaEntity> type, Level level) {
        super(type, level);
    }
    public HinaEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is not read; the entity type always comes from ModEntities.hina.
        this(ModEntities.hina.get(), world);
    }

    public static @NotNull AttributeSupplier.Builder createAttributes() {
        return AronaEntity.createAttributes();
    }
    private int updateSound = 0;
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
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }
    private int soundIndex = -1;
    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.hina");
    }
    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (m_6084_() && !m_5803_()) {
            if (!player.m_36341_() && !f_19853_.f_46443_) {
                long currentTime = f_19853_.m_46468_(); // 当前游戏时间
                // A stored 0 is rewritten as -1 so that a player with no payout yet passes the day
                // check below. The -1 is written before any task flag is looked at.
                if (player.getPersistentData().m_128454_("lastTaskTime117") == 0L) {
                    player.getPersistentData().m_128356_("lastTaskTime117", -1L);
                }
                long lastTaskTime = player.getPersistentData().m_128454_("lastTaskTime117"); // 上次领取任务的时间
                long oneDayInTicks = 24000L; // 1天的时间

                // A new assignment is made only when neither task flag is set. nextInt(101) gives
                // 0 to 100 and values 0 to 5 win, so the attackHBRabu task comes up 6 times in 101
                // (about 5.9%).
                if (!player.getPersistentData().m_128471_("attackHBRabu") && !player.getPersistentData().m_128471_("attackHB")){
                    Random random = new Random();
                    int rabu = random.nextInt(101);
                    if ( rabu <= 5) {
                        player.getPersistentData().m_128379_("attackHBRabu", true);
                        // The task line is sent with true and the speech line with false, the same
                        // pattern both payouts below use.
                        player.m_5661_(Component.m_237113_("任务：击退河驹风兰舞"), true);
                        player.m_5661_(Component.m_237113_("<" + this.m_5446_().getString() + "> 等一下sensei，当误您一点时间，想请您帮个忙可以吗。"), false);
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    }
                }

                // Reached only when the roll above failed, because a win returns. A failed roll
                // therefore always leaves attackHB set, and since both conditions match, this
                // class never sets both flags at once.
                if (!player.getPersistentData().m_128471_("attackHB") && !player.getPersistentData().m_128471_("attackHBRabu")){
                    player.getPersistentData().m_128379_("attackHB", true);
                    player.m_5661_(Component.m_237113_("任务：打跑5个小混混"), true);
                    player.m_5661_(Component.m_237113_("<" + this.m_5446_().getString() + "> 等一下sensei，当误您一点时间，想请您帮个忙可以吗。"), false);
                    return InteractionResult.m_19078_(f_19853_.f_46443_);
                }

                // Only completion is limited by the day check, and both tasks share lastTaskTime117.
                // Example: rewarded at 5000, the next reward is allowed from 29000 on. attackRabu
                // is a separate key from attackHBRabu, and only attackHBRabu is set in this class.
                if ((lastTaskTime == -1L || currentTime - lastTaskTime >= oneDayInTicks) && player.getPersistentData().m_128471_("attackRabu")) {
                    player.getPersistentData().m_128356_("lastTaskTime117", currentTime);
                    player.m_5661_(Component.m_237113_("任务已完成：击退河驹风兰舞"), true);
                    player.m_5661_(Component.m_237113_("<"+this.m_5446_().getString()+"> sensei，谢谢您的帮助，这些是我们的一点心意。"), false);
                    player.f_36093_.m_36054_(new ItemStack(ModItems.Cyanoaugite.get(), 25));
                    player.f_36093_.m_36054_(new ItemStack(ModItems.Mysterious_Fragments_BOOK.get(), 3));
                    // Both attackRabu and attackHBRabu are cleared, so the next interaction with
                    // no flags set assigns a new task.
                    player.getPersistentData().m_128473_("attackRabu");
                    player.getPersistentData().m_128473_("attackHBRabu");
                    Random random = new Random();
                    // nextInt(2) splits the extra reward evenly: 0 gives 5 of Items.f_42415_, 1
                    // gives 1 of Items.f_42418_.
                    int rewardChoice = random.nextInt(2);
                    if (rewardChoice == 0){
                        player.f_36093_.m_36054_(new ItemStack(Items.f_42415_, 5));
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    }else{
                        player.f_36093_.m_36054_(new ItemStack(Items.f_42418_, 1));
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    }
                }

                // This branch shares lastTaskTime117 with the branch above, so after one payout
                // the other task also waits a full 24000 ticks. With both ready, the attackRabu
                // payout goes first and returns.
                if ((lastTaskTime == -1L || currentTime - lastTaskTime >= oneDayInTicks) && player.getPersistentData().m_128451_("attackHBCount") >= 5) {
                    player.getPersistentData().m_128356_("lastTaskTime117", currentTime);
                    player.m_5661_(Component.m_237113_("任务已完成：打跑5个小混混"), true);
                    player.m_5661_(Component.m_237113_("<"+this.m_5446_().getString()+"> sensei，谢谢您的帮助，这些是我们的一点心意。"), false);
                    player.f_36093_.m_36054_(new ItemStack(ModItems.Cyanoaugite.get(), 25));
                    // Removing attackHBCount and attackHB resets the progress count and frees the
                    // player for a new assignment on the next interaction.
                    player.getPersistentData().m_128473_("attackHBCount");
                    player.getPersistentData().m_128473_("attackHB");
                    Random random = new Random();
                    int rewardChoice = random.nextInt(2);
                    if (rewardChoice == 0){
                        player.f_36093_.m_36054_(new ItemStack(Items.f_42415_, 5));
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    }else{
                        player.f_36093_.m_36054_(new ItemStack(Items.f_42418_, 1));
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    }
                }


                // Reached when a task is assigned but not yet payable or the day has not passed. A
                // line plays only after the 20-call cooldown.
                if (updateSound <= 0 && soundIndex == -1) {
                    Random random = new Random();
                    // nextInt(5) gives 0 to 4, one line per value, so hina_1 to hina_5 are each
                    // picked 1 time in 5. Value 4 does not return and goes on to the parent's
                    // handler.
                    soundIndex = random.nextInt(5);
                    if (soundIndex == 0) {
                        BlueArchivesUtil.playBASound(f_19853_, "hina_1", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 1) {
                        BlueArchivesUtil.playBASound(f_19853_, "hina_2", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 2) {
                        BlueArchivesUtil.playBASound(f_19853_, "hina_3", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else if (soundIndex == 3) {
                        BlueArchivesUtil.playBASound(f_19853_, "hina_4", this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    } else {
                        BlueArchivesUtil.playBASound(f_19853_, "hina_5", this);
                        updateSound = 20;
                        soundIndex = -1;
                    }
                }
            }
        }
        return super.m_6071_(player, hand);
    }
}
