// Stand-in for net.minecraft.client.renderer.RenderStateShard, which can't be had here.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalDouble;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** One piece of GL state with its setup and clear steps; the steps draw nothing here. */
public abstract class RenderStateShard {
    protected final String f_110133_;
    private final Runnable setupState;
    private final Runnable clearState;

    public static final RenderStateShard f_110110_ = new Shard("no_cull");
    public static final RenderStateShard f_110113_ = new Shard("lequal_depth_test");
    public static final RenderStateShard f_110115_ = new Shard("color_write");
    public static final RenderStateShard f_110118_ = new Shard("view_offset_z_layering");
    public static final RenderStateShard f_110119_ = new Shard("polygon_offset_layering");
    public static final RenderStateShard f_110134_ = new Shard("no_transparency");
    public static final RenderStateShard f_110135_ = new Shard("additive_transparency");
    public static final RenderStateShard f_110139_ = new Shard("translucent_transparency");
    public static final RenderStateShard f_110152_ = new Shard("lightmap");
    public static final RenderStateShard f_110153_ = new Shard("no_lightmap");
    public static final RenderStateShard f_110154_ = new Shard("overlay");
    public static final ShaderStateShard f_173068_ = new ShaderStateShard(() -> null);
    public static final ShaderStateShard f_173091_ = new ShaderStateShard(() -> null);
    public static final ShaderStateShard f_173094_ = new ShaderStateShard(() -> null);
    public static final ShaderStateShard f_173095_ = new ShaderStateShard(() -> null);
    public static final ShaderStateShard f_173104_ = new ShaderStateShard(() -> null);

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public void m_110185_() {
        setupState.run();
    }

    public void m_110188_() {
        clearState.run();
    }

    @Override
    public String toString() {
        return f_110133_;
    }

    /**
     * Setup and clear are empty here; the game's shards change GL state such as culling, depth
     * test and blending.
     */
    private static final class Shard extends RenderStateShard {
        Shard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        private final ResourceLocation texture;

        /**
         * Blur and mipmap are dropped and no texture is bound; the game binds the texture with
         * that filtering in setup.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture[" + texture + "]");
            this.texture = texture;
        }
    }

    public static class MultiTextureStateShard extends EmptyTextureStateShard {
        private final List<ResourceLocation> textures;

        MultiTextureStateShard(List<ResourceLocation> textures) {
            super("textures" + textures);
            this.textures = textures;
        }

        public static Builder m_173127_() {
            return new Builder();
        }

        public static final class Builder {
            private final List<ResourceLocation> textures = new ArrayList<>();

            public Builder m_173132_(ResourceLocation texture, boolean blur, boolean mipmap) {
                textures.add(texture);
                return this;
            }

            public MultiTextureStateShard m_173131_() {
                return new MultiTextureStateShard(List.copyOf(textures));
            }
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        /**
         * The supplier is never called here; the game's setup makes the supplied shader current.
         */
        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader", () -> { }, () -> { });
            this.shader = shader;
        }
    }

    public static class LineStateShard extends RenderStateShard {
        private final OptionalDouble width;

        /**
         * No line width is applied here, unlike the game.
         */
        public LineStateShard(OptionalDouble width) {
            super("line_width[" + width + "]", () -> { }, () -> { });
            this.width = width;
        }
    }
}
