// Stand-in for net.minecraft.world.Clearable, which can't be had here.
package net.minecraft.world;

public interface Clearable {
    /** clearContent */
    void m_6211_();

    /** tryClear: empties what can be emptied */
    static void m_18908_(Object pObject) {
        if (pObject instanceof Clearable clearable) {
            clearable.m_6211_();
        }
    }
}
