// Stand-in for net.minecraft.core.registries.Registries, which can't be had here.
package net.minecraft.core.registries;

public class Registries {
}
