package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.mixinaccess.IGameRendererExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives the GameRenderer the reverse flag of IGameRendererExtension, which RenderUtils sets to play
 * the item activation animation backwards.
 */
@Mixin(GameRenderer.class)
public class MixinGameRenderer implements IGameRendererExtension {
    @Unique
    private boolean blue_archivescraft$renderItemActivationAnimationBack;

    @Override
    public boolean getRenderItemActivationAnimationBack() {
        return this.blue_archivescraft$renderItemActivationAnimationBack;
    }

    @Override
    public void setRenderItemActivationAnimationBack(boolean value) {
        this.blue_archivescraft$renderItemActivationAnimationBack = value;
    }

    // Every activation starts forwards; RenderUtils sets the flag after starting a reversed one.
    @Inject(method = "displayItemActivation", at = @At("HEAD"))
    private void displayItemActivation(ItemStack itemStack, CallbackInfo ci) {
        this.blue_archivescraft$renderItemActivationAnimationBack = false;
    }

    // Float ordinal 0 is the partial-tick argument; ordinal 1, the first float the animation stores,
    // is its progress, 0 to 1 over the 40 ticks. Mirrored, the pop-up runs from its end back to its
    // start.
    @ModifyVariable(method = "renderItemActivationAnimation", at = @At("STORE"), ordinal = 1)
    private float reverseProgress(float progress) {
        return this.blue_archivescraft$renderItemActivationAnimationBack ? 1.0F - progress : progress;
    }
}
