// Stand-in for net.minecraft.advancements.Advancement, which can't be had here.
package net.minecraft.advancements;

public class Advancement {
}
