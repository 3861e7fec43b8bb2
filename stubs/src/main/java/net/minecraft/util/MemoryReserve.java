// Stand-in for net.minecraft.util.MemoryReserve, which can't be had here.
package net.minecraft.util;

public class MemoryReserve {
}
