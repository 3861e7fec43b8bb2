/*
 * A single-stack card item whose use depends on m_6144_, and it only acts when the m_21205_ stack
 * holds this item. Without m_6144_, and when level.f_46443_ is false, it gives 1200 Cyanoaugite,
 * shrinks the used stack by one and gives a pulverized_card. With m_6144_ on a ServerLevel it
 * works as a toggle. It removes every PlnptsConvertedEntity within 10 of the player, or spawns a
 * new one when none was found, and in each case plays a sound and sends a
 * DisplayItemActivationPacket.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.entity.geo.PlnptsConvertedEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendClient.DisplayItemActivationPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrenaPatsCardItem extends Item {
    public PrenaPatsCardItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§7§o弗雷纳帕提斯的「大人的卡片」。由于处于几乎无法判断外型、似乎马上就会粉碎的焦黑状态，对待时需要特别小心。"));
        tooltip.add(Component.m_237113_("§7§o使用这张卡片就能获得青辉石，不过卡片将会遭到破坏。"));
        tooltip.add(Component.m_237113_("§7§oShift右键召唤弗雷纳帕提斯的残像，再次Shift右键撤销"));
        tooltip.add(Component.m_237113_("§8§o似乎是一个纪念品..."));
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (player.m_21205_().m_41720_() == this){
            if (!player.m_6144_()) {
                if (!level.f_46443_) {
                    player.f_36093_.m_36054_(new ItemStack(ModItems.Cyanoaugite.get(), 1200));
                    // The stack size is 1, so m_41774_(1) uses up the card, as its tooltip says;
                    // the Cyanoaugite is given before this and the pulverized_card after it.
                    player.m_21120_(hand).m_41774_(1);
                    player.f_36093_.m_36054_(new ItemStack(ModItems.pulverized_card.get()));
                }
            }else{
                if (player.f_19853_ instanceof ServerLevel && player instanceof ServerPlayer serverPlayer){
                    List<Entity> nearbyEntities = BlueArchivesUtil.findAllEntities(serverPlayer,10);
                    // The kill flag records whether any entity was removed. Each removed entity
                    // gets its own particles, but the sound and packet are sent only once.
                    boolean kill = false;
                    for (Entity entity : nearbyEntities){
                        if (entity instanceof PlnptsConvertedEntity){
                            BlueArchivesUtil.spawnParticles(entity, ParticleTypes.f_123777_,40,0.01f);
                            entity.m_146870_();
                            kill = true;
                        }
                    }
                    if (kill){
                        BlueArchivesUtil.playSound(player, SoundEvents.f_12275_);
                        NetworkHandler.sendToPlayer(new DisplayItemActivationPacket(player.m_21205_(),true),serverPlayer);
                        // Returning here stops the spawn below. One use with m_6144_ removes the
                        // existing entities, and the next use brings a new one.
                        return super.m_7203_(level, player, hand);
                    }

                    // The new entity is placed 1 block above the player's position. Its packet
                    // carries false, while the removal packet carries true.
                    PlnptsConvertedEntity PlnptsConverted = new PlnptsConvertedEntity(ModEntities.plnpts_converted.get(), player.f_19853_);
                    PlnptsConverted.m_6034_(player.m_20185_(), player.m_20186_() + 1, player.m_20189_());
                    PlnptsConverted.m_21557_(true);
                    player.f_19853_.m_7967_(PlnptsConverted);
                    BlueArchivesUtil.spawnParticles(PlnptsConverted, ParticleTypes.f_123755_,40,0.01f);
                    BlueArchivesUtil.playSound(player, SoundEvents.f_12513_);
                    NetworkHandler.sendToPlayer(new DisplayItemActivationPacket(player.m_21205_(),false),serverPlayer);
                }

            }

        }
        return super.m_7203_(level, player, hand);
    }
}
