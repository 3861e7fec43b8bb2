/*
 * An NPC mob that refuses damage, turns toward a nearby player and runs a repeatable delivery task
 * ahead of its random voice lines. The task state lives in each player's persistent data under
 * giveGunPowder and lastTaskTime115. The first accepted click sets the flag. A later click
 * completes the task if a day has passed and the player holds 128 of Items.f_42403_, and
 * completing it pays rewards and clears the flag. Any other accepted click falls to the voice-line
 * roll, which shares the updateSound cooldown with m_8119_.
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

public class MakotoEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);
    /**
     * Cooldown counted in calls to m_8119_; it is set to 20 per voice line and stops decreasing at
     * 0.
     */
    private int updateSound;

    public MakotoEntity(EntityType<MakotoEntity> type, Level level) {
        super(type, level);
    }

    public MakotoEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is not read; the type comes from ModEntities.makoto.
        this(ModEntities.makoto.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Returns false for any source and amount without calling the superclass.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0) {
            updateSound--;
        }

        // The range-8.0 player lookup and the look update run only while the level's f_46443_ flag
        // is false.
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);

            if (closestPlayer != null)
                this.m_21563_().m_148051_(closestPlayer);
        }
    }

    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        // This name is also put in angle brackets in front of the task chat lines.
        return Component.m_237115_("entity.blue_archivescraft.makoto");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // The task and the voice lines both sit behind these four checks; if any of them fails,
        // the superclass result is returned.
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_) {
            // Both times are in ticks; m_46468_ gives the level time that is compared with the
            // stored completion time.
            long currentTime = this.f_19853_.m_46468_();
            // A stored value of 0 is rewritten as -1, which the completion check treats as no
            // earlier completion, so a first delivery is not held back by the day wait.
            if (player.getPersistentData().m_128454_("lastTaskTime115") == 0) {
                player.getPersistentData().m_128356_("lastTaskTime115", -1);
            }
            long lastTaskTime = player.getPersistentData().m_128454_("lastTaskTime115");
            long oneDayInTicks = 24000;
            // First stage. With the flag unset, the task is offered and the flag is stored, then
            // the method returns without checking items or playing a line.
            if (!player.getPersistentData().m_128471_("giveGunPowder")) {
                player.getPersistentData().m_128379_("giveGunPowder", true);
                player.m_5661_(Component.m_237113_("任务：提交两组火药"), true);
                player.m_5661_(Component.m_237113_("<" + this.m_5446_().getString() + "> " + "我们需要大量的火力来稳定自己的实力，就拜托您了。sensei，话说考不考虑和我们万魔殿一起合作，如果我们一起合作了话，一定能成为基沃托斯最强势力。"), false);
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            } else if ((lastTaskTime == -1 || (currentTime - lastTaskTime) >= oneDayInTicks) && player.getPersistentData().m_128471_("giveGunPowder") && BlueArchivesUtil.getItemCount(player, Items.f_42403_) >= 128) {
                // Recording the time first makes the next completion wait a full day from this
                // tick.
                player.getPersistentData().m_128356_("lastTaskTime115", currentTime);
                player.m_5661_(Component.m_237113_("任务已完成：提交两组火药"), true);
                player.m_5661_(Component.m_237113_("<" + this.m_5446_().getString() + "> " + "谢谢您的帮助，话说请您一定要好好考虑合作的事。"), false);
                // Both rewards are added before the 128 items are taken; what no longer fits drops at the player.
                BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.CreditPoint.get(), 256));
                BlueArchivesUtil.safeItemGive(player, new ItemStack(Items.f_41905_, 10));
                BlueArchivesUtil.removeItems(player,Items.f_42403_,128);
                // Clearing the flag sends the next click back to the offer stage, so every
                // delivery must be accepted again first.
                player.getPersistentData().m_128473_("giveGunPowder");
                return InteractionResult.m_19078_(this.f_19853_.f_46443_);
            }
            if (updateSound <= 0 && soundIndex == -1) {
                // Reached when the flag is set but items are short or the day has not passed.
                // nextInt(5) gives each of makoto_1 to makoto_5 1 in 5, and only index 4 continues
                // to the superclass result.
                soundIndex = new Random().nextInt(5);
                if (soundIndex == 0) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "makoto_1", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundIndex == 1) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "makoto_2", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundIndex == 2) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "makoto_3", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                if (soundIndex == 3) {
                    BlueArchivesUtil.playBASound(this.f_19853_, "makoto_4", this);
                    updateSound = 20;
                    soundIndex = -1;
                    return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                }
                BlueArchivesUtil.playBASound(this.f_19853_, "makoto_5", this);
                updateSound = 20;
                soundIndex = -1;
            }
        }
        return super.m_6071_(player, hand);
    }
}
