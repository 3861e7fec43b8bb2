// Stand-in for net.minecraft.util.MemoryReserve, which can't be had here.
package net.minecraft.util;

public class MemoryReserve {
    private static byte[] reserve;

    /** release */
    public static void m_182328_() {
        reserve = new byte[0];
    }
}
