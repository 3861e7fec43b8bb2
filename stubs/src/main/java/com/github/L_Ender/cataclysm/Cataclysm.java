// Stand-in for com.github.L_Ender.cataclysm.Cataclysm, which can't be had here.
package com.github.L_Ender.cataclysm;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ender_Guardian_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Abyss_Fireball_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity;
import net.minecraft.world.entity.Entity;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Cataclysm is installed: the host loads it, and it registers the entity types the project checks for. */
@Mod("cataclysm")
public class Cataclysm {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "cataclysm");

    public Cataclysm() {
        type("ignis", Ignis_Entity::new, MobCategory.MONSTER);
        type("ignis_abyss_fireball", Ignis_Abyss_Fireball_Entity::new, MobCategory.MISC);
        type("scylla", Scylla_Entity::new, MobCategory.MONSTER);
        type("water_spear", Water_Spear_Entity::new, MobCategory.MISC);
        type("ender_guardian", Ender_Guardian_Entity::new, MobCategory.MONSTER);
        type("the_leviathan", The_Leviathan_Entity::new, MobCategory.MONSTER);
        ENTITY_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Its models are not here: each type gets a renderer that draws nothing.
        FMLJavaModLoadingContext.get().getModEventBus().addListener((EntityRenderersEvent.RegisterRenderers event) ->
                ENTITY_TYPES.getEntries().forEach(type -> event.registerEntityRenderer(type.get(), NoopRenderer::new)));
    }

    private static <T extends Entity> void type(String name, EntityType.EntityFactory<T> factory, MobCategory category) {
        // Each type gets only the builder's defaults, with no size or tracking range, and just
        // these six are registered; the real Cataclysm sets those per entity and registers many
        // more types.
        ENTITY_TYPES.register(name, () -> EntityType.Builder.m_20704_(factory, category).m_20712_(name));
    }
}
