package net.dalravan.bluearchivescraft.client.renderer.util;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.mixinaccess.IGameRendererExtension;

/**
 * Game-renderer helpers for packets. The reverse flag lives on the GameRenderer through
 * MixinGameRenderer.
 */
@OnlyIn(Dist.CLIENT)
public class RenderUtils {
    /**
     * Plays the item activation pop-up (the totem animation) backwards, as an item taken away.
     * Starting an activation clears the flag, so it is set after m_109113_.
     */
    public static void displayItemActivation(GameRenderer gameRenderer, ItemStack itemStack) {
        gameRenderer.m_109113_(itemStack);
        if (gameRenderer instanceof IGameRendererExtension extension) {
            extension.setRenderItemActivationAnimationBack(true);
        }
    }
}
