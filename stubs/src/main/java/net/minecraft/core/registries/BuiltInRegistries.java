// Stand-in for net.minecraft.core.registries.BuiltInRegistries, which can't be had here.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
