// Stand-in for com.mojang.blaze3d.vertex.Tesselator, which can't be had here.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    /** Ends the batch; drawing does nothing here. */
    public void m_85914_() {
    }
}
