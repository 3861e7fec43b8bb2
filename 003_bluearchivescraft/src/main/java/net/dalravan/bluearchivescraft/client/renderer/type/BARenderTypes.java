/*
 * Defines the custom render types the mod's client effects draw with. Most are static constants
 * built once at class load from composite states: lines, laser quads, lightning, two multi-texture
 * comic skies and a beam. Two factory methods build a new RenderType per call for a textured glow
 * and a textured sphere. Each state is chained from RenderType.CompositeState.m_110628_() and
 * closed with m_110691_.
 */
package net.dalravan.bluearchivescraft.client.renderer.type;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.OptionalDouble;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Subclassing RenderType lets the fields below use the inherited shard constants and m_173215_
 * without qualification.
 */
@OnlyIn(Dist.CLIENT)
public class BARenderTypes extends RenderType {

    public BARenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupTask, Runnable clearTask) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupTask, clearTask);
    }

    private static final ResourceLocation GUARDIAN_BEAM_LOCATION = new ResourceLocation("textures/entity/guardian_beam.png");
    /**
     * Reuses the texture from BeaconRenderer.f_112102_ through RenderType.m_110458_.
     */
    public static final RenderType BEAM_RENDER_TYPE = RenderType.m_110458_(BeaconRenderer.f_112102_);
    public static final ResourceLocation COMIC_SKY_LOCATION = new ResourceLocation("blue_archivescraft", "textures/comic_sky.png");
    public static final ResourceLocation COMIC_PORTAL_LOCATION = new ResourceLocation("blue_archivescraft", "textures/star.png");
    public static final ResourceLocation RED_SKY_LOCATION = new ResourceLocation("blue_archivescraft", "textures/red_sky.png");
    /**
     * Uses LINES mode with a fixed LineStateShard width of 17, set through OptionalDouble.of
     * rather than left empty.
     */
    public static final RenderType THICK_LINES = m_173215_("thick_lines", DefaultVertexFormat.f_85815_, VertexFormat.Mode.LINES, 256, false, false, RenderType.CompositeState.m_110628_().m_173292_(f_173095_).m_110673_(new LineStateShard(OptionalDouble.of(17f))).m_110669_(f_110119_).m_110685_(f_110134_).m_110663_(f_110113_).m_110661_(f_110110_).m_110671_(f_110153_).m_110687_(f_110115_).m_110691_(false));
    /**
     * A quad type with no texture shard, so vertices carry only the data in format f_85815_.
     */
    public static final RenderType LASER_RENDER_TYPE = m_173215_("laser", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, false, RenderType.CompositeState.m_110628_().m_110671_(f_110152_).m_173292_(f_173104_).m_110685_(f_110139_).m_110661_(f_110110_).m_110691_(false));
    /**
     * Textures come from the atlas TextureAtlas.f_118259_, with both texture flags false.
     */
    public static final RenderType LIGHTNING_RENDER_TYPE = m_173215_("lightning_render_type", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, false, false, RenderType.CompositeState.m_110628_().m_173292_(f_173091_).m_173290_(new RenderStateShard.TextureStateShard(TextureAtlas.f_118259_, false, false)).m_110671_(f_110152_).m_110677_(f_110154_).m_110685_(f_110139_).m_110691_(false));
    /**
     * The name passed is "custom_glow". Two textures are bound in order, sky then portal, and
     * sortOnUpload is true.
     */
    public static final RenderType comic_glow = m_173215_("custom_glow", DefaultVertexFormat.f_85814_, VertexFormat.Mode.QUADS, 256, false, true, RenderType.CompositeState.m_110628_().m_173292_(f_173094_).m_173290_(RenderStateShard.MultiTextureStateShard.m_173127_().m_173132_(COMIC_SKY_LOCATION, false, false).m_173132_(COMIC_PORTAL_LOCATION, false, false).m_173131_()).m_110687_(f_110115_).m_110691_(false));
    /**
     * This has the same layout as comic_glow, but RED_SKY_LOCATION fills both texture slots, so
     * each slot samples the same image.
     */
    public static final RenderType comic_red = m_173215_("custom_red", DefaultVertexFormat.f_85814_, VertexFormat.Mode.QUADS, 256, false, true, RenderType.CompositeState.m_110628_().m_173292_(f_173094_).m_173290_(RenderStateShard.MultiTextureStateShard.m_173127_().m_173132_(RED_SKY_LOCATION, false, false).m_173132_(RED_SKY_LOCATION, false, false).m_173131_()).m_110687_(f_110115_).m_110691_(false));

    /**
     * Builds a new RenderType on every call, always named "glow_effect" whatever texture is
     * passed. Unlike the constants above, affectsCrumbling and sortOnUpload are both true. Callers
     * that need one type per texture have to keep the result themselves.
     */
    public static RenderType getGlowingEffect(ResourceLocation locationIn) {
        TextureStateShard texturestateshard = new TextureStateShard(locationIn, false, false);
        RenderType.CompositeState glowState = RenderType.CompositeState.m_110628_()
                .m_173290_(texturestateshard)
                .m_173292_(f_173068_)
                .m_110685_(f_110139_)
                .m_110661_(f_110110_)
                .m_110677_(f_110154_)
                .m_110687_(f_110115_)
                .m_110691_(false);
        return m_173215_("glow_effect", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, true, glowState);
    }

    /**
     * The name is "magic_sphere3" followed by x: x = 5 gives "magic_sphere35" and x = 12 gives
     * "magic_sphere312". The texture location plays no part in the name. The shader comes through
     * the method reference GameRenderer::m_172814_, and this is the only state here that passes
     * true to m_110691_.
     */
    public static RenderType createSphereRenderType(ResourceLocation location, int x) {
        return m_173215_("magic_sphere3" + x, DefaultVertexFormat.f_85818_, VertexFormat.Mode.TRIANGLE_STRIP, 256, false, false, RenderType.CompositeState.m_110628_().m_110669_(f_110118_).m_173292_(new ShaderStateShard(GameRenderer::m_172814_)).m_110685_(f_110139_)
                .m_110663_(f_110113_)
                .m_110661_(f_110110_)
                .m_110671_(f_110153_)
                .m_173290_(new TextureStateShard(location, false, false))
                .m_110691_(true));
    }


}
