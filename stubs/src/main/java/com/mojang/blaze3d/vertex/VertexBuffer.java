// Stand-in for com.mojang.blaze3d.vertex.VertexBuffer, which can't be had here.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.ShaderInstance;

/** A GPU vertex buffer; nothing is uploaded here. */
public class VertexBuffer {
    public static void m_85931_() {
    }

    public void m_85921_() {
    }

    public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
    }
}
