/*
 * Gives read access to LevelRenderer's cullingFrustum field; a LevelRenderer cast to this
 * interface returns it from getFrustum.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.culling.Frustum;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LevelRenderer.class)
public interface LevelRendererAccessor {
    @Accessor(value = "cullingFrustum")
    Frustum getFrustum();
}
