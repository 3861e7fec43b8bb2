// Stand-in for net.minecraftforge.registries.RegistryObject, which can't be had here.
package net.minecraftforge.registries;

public class RegistryObject<T> {
}
