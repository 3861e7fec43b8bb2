// Stand-in for net.minecraft.world.entity.item.PrimedTnt, which can't be had here.
package net.minecraft.world.entity.item;

public class PrimedTnt {
}
