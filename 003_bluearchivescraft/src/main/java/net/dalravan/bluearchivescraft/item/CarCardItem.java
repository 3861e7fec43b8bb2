/*
 * Each use removes one car_card from the player and gives the user a 30000-long skill timer. The
 * first player that BlueArchivesUtil.findToPlayerFirst returns for a range of 5 gets the same
 * timer. The timer's start and end callbacks set and clear "isMMMMMMAXHikari" flags in each
 * target's persistent data. Each target that is a ServerPlayer also receives a
 * TotemUndyingCarCardPacket, and every target gets particles and a sound.
 */
package net.dalravan.bluearchivescraft.item;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sendClient.TotemUndyingCarCardPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class CarCardItem extends Item{
    public CarCardItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        BlueArchivesUtil.removeItems(player, ModItems.car_card.get(),1);
        Player nearbyPlayer = BlueArchivesUtil.findToPlayerFirst(player,5);
        // One anonymous entry serves both targets. Its callbacks touch only the entity passed in,
        // so the two timers share no state.
        final TimerEntry timerEntry = new TimerEntry() {
            @Override
            public void onSkillStart(LivingEntity living) {
                // With the nozomi effect, the start sets flags 2 and 3. Otherwise it sets the base
                // flag, and also flag 4 when hikari is absent.
                if(living.m_21023_(ModMobEffects.nozomi.get())){
                    living.getPersistentData().m_128379_("isMMMMMMAXHikari2",true);
                    living.getPersistentData().m_128379_("isMMMMMMAXHikari3",true);
                }else {
                    living.getPersistentData().m_128379_("isMMMMMMAXHikari",true);
                    if(!living.m_21023_(ModMobEffects.hikari.get())){
                        living.getPersistentData().m_128379_("isMMMMMMAXHikari4",true);
                    }
                }
            }

            @Override
            public void onTaskRunning(LivingEntity living) {
            }

            @Override
            public void onSkillEnd(LivingEntity living) {
                // Only the base flag and flag 2 are reset here. Flags 3 and 4 keep whatever the
                // start set.
                living.getPersistentData().m_128379_("isMMMMMMAXHikari",false);
                living.getPersistentData().m_128379_("isMMMMMMAXHikari2",false);
            }
        };
        // When no player is found in range, only the user below is affected.
        if (nearbyPlayer != null){
            timerEntry.addSkillTimer(nearbyPlayer, 0, 30000,1);
            if (nearbyPlayer instanceof ServerPlayer serverPlayer){
                NetworkHandler.sendToPlayer(new TotemUndyingCarCardPacket(), serverPlayer);
            }
            BlueArchivesUtil.spawnParticles(nearbyPlayer, ParticleTypes.f_123748_);
            BlueArchivesUtil.playSound(nearbyPlayer,SoundEvents.f_12513_);
        }
        timerEntry.addSkillTimer(player, 0, 30000,1);
        if (player instanceof ServerPlayer serverPlayer){
            NetworkHandler.sendToPlayer(new TotemUndyingCarCardPacket(), serverPlayer);
        }
        // The user's sound gets 0.8F, while the nearby player's call passes no value.
        BlueArchivesUtil.playSound(player,SoundEvents.f_12513_,0.8F);
        BlueArchivesUtil.spawnParticles(player, ParticleTypes.f_123748_);
        return super.m_7203_(level, player, hand);
    }
}
