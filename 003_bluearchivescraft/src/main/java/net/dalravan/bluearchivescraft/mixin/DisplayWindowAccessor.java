/*
 * Exposes four private fields of Forge's early-loading DisplayWindow as getters: its render
 * context, element shader, framebuffer and colour scheme. A DisplayWindow is cast to this
 * interface to call them. remap = false makes Mixin use the field names exactly as written.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraftforge.fml.earlydisplay.ColourScheme;
import net.minecraftforge.fml.earlydisplay.DisplayWindow;
import net.minecraftforge.fml.earlydisplay.EarlyFramebuffer;
import net.minecraftforge.fml.earlydisplay.ElementShader;
import net.minecraftforge.fml.earlydisplay.RenderElement;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = DisplayWindow.class,remap = false)
public interface DisplayWindowAccessor {
    @Accessor("context")
    RenderElement.DisplayContext getContext();
    @Accessor("elementShader")
    ElementShader getElementShader();
    @Accessor("framebuffer")
    EarlyFramebuffer getFramebuffer();
    @Accessor("colourScheme")
    ColourScheme getColourScheme();
}
