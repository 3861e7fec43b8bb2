// Stand-in for com.mojang.blaze3d.shaders.Uniform, which can't be had here.
package com.mojang.blaze3d.shaders;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/** A shader uniform; it keeps the values set on it. */
public class Uniform extends AbstractUniform {
    private final String name;
    private final IntBuffer intValues;
    private final FloatBuffer floatValues;

    public Uniform(String name, int count) {
        this.name = name;
        this.intValues = IntBuffer.allocate(count);
        this.floatValues = FloatBuffer.allocate(count);
    }


    @Override
    public void m_5985_(float value) {
        floatValues.put(0, value);
    }

    @Override
    public void m_142617_(int value) {
        intValues.put(0, value);
    }

    @Override
    public void m_5941_(float[] values) {
        floatValues.put(0, values, 0, Math.min(values.length, floatValues.capacity()));
    }

    public FloatBuffer m_166761_() {
        return floatValues;
    }
}
