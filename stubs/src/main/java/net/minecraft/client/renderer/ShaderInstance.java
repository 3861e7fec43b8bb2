// Stand-in for net.minecraft.client.renderer.ShaderInstance, which can't be had here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.shaders.Uniform;

import java.util.HashMap;
import java.util.Map;

/** A shader program and its uniforms; no program is compiled here. */
public class ShaderInstance {
    private static final AbstractUniform DUMMY_UNIFORM = new AbstractUniform();
    private final String name;
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public ShaderInstance(String name) {
        this.name = name;
    }

    /** The named uniform, or a stand-in that ignores what is set on it. */
    public AbstractUniform m_173348_(String name) {
        Uniform uniform = uniforms.get(name);
        return uniform != null ? uniform : DUMMY_UNIFORM;
    }
}
