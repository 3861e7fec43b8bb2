/*
 * Declares an empty mixin on Heightmap, which adds nothing to it.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Heightmap.class)
public abstract class MixinHeightmap {
}
