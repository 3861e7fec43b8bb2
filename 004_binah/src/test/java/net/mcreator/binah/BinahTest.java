/*
 * Starts one game through Launcher.start in a temporary directory and checks the binah mod against
 * it. The tests cover the registry entries, the default attributes, the colored model's resource
 * paths, the colored renderer and its two starry layers. Entities are made on the server thread
 * through game.onServer. The layer tests feed TwoVertexRenderer's fixed calls through renderLayer,
 * which records every VertexConsumer call as text so the expected output can be compared as
 * strings. The static game is shared by every test in the class.
 */
package net.mcreator.binah;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import launcher.Launcher;
import net.mcreator.binah.client.renderer.BinahV2ColoredRenderer;
import net.mcreator.binah.entity.BinahV2ColoredEntity;
import net.mcreator.binah.entity.DroidEntity;
import net.mcreator.binah.entity.layer.BinahV2BlackAreaStarryLayer;
import net.mcreator.binah.entity.layer.BinahV2StarryLayer;
import net.mcreator.binah.entity.model.BinahV2ColoredModel;
import net.mcreator.binah.init.BinahModEntities;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

class BinahTest {
    @TempDir
    static Path gameDir;
    static Launcher game;

    @BeforeAll
    static void start() {
        // Runs once before all tests. Every test below uses this one running game.
        game = Launcher.start(gameDir);
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @Test
    void theStartRegistersTheTwentyOneTypesAndTheMobsAttributes() {
        assertTrue(ModList.get().isLoaded("binah"));
        // These 21 names match the 21 types BinahModEntityRenderers registers renderers for.
        List<String> names = List.of("binah_v_2", "binah_v_2_colored", "giantcannon", "rororo", "white_cube", "yallow_cube", "black_cube",
                "drone_bullet", "dronevul", "drone_missile_bullet", "drone_missile", "sandstorm", "droid", "laserbeam", "goliath_ammo", "goliath",
                "goliath_vehicle", "perorodzilla", "perorod", "perorodzilla_ammos", "laserbeamperorodzilla");
        for (String name : names) {
            // The name is the failure message, so a missing entry is reported by its registry
            // name.
            assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("binah", name)), name);
        }
        assertNotNull(DefaultAttributes.m_22297_(BinahModEntities.DROID.get()));
        // The raw cast lets the call compile whatever GIANTCANNON's type parameter is. The
        // assertion expects no default attributes for that type.
        assertNull(DefaultAttributes.m_22297_((EntityType) BinahModEntities.GIANTCANNON.get()));
        assertTrue(BinahModEntities.SANDSTORM.get().m_20672_());
        // The droid is built on the server thread in the overworld, and the constructed object is
        // handed back to the test thread.
        DroidEntity droid = game.onServer(() -> new DroidEntity(BinahModEntities.DROID.get(), game.overworld()));
        assertEquals(40.0F, droid.m_21233_());
        assertEquals(40.0F, droid.m_21223_());
    }

    @Test
    void theColoredModelDrawsTheEntitysTexture() {
        BinahV2ColoredEntity binah = game.onServer(() -> BinahModEntities.BINAH_V_2_COLORED.get().m_20615_(game.overworld()));
        BinahV2ColoredModel model = new BinahV2ColoredModel();
        assertEquals(new ResourceLocation("binah", "textures/entities/bv2texture_colored.png"), model.getTextureResource(binah));
        // The texture is the colored one, while the geometry file is binah_v2.geo.json.
        assertEquals(new ResourceLocation("binah", "geo/binah_v2.geo.json"), model.getModelResource(binah));
    }

    /** The client's renderer registration (Forge fires it on the mod buses when the client starts) reaches BinahModEntityRenderers. */
    @Test
    void theColoredRendererCarriesTheModelAndBothStarryLayers() {
        // Only the first context argument is filled, so every provider run with this context must
        // cope with null in the other six slots.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(Minecraft.m_91087_().m_91290_(), null, null, null, null, null, null);
        // The test posts RegisterRenderers on the binah mod's bus itself only when the colored
        // type still has no provider. When client start-up already registered it, the post is
        // skipped and nothing is registered twice.
        if (EntityRenderers.m_174049_(context).get(BinahModEntities.BINAH_V_2_COLORED.get()) == null) {
            ModList.get().getModContainerById("binah").orElseThrow().getEventBus().post(new EntityRenderersEvent.RegisterRenderers());
        }
        // The map is rebuilt after the possible post so that it includes the newly added
        // providers.
        EntityRenderer<?> renderer = EntityRenderers.m_174049_(context).get(BinahModEntities.BINAH_V_2_COLORED.get());
        BinahV2ColoredRenderer colored = assertInstanceOf(BinahV2ColoredRenderer.class, renderer);
        assertInstanceOf(BinahV2ColoredModel.class, colored.getGeoModel());
        // Layer order is checked too: the starry layer first, the black-area layer second.
        assertEquals(2, colored.getRenderLayers().size());
        assertInstanceOf(BinahV2StarryLayer.class, colored.getRenderLayers().get(0));
        assertInstanceOf(BinahV2BlackAreaStarryLayer.class, colored.getRenderLayers().get(1));
    }

    /** A renderer that draws a dark and a light vertex of the model into the buffer it is given. */
    static class TwoVertexRenderer implements GeoRenderer<BinahV2ColoredEntity> {
        @Override
        public GeoModel<BinahV2ColoredEntity> getGeoModel() {
            // A new model is made on every call. The renderer keeps no state between calls.
            return new BinahV2ColoredModel();
        }

        @Override
        public void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, BinahV2ColoredEntity animatable, RenderType renderType,
                             VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
            // Each vertex is one m_6122_ call with four ints, then one m_7421_ call with 0.5 and
            // 0.5. The black-area test expects this first one to come out as 255, 255, 255, 200
            // and the second as 0, 0, 0, 0.
            buffer.m_6122_(40, 40, 40, 200);
            buffer.m_7421_(0.5F, 0.5F);
            buffer.m_6122_(60, 50, 50, 200);
            buffer.m_7421_(0.5F, 0.5F);
        }
    }

    /** Renders the layer with TwoVertexRenderer into a recording buffer; gives the buffers asked for, then the calls drawn. */
    static List<Object> renderLayer(software.bernie.geckolib.renderer.layer.GeoRenderLayer<BinahV2ColoredEntity> layer, BinahV2ColoredEntity binah) {
        List<Object> asked = new ArrayList<>();
        List<String> drawn = new ArrayList<>();
        // Each call is recorded as its method name plus its arguments. Calls that return
        // VertexConsumer get the proxy back, so chained calls keep recording. Every other call
        // gets null, which fails if a method with a primitive return type is called.
        VertexConsumer recorder = (VertexConsumer) java.lang.reflect.Proxy.newProxyInstance(VertexConsumer.class.getClassLoader(), new Class<?>[]{VertexConsumer.class},
                (proxy, method, args) -> {
                    drawn.add(method.getName() + java.util.Arrays.toString(args));
                    return method.getReturnType() == VertexConsumer.class ? proxy : null;
                });
        // Every buffer request records its RenderType and gets the same recorder, so out.get(0) is
        // the first type asked for.
        MultiBufferSource buffers = type -> {
            asked.add(type);
            return recorder;
        };
        // The baked model, render type and buffer are passed as null, so output is recorded only
        // when the layer asks buffers for its own buffer.
        layer.render(new PoseStack(), binah, null, null, buffers, null, 0.0F, 0, 0);
        // The drawn calls are appended last. With exactly one buffer requested, out.get(1) is that
        // list.
        asked.add(drawn);
        return asked;
    }

    @Test
    void theStarryLayerPassesTheVerticesUnchangedIntoTheEndPortalBuffer() {
        BinahV2ColoredEntity binah = game.onServer(() -> BinahModEntities.BINAH_V_2_COLORED.get().m_20615_(game.overworld()));
        List<Object> out = renderLayer(new BinahV2StarryLayer(new TwoVertexRenderer()), binah);
        assertEquals(RenderType.m_173242_(), out.get(0));
        // The expected calls are exactly what TwoVertexRenderer wrote, so this layer alters no
        // call.
        assertEquals(List.of("m_6122_[40, 40, 40, 200]", "m_7421_[0.5, 0.5]", "m_6122_[60, 50, 50, 200]", "m_7421_[0.5, 0.5]"), out.get(1));
    }

    @Test
    void theBlackAreaLayerLightsDarkVerticesHidesTheRestAndShiftsTheirTexture() {
        BinahV2ColoredEntity binah = game.onServer(() -> BinahModEntities.BINAH_V_2_COLORED.get().m_20615_(game.overworld()));
        // f_19797_ is set to 100 because the expected coordinates below are computed from that
        // number.
        binah.f_19797_ = 100;
        List<Object> out = renderLayer(new BinahV2BlackAreaStarryLayer(new TwoVertexRenderer()), binah);
        assertEquals(RenderType.m_173242_(), out.get(0));
        List<?> drawn = (List<?>) out.get(1);
        // With 100, u = 0.5 + sin(2.0) × 0.1, about 0.5909, and v = 0.5 + 1.0 = 1.5. Both are
        // computed in float so their text matches the recorded arguments digit for digit.
        float u = 0.5F + (float) Math.sin(100 * 0.02) * 0.1F;
        float v = 0.5F + 100 * 0.01F;
        // Both vertices get the same u and v because TwoVertexRenderer wrote 0.5, 0.5 for each.
        assertEquals(List.of("m_6122_[255, 255, 255, 200]", "m_7421_[" + u + ", " + v + "]", "m_6122_[0, 0, 0, 0]", "m_7421_[" + u + ", " + v + "]"), drawn);
    }
}
