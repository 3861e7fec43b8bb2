/*
 * Throws handcuffs on right-click just like the medikit throw, and starts a timed lock on a living
 * entity that is left-clicked. apply picks the target, with a 10% chance of cuffing the user
 * instead. It then starts a timer whose hooks zero movement, spawn particles and keep a persistent
 * flag set until the timer ends. The click itself plays a sound, deals 1 damage and uses one item
 * outside creative mode.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.entity.projectile.HandcuffsProjectileEntity;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.DamageHelper;

import org.jetbrains.annotations.NotNull;

public class HandcuffsItem extends Item {

    public HandcuffsItem() {
        super(new Item.Properties().m_41486_().m_41497_(Rarity.EPIC).m_41487_(16));
    }

    @NotNull
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        if (!level.f_46443_) {
            HandcuffsProjectileEntity handcuffs = new HandcuffsProjectileEntity(level, player);
            handcuffs.m_37446_(itemStack.m_41777_());
            handcuffs.m_5602_(player);
            handcuffs.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
            level.m_7967_(handcuffs);

            BlueArchivesUtil.playSound(player, SoundEvents.f_11687_);

            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }
        }
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        if (!player.m_9236_().f_46443_) {
            // Pattern matching skips non-living entities. For a living one, apply never returns
            // false here because both it and the player are non-null, so every living hit goes on
            // to the sound and damage.
            if (entity instanceof LivingEntity living && apply(living, player)) {
                // 播放击中音效
                BlueArchivesUtil.playSound(player, SoundEvents.f_11745_);

                // The 1 damage lands on the clicked entity even when apply cuffed the player
                // instead.
                living.m_6469_(DamageHelper.getDamage().getDamageSources().m_269341_(), 1.0f);

                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            }
        }
        // true is returned for every entity on both sides, which stops the regular attack from
        // following.
        return true;
    }

    public static boolean apply(LivingEntity livingEntity, LivingEntity owner) {
        // 10% 概率改为铐住使用者本身
        Random random = new Random();
        // nextFloat is in [0, 1), so values up to 0.1 inclusive, about one call in ten, move the
        // effect onto the owner.
        if (random.nextFloat() <= 0.1f) {
            livingEntity = owner;
        }

        // Null can only come from a null argument: the original target when it was not swapped, or
        // the owner when it was.
        if (livingEntity == null) return false;

        TimerEntry timerEntry = new TimerEntry() {

            @Override
            public void onSkillStart(LivingEntity living) {
                living.m_20334_(0, 0, 0);
                // The flag is set here and cleared in onSkillEnd, so it marks the entity in its
                // persistent data for as long as the timer runs.
                living.getPersistentData().m_128379_("isHandcuffsDamage", true);
            }

            @Override
            public void onTaskRunning(LivingEntity living) {
                // Velocity is reset on every run, not just at the start, so the entity stays in
                // place for the whole timer.
                living.m_20256_(Vec3.f_82478_);
                living.f_19812_ = true;
                if (living instanceof ServerPlayer) {
                    ((ServerPlayer) living).f_8906_.m_9774_(living.m_20185_(), living.m_20186_(), living.m_20189_(), living.m_146908_(), living.m_146909_());
                }
                BlueArchivesUtil.spawnParticles(living, ParticleTypes.f_123809_, 1, 0.1F);
            }

            @Override
            public void onSkillEnd(LivingEntity living) {
                living.m_20334_(0, 0, 0);
                living.getPersistentData().m_128379_("isHandcuffsDamage", false);
            }
        };

        // The caller relies on this result to decide whether to play the sound, deal damage and
        // consume the item. The timer entry is new, so it holds no active timer and always starts.
        timerEntry.addSkillTimer(livingEntity, 0, 15000, 20);
        return true;
    }
}
