// Stand-in for net.minecraft.client.renderer.RenderType, which can't be had here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/** A named vertex layout plus the state shards it is drawn with. */
public abstract class RenderType extends RenderStateShard {
    public static final RenderType f_110371_ = m_173215_("lightning", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, true, CompositeState.m_110628_().m_110685_(f_110135_).m_110691_(false));
    /**
     * The block layers here take 256 with crumbling and upload sorting off; in the game solid and
     * translucent take 2097152, cutout 131072, all three affect crumbling and only translucent
     * sorts on upload.
     */
    private static final RenderType SOLID = textured("solid", TextureAtlas.f_118259_);
    private static final RenderType CUTOUT = textured("cutout", TextureAtlas.f_118259_);
    private static final RenderType TRANSLUCENT = textured("translucent", TextureAtlas.f_118259_);
    private static final RenderType END_PORTAL = m_173215_("end_portal", DefaultVertexFormat.f_85814_, VertexFormat.Mode.QUADS, 256, false, false, CompositeState.m_110628_().m_110691_(false));
    private static final RenderType GUI = m_173215_("gui", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, false, CompositeState.m_110628_().m_110691_(false));

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final boolean affectsCrumbling;
    private final boolean sortOnUpload;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    private static RenderType textured(String name, ResourceLocation texture) {
        return m_173215_(name, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, false, false,
                CompositeState.m_110628_().m_173290_(new TextureStateShard(texture, false, false)).m_110691_(false));
    }

    public static RenderType m_110451_() {
        return SOLID;
    }

    public static RenderType m_110463_() {
        return CUTOUT;
    }

    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    public static RenderType m_110504_() {
        return f_110371_;
    }

    public static RenderType m_173242_() {
        return END_PORTAL;
    }

    public static RenderType m_286086_() {
        return GUI;
    }

    /**
     * Each call builds a new type here, while the game keeps one per texture.
     */
    public static RenderType m_110446_(ResourceLocation texture) {
        return textured("entity_solid", texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return textured("eyes", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return textured("entity_translucent", texture);
    }

    /**
     * The translucent flag is ignored here; in the game it switches the beam between blended and
     * opaque drawing.
     */
    public static RenderType m_110460_(ResourceLocation texture, boolean translucent) {
        return textured("beacon_beam", texture);
    }

    /**
     * u and v are ignored here; in the game they offset the texture so it scrolls.
     */
    public static RenderType m_110436_(ResourceLocation texture, float u, float v) {
        return textured("energy_swirl", texture);
    }

    public VertexFormat m_110508_() {
        return format;
    }

    public VertexFormat.Mode m_173186_() {
        return mode;
    }

    public int m_110507_() {
        return bufferSize;
    }

    /** Whether this type draws outlines. */
    public boolean m_5492_() {
        return false;
    }

    public Optional<RenderType> m_7280_() {
        return Optional.empty();
    }

    static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                    () -> state.states.forEach(RenderStateShard::m_110185_),
                    () -> state.states.forEach(RenderStateShard::m_110188_));
            this.state = state;
        }

        @Override
        public boolean m_5492_() {
            return state.outline;
        }
    }

    public static final class CompositeState {
        final List<RenderStateShard> states;
        final boolean outline;

        CompositeState(List<RenderStateShard> states, boolean outline) {
            this.states = states;
            this.outline = outline;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            /**
             * Shards are appended in call order, and calling a setter twice adds a second shard;
             * the game's builder keeps one shard per kind, replacing it on a repeat call, and sets
             * them up in a fixed order.
             */
            private CompositeStateBuilder with(RenderStateShard shard) {
                states.add(shard);
                return this;
            }

            public CompositeStateBuilder m_173290_(RenderStateShard texture) { return with(texture); }
            public CompositeStateBuilder m_173292_(RenderStateShard shader) { return with(shader); }
            public CompositeStateBuilder m_110685_(RenderStateShard transparency) { return with(transparency); }
            public CompositeStateBuilder m_110663_(RenderStateShard depthTest) { return with(depthTest); }
            public CompositeStateBuilder m_110661_(RenderStateShard cull) { return with(cull); }
            public CompositeStateBuilder m_110671_(RenderStateShard lightmap) { return with(lightmap); }
            public CompositeStateBuilder m_110677_(RenderStateShard overlay) { return with(overlay); }
            public CompositeStateBuilder m_110669_(RenderStateShard layering) { return with(layering); }
            public CompositeStateBuilder m_110687_(RenderStateShard writeMask) { return with(writeMask); }
            public CompositeStateBuilder m_110673_(RenderStateShard line) { return with(line); }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(List.copyOf(states), outline);
            }
        }
    }
}
