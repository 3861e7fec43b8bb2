// Stand-in for net.minecraft.client.renderer.EffectInstance, which can't be had here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.shaders.Uniform;

import java.util.HashMap;
import java.util.Map;

/** One post-processing program and its uniforms; no program is compiled here. */
public class EffectInstance {
    private static final AbstractUniform DUMMY_UNIFORM = new AbstractUniform();
    private final String name;
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public EffectInstance(String name) {
        this.name = name;
    }

    public Uniform m_108952_(String name) {
        return uniforms.get(name);
    }

    public AbstractUniform m_108960_(String name) {
        Uniform uniform = uniforms.get(name);
        return uniform != null ? uniform : DUMMY_UNIFORM;
    }
}
