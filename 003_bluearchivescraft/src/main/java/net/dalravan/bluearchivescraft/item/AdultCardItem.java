/*
 * Turns use into a toggle for one shared time stop kept in TimeDataHandler, limited by a per-stack
 * counter stored in the stack's tag under "Cooldown". On the server, a use while stopTime is zero
 * or less starts the stop, makes the user the manipulator and sends sync and greyscale packets. A
 * use while stopTime is positive ends the stop and syncs again. m_6883_ counts the counter down,
 * and three overrides turn it into a bar. When world.f_46443_ is true and no stop can run, a ready
 * card only resets LivingEventHandler.time_the_world and loads the the_world post shader.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.event.LivingEventHandler;
import net.dalravan.bluearchivescraft.network.sendClient.GreyscaleEffect2Packet;
import net.dalravan.bluearchivescraft.network.sendClient.GreyscaleEffectPacket;
import net.dalravan.bluearchivescraft.network.sync.SyncTimeManipulatorPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.shader.ShaderGetter;
import net.dalravan.bluearchivescraft.timer.TimeDataHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdultCardItem extends Item {
    public AdultCardItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
        );
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean m_5812_(ItemStack itemstack) {
        return true;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        int cooldown = getCooldown(stack);
        // The counter drops by one per call and stops at zero, so it never goes negative. The 3600
        // set on use takes 3600 calls to clear.
        if (cooldown > 0) {
            setCooldown(stack, cooldown - 1);
        }
    }

    /**
     * getCooldown and setCooldown both go through m_41784_, so they read and write the same tag.
     */
    private int getCooldown(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return tag.m_128451_("Cooldown");
    }

    private void setCooldown(ItemStack stack, int time) {
        stack.m_41784_().m_128405_("Cooldown", time);
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return getCooldown(stack) > 0;
    }

    @Override
    public int m_142158_(ItemStack stack) {
        // Scales the counter against the full 3600 in thirteen steps. 3600 gives 13, 1800 gives
        // round(6.5) = 7, and 100 gives round(0.36) = 0.
        return Math.round((getCooldown(stack) / 3600f) * 13);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return 65535;
    }


    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§o§7掌握着时间...无与伦比的力量"));
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        // The super result is taken first and returned on every path, so the branch taken never
        // changes what the use returns.
        InteractionResultHolder<ItemStack> superResult = super.m_7203_(world, entity, hand);
        // A user for whom hasEffect is true gets no time-stop action at all.
        if(BlueArchivesUtil.hasEffect(entity)) return superResult;
        if (!world.f_46443_ && entity instanceof ServerPlayer serverPlayer) {
            final TimeDataHandler handler = TimeDataHandler.get();
            // A stopTime of zero or less means no stop is running, so this use starts one.
            // Otherwise the same use ends the stop, and the end path ignores the cooldown.
            if(handler.stopTime <= 0){
                if(getCooldown(entity.m_21120_(hand)) <= 0){
                    if (!serverPlayer.m_7500_()) {
                        // Halves m_21233_, truncates it to int and multiplies by 120. A value of
                        // 20 gives 10*20*6 = 1200, and 7 gives 3*120 = 360.
                        handler.stopTime = ((int)(serverPlayer.m_21233_()/2))*20*6;
                    }else {
                        // When m_7500_ is true the stop has no practical end, and the cooldown
                        // below is skipped.
                        handler.stopTime = Integer.MAX_VALUE;
                    }
                    handler.setTimeStopped(true);
                    handler.setTimeManipulator(serverPlayer);
                    // Every player gets the sync, GreyscaleEffectPacket goes through
                    // sendToAllPlayerWith with the user passed along, and GreyscaleEffect2Packet
                    // goes only to the user.
                    NetworkHandler.sendToAllPlayers(new SyncTimeManipulatorPacket(serverPlayer.m_20148_(), handler));
                    NetworkHandler.sendToAllPlayerWith(world,new GreyscaleEffectPacket(serverPlayer.m_20148_()), serverPlayer);
                    NetworkHandler.sendToPlayer(new GreyscaleEffect2Packet(serverPlayer.m_20148_()), serverPlayer);
                    BlueArchivesUtil.playBASound(world, "time_stop", entity);
                    if (!serverPlayer.m_7500_()) {
                        setCooldown(entity.m_21120_(hand), 3600);
                    }
                }
            }else {
                handler.stopTime = 0;
                handler.setTimeStopped(false);
                handler.removeTimeManipulator();
                // A random UUID is sent in place of the user's id because the manipulator has just
                // been removed.
                NetworkHandler.sendToAllPlayers(new SyncTimeManipulatorPacket(UUID.randomUUID(), handler));
                BlueArchivesUtil.playBASound(world, "time_start", entity);
            }
        } else if (!TimeDataHandler.get().canTimeStopped()) {
            if(getCooldown(entity.m_21120_(hand)) <= 0){
                if(world.f_46443_){
                    LivingEventHandler.time_the_world = 0;
                    ShaderGetter.mc.f_91063_.m_109128_(new ResourceLocation("minecraft", "shaders/post/the_world.json"));
                }
            }
        }
        return superResult;
    }
}
