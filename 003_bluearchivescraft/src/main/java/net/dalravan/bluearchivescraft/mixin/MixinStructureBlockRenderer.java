/*
 * Overwrites m_142163_ on the structure block renderer so that it returns the constant 1024
 * instead of running the original body.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.client.renderer.blockentity.StructureBlockRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(StructureBlockRenderer.class)
public class MixinStructureBlockRenderer {
    @Overwrite
    public int m_142163_() {
        return 1024;
    }
}
