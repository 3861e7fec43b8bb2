// Stand-in for net.minecraft.server.packs.resources.ReloadInstance, which can't be had here.
package net.minecraft.server.packs.resources;

public interface ReloadInstance {
    /** getActualProgress */
    float m_7750_();

    /** isDone */
    boolean m_7746_();

    /** checkExceptions */
    void m_7748_();
}
