// Stand-in for net.minecraft.tags.BlockTags, which can't be had here.
package net.minecraft.tags;

public class BlockTags {
}
