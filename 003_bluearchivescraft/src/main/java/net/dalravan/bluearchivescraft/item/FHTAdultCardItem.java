/*
 * A single epic card with a fixed literal display name that registers itself on the Forge event
 * bus, so that its client-only handler can recolour its own tooltip.
 */
package net.dalravan.bluearchivescraft.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FHTAdultCardItem extends Item {

    public FHTAdultCardItem() {
        super(new Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC));
        // Each constructed instance adds its own listener, and the handler filters stacks by
        // identity with this.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public void onRenderItemTooltip(RenderTooltipEvent.Color event) {
        if (event.getItemStack().m_41720_() == this) {
            // The colours are ARGB with 0x80 alpha, so they are about half opaque: a gold border
            // on both ends and a yellow background.
            event.setBorderEnd(0x80FFD700);
            event.setBorderStart(0x80FFD700);
            event.setBackground(0x80FFFF00);
        }
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        return Component.m_237113_("50w信用点");
    }
}
