/*
 * Helpers that write and read uniforms on the game renderer's active post-processing chain, plus
 * two setters for a core ShaderInstance. Each post helper first checks that a chain is loaded and
 * returns quietly if not, then visits every pass and sets the named uniform on that pass's effect.
 * Matrices are flattened to 16 floats and routed through the float-array setter. getMatrixUniform
 * reads values back, and nameEquals tests the chain's name.
 */
package net.dalravan.bluearchivescraft.shader;

import com.mojang.blaze3d.shaders.Uniform;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

import org.joml.Matrix4f;

public class ShaderGetter {
    /**
     * Both references are read once, when the class is first loaded; load goes through mc again,
     * while currentEffect uses the stored renderer.
     */
    public static Minecraft mc = Minecraft.m_91087_();
    public static GameRenderer gameRenderer = mc.f_91063_;

    public static PostChain currentEffect() {
        return gameRenderer.m_109149_();
    }

    public static void load(ResourceLocation rs) {
        mc.f_91063_.m_109128_(rs);
    }

    public static void updateUniform_post(String name, float value) {
        if (currentEffect() == null) return;
        for (PostPass pass : currentEffect().f_110009_) {
            pass.m_110074_().m_108960_(name).m_5985_(value);
        }
    }

    /**
     * Looks the uniform up with the lookup that can return null and skips passes where it does, so
     * a chain where only some passes declare the name still gets updated.
     */
    public static void updateUniform_post2(String name, float value) {
        if (Minecraft.m_91087_().f_91063_.m_109149_() == null) return;
        for (PostPass pass : Objects.requireNonNull(Minecraft.m_91087_().f_91063_.m_109149_()).f_110009_) {
            Uniform unif = pass.m_110074_().m_108952_(name);
            if (unif == null) continue;
            unif.m_5985_(value);
        }
    }

    public static void updateUniform_post(String name, Matrix4f matrix) {
        if (currentEffect() == null) return;
        // 手动展开矩阵值
        float[] values = new float[16];
        values[0] = matrix.m00();
        values[1] = matrix.m01();
        values[2] = matrix.m02();
        values[3] = matrix.m03();

        values[4] = matrix.m10();
        values[5] = matrix.m11();
        values[6] = matrix.m12();
        values[7] = matrix.m13();

        values[8] = matrix.m20();
        values[9] = matrix.m21();
        values[10] = matrix.m22();
        values[11] = matrix.m23();

        values[12] = matrix.m30();
        values[13] = matrix.m31();
        values[14] = matrix.m32();
        values[15] = matrix.m33();

        updateUniform_post(name, values);
    }

    public static float[] getMatrixValues(Matrix4f matrix) {
        // Same column-by-column order as the matrix overload, returned without touching any
        // uniform.
        float[] values = new float[16];
        values[0] = matrix.m00();
        values[1] = matrix.m01();
        values[2] = matrix.m02();
        values[3] = matrix.m03();

        values[4] = matrix.m10();
        values[5] = matrix.m11();
        values[6] = matrix.m12();
        values[7] = matrix.m13();

        values[8] = matrix.m20();
        values[9] = matrix.m21();
        values[10] = matrix.m22();
        values[11] = matrix.m23();

        values[12] = matrix.m30();
        values[13] = matrix.m31();
        values[14] = matrix.m32();
        values[15] = matrix.m33();

        return values;
    }

    public static void updateUniform_post(String name, int[] value) {
        if (currentEffect() == null) return;
        for (PostPass pass : currentEffect().f_110009_) {
            Uniform unif = pass.m_110074_().m_108952_(name);
            if (unif == null) continue;
            // Each int is widened to a float, so values above 2^24 can lose precision: 16777217
            // becomes 16777216.
            float[] floatValues = new float[value.length];
            for (int i = 0; i < value.length; i++) {
                floatValues[i] = value[i];
            }
            unif.m_5941_(floatValues);
        }
    }

    public static void updateUniform_post(String name, float[] value) {
        PostChain curEffect= currentEffect();
        if (curEffect == null) return;
        for (PostPass pass : curEffect.f_110009_) {
            // Failures are caught and logged one pass at a time, so a failing pass does not stop
            // the remaining passes from being updated.
            try {
                Uniform unif = pass.m_110074_().m_108952_(name);
                if (unif != null) {
                    unif.m_5941_(value);
                }
            } catch (Exception e) {
                BlueArchivesLogger.getLogger().error("Failed to update uniform {}: {}", name, e.toString());
            }
        }
    }

    public static float[] getMatrixUniform(String name) {
        // A one-element array holding NaN is the not-found result, both when no chain is loaded
        // and when no pass declares the name; callers can test element 0 with Float.isNaN.
        if (currentEffect() == null) return new float[]{Float.NaN};
        // Only the first pass that declares the name is read.
        for (PostPass pass : currentEffect().f_110009_) {
            Uniform unif = pass.m_110074_().m_108952_(name);
            if (unif != null) {
                java.nio.FloatBuffer buf = unif.m_166761_();
                float[] out = new float[buf.limit()];
                // The absolute bulk get copies from index 0 up to the limit without moving the
                // buffer's position.
                buf.get(0, out);
                return out;
            }
        }
        return new float[]{Float.NaN};
    }

    public static void updateUniform_post(String name, int value) {
        if (currentEffect() == null) return;
        for (PostPass pass : currentEffect().f_110009_) {
            Uniform unif = pass.m_110074_().m_108952_(name);
            if (unif != null) unif.m_142617_(value);
        }
    }

    public static void updateUniform_core(ShaderInstance ins, String name, float value) {
        if (ins == null) return;
        ins.m_173348_(name).m_5985_(value);
    }

    public static void updateUniform_core(ShaderInstance ins,String name, float[] value) {
        if (ins == null) return;
        ins.m_173348_(name).m_5941_(value);
    }

    public static boolean nameEquals(String name) throws NullPointerException {
        // This is a substring test on the chain's name, not an equality test, and it gives false
        // when no chain is loaded.
        return currentEffect() != null && currentEffect().m_110022_().contains(name);
    }
}
