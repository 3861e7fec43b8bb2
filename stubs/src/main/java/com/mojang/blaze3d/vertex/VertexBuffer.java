// Stand-in for com.mojang.blaze3d.vertex.VertexBuffer, which can't be had here.
package com.mojang.blaze3d.vertex;

/** A GPU vertex buffer; nothing is uploaded here. */
public class VertexBuffer {
    public static void m_85931_() {
    }

    public void m_85921_() {
    }
}
