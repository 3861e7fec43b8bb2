package net.dalravan.bluearchivescraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.client.renderer.effect.LaserRenderer;
import net.dalravan.bluearchivescraft.client.renderer.effect.ShirokoMissileRenderer;
import net.dalravan.bluearchivescraft.client.renderer.geo.AinRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.AkoRenderer;
import net.dalravan.bluearchivescraft.client.renderer.npc.FuukaRenderer;
import net.dalravan.bluearchivescraft.entity.geo.Ain;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/** The renderers ModEntityRenderers registers, baked as the client does when it loads. */
class RenderersTest {
    @Test
    void registeredRenderersBakeWithTheirModelLayersAndTextures() {
        Minecraft mc = Client.game().client();
        Map<EntityType<?>, EntityRenderer<?>> renderers = EntityRenderers.m_174049_(new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(), mc.m_91289_(), mc.f_91063_.f_109055_, mc.m_91098_(), mc.m_167973_(), mc.f_91062_));
        assertInstanceOf(AkoRenderer.class, renderers.get(ModEntities.ako.get()));
        assertInstanceOf(FuukaRenderer.class, renderers.get(ModEntities.fuuka.get()));
        assertInstanceOf(LaserRenderer.class, renderers.get(ModEntities.LASER.get()));
        // The missile model finds its part only in the layer its definition registered.
        assertInstanceOf(ShirokoMissileRenderer.class, renderers.get(ModEntities.shiroko_missile.get()));
        AinRenderer ain = (AinRenderer) renderers.get(ModEntities.ain.get());
        Ain entity = ModEntities.ain.get().m_20615_(mc.f_91073_);
        assertEquals(new ResourceLocation("blue_archivescraft", "textures/entities/ain.png"), ain.m_5478_(entity));
    }
}
