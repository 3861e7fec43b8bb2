// Stand-in for com.eeeab.eeeabsmobs.EEEABMobs, which can't be had here.
package com.eeeab.eeeabsmobs;

import com.eeeab.eeeabsmobs.sever.entity.effects.EntityImmortalLaser;
import com.eeeab.eeeabsmobs.sever.entity.immortal.EntityImmortal;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** EEEAB's Mobs is installed: the host loads it, and it registers the Immortal and its laser. */
@Mod("eeeabsmobs")
public class EEEABMobs {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "eeeabsmobs");

    public EEEABMobs() {
        ENTITY_TYPES.register("immortal", () -> EntityType.Builder.<EntityImmortal>m_20704_(EntityImmortal::new, MobCategory.MONSTER).m_20712_("immortal"));
        ENTITY_TYPES.register("immortal_laser", () -> EntityType.Builder.<EntityImmortalLaser>m_20704_(EntityImmortalLaser::new, MobCategory.MISC).m_20712_("immortal_laser"));
        ENTITY_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Its models are not here: each type gets a renderer that draws nothing.
        FMLJavaModLoadingContext.get().getModEventBus().addListener((EntityRenderersEvent.RegisterRenderers event) ->
                ENTITY_TYPES.getEntries().forEach(type -> event.registerEntityRenderer(type.get(), NoopRenderer::new)));
    }
}
