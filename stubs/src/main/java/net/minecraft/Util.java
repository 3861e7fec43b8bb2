// Stand-in for net.minecraft.Util, which can't be had here.
package net.minecraft;

public class Util {
    /** getMillis */
    public static long m_137550_() {
        return System.nanoTime() / 1000000L;
    }
}
