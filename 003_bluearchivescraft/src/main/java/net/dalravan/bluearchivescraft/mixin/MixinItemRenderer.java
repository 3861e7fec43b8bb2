/*
 * Declares a mixin on ItemRenderer that adds and changes nothing.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.client.renderer.entity.ItemRenderer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemRenderer.class)
public abstract class MixinItemRenderer {
}
