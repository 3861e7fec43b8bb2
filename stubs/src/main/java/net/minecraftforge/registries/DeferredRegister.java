// Stand-in for net.minecraftforge.registries.DeferredRegister, which can't be had here.
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
