// Stand-in for com.mojang.blaze3d.shaders.AbstractUniform, which can't be had here.
package com.mojang.blaze3d.shaders;

/** A uniform that ignores what is set on it. */
public class AbstractUniform {
    public void m_5985_(float value) {
    }

    public void m_142617_(int value) {
    }

    public void m_5941_(float[] values) {
    }
}
