/*
 * Builds the full map of entity renderers from a context assembled from the running client's
 * managers, models and font, as the client does when it loads. It then checks that the mod's types
 * get their own renderer classes and textures, and that every entity type under four namespaces
 * has a renderer. It also runs the infinity chest renderer and Markdown drawing against the live
 * client. Nothing reaches the screen: the chest renders into a fresh pose stack and the client's
 * buffer source, and the Markdown test captures text through a GuiGraphics subclass.
 */
package net.dalravan.bluearchivescraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.dalravan.bluearchivescraft.client.markdown.MarkdownRenderer;
import net.dalravan.bluearchivescraft.client.renderer.block.InfinityChestRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.LaserRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.ShirokoMissileRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.AinRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.AkoRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.FuukaRenderer;
import net.dalravan.bluearchivescraft.entity.block.InfinityChestEntity;
import net.dalravan.bluearchivescraft.entity.geo.Ain;
import net.dalravan.bluearchivescraft.init.ModBlocks;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/** The renderers ModEntityRenderers registers, baked as the client does when it loads. */
class RenderersTest {
    static Map<EntityType<?>, EntityRenderer<?>> bake() {
        Minecraft mc = Client.game().client();
        // Each call bakes a new map, so tests never share renderer instances.
        return EntityRenderers.m_174049_(new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(), mc.m_91289_(), mc.f_91063_.f_109055_, mc.m_91098_(), mc.m_167973_(), mc.f_91062_));
    }

    @Test
    void registeredRenderersBakeWithTheirModelLayersAndTextures() {
        Minecraft mc = Client.game().client();
        Map<EntityType<?>, EntityRenderer<?>> renderers = bake();
        assertInstanceOf(AkoRenderer.class, renderers.get(ModEntities.ako.get()));
        assertInstanceOf(FuukaRenderer.class, renderers.get(ModEntities.fuuka.get()));
        assertInstanceOf(LaserRenderer.class, renderers.get(ModEntities.LASER.get()));
        // The missile model finds its part only in the layer its definition registered.
        assertInstanceOf(ShirokoMissileRenderer.class, renderers.get(ModEntities.shiroko_missile.get()));
        AinRenderer ain = (AinRenderer) renderers.get(ModEntities.ain.get());
        // A new Ain in the client level, built only to ask the renderer which texture it would
        // use.
        Ain entity = ModEntities.ain.get().m_20615_(mc.f_91073_);
        assertEquals(new ResourceLocation("blue_archivescraft", "textures/entities/ain.png"), ain.m_5478_(entity));
    }

    /** Drawing an entity whose type has no renderer would end the client. */
    @Test
    void everyEntityTypeThePartsRegisterHasARenderer() {
        Map<EntityType<?>, EntityRenderer<?>> renderers = bake();
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            // Only types whose namespace is one of these four are checked. The id is the failure
            // message, so a missing renderer names its type.
            if (List.of("blue_archivescraft", "binah", "terramity", "legendary_monsters").contains(id.m_135827_())) {
                assertTrue(renderers.containsKey(ForgeRegistries.ENTITY_TYPES.getValue(id)), id.toString());
            }
        }
    }

    /** The infinity chest is drawn with the game's chest model (its bottom, lid and lock). */
    @Test
    void theInfinityChestDrawsOnTheGamesChestModel() {
        Minecraft mc = Client.game().client();
        InfinityChestRenderer renderer = new InfinityChestRenderer(new BlockEntityRendererProvider.Context(mc.m_167973_()));
        // Renders a chest at the origin with partial tick 0.5, packed light 15 and overlay 0. No
        // assertion follows, so the test passes as long as rendering throws nothing.
        renderer.m_6922_(new InfinityChestEntity(BlockPos.f_121853_, ModBlocks.INFINITY_CHEST.get().m_49966_()), 0.5F, new PoseStack(), mc.m_91269_().m_110104_(), 15, 0);
    }

    /** A Markdown line is drawn with the styles its inline markup gave it. */
    @Test
    void markdownDrawsItsBoldTextBold() {
        Minecraft mc = Client.game().client();
        List<Component> drawn = new ArrayList<>();
        // This subclass overrides the text-drawing call to record each component and return x, so
        // drawn holds exactly what the renderer asked to draw.
        MarkdownRenderer.renderMarkdown(new GuiGraphics(mc) {
            @Override
            public int m_280430_(Font font, Component text, int x, int y, int color) {
                drawn.add(text);
                return x;
            }
        }, mc.f_91062_, MarkdownRenderer.parseMarkdown("plain **bold**"), 0, 0, 300);
        assertEquals(1, drawn.size());
        assertEquals("plain bold", drawn.get(0).getString());
        // The bold run is the line's second sibling, after the plain text.
        Component bold = drawn.get(0).m_7360_().get(1);
        assertEquals("bold", bold.getString());
        assertTrue(bold.m_7383_().m_131154_());
    }
}
